/*
 * Holds what a QR code screen shows and the data the code carries, filled through setters with no
 * logic of its own. Because it is Serializable, the whole object can be put into an Intent or
 * Bundle.
 */
package com.wellador.org.ff.personalCenter.bean;

import java.io.Serializable;

/**
 * What MyQRCodeActivity shows: title, name, avatar, place, prompt and the id the code carries
 * (qrType is Constant.QR_TYPE: 2 user, 3 group).
 */
public class QrCodeInfo implements Serializable {

    private String title;
    private String name;
    private String headImgUrl;
    /**
     * Kind of code, read together with id to tell what the code names: 2 for a user, 3 for a
     * group. Other values pass through unchecked.
     */
    private int qrType;
    /**
     * Id carried by the code; its meaning depends on qrType.
     */
    private String id;
    private String address;
    /**
     * Hint text shown with the code.
     */
    private String prompt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getQrType() {
        return qrType;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
