/*
 * Stores the plate check's answer as plain properties with getters and setters and no logic of its
 * own. Nothing ties the fields together, so a caller must read flag itself before trusting id or
 * the brand and image fields. Serializable lets the answer travel whole in an Intent or a Bundle.
 */
package com.wellador.org.ff.toolbox.mycar.bean;

import java.io.Serializable;

/**
 * A car being added: the plate check's answer (truck/verifyPlateNo). flag true means the plate is
 * already known (id, brand, model, image filled in) and adding only links that truck.
 */
public class CarBaseInfo implements Serializable {

    /**
     * A primitive boolean that stays false until set, so an instance never filled from the server
     * reads as an unknown plate.
     */
    private boolean flag;
    private String id;
    /**
     * Stored as an int with no range check; it is 0 when the answer carried no type.
     */
    private int type;
    private String plateNumber;
    private String brandCode;
    private String brandName;
    private String model;
    private String imgUrl;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
