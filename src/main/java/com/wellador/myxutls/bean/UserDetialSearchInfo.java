/*
 * Serializable bean for another user's public profile found by a search: ids, chat account, names,
 * avatar, area, phone, and integer codes for sex, matecStatus and relation type, each with a plain
 * getter and setter.
 */
package com.wellador.myxutls.bean;

/**
 * 查找到的用户（他人的公开资料）。type: 0 陌生人, 2 已拉黑; sex: 1 男, 2 女
 */
public class UserDetialSearchInfo implements java.io.Serializable {

    private String id;
    private String emchatId;
    private String name;
    private String username;
    /**
     * noteName is kept apart from name and username; this class does not choose which one to
     * display.
     */
    private String noteName;
    private String headImgUrl;
    private String areaName;
    private String mobile;
    /**
     * Integer codes default to 0 when unset. For sex, 0 matches neither listed value, while for
     * type, 0 reads the same as stranger.
     */
    private int sex;
    /**
     * No meaning for matecStatus values is defined in this class.
     */
    private int matecStatus;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmchatId() {
        return emchatId;
    }

    public void setEmchatId(String emchatId) {
        this.emchatId = emchatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMatecStatus() {
        return matecStatus;
    }

    public void setMatecStatus(int matecStatus) {
        this.matecStatus = matecStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
