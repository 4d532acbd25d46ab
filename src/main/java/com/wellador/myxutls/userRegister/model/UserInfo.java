/*
 * Serializable data holder for the signed-in user's profile, exposed through getters and setters
 * that validate nothing. No serialVersionUID is declared, so Java computes one from the class
 * shape. Adding, removing or retyping a field can therefore make copies saved before the change
 * fail to deserialize with InvalidClassException.
 */
package com.wellador.myxutls.userRegister.model;

/**
 * 当前登录用户的资料（App 以 ObjectOutputStream 保存）。sex: 0 未设置, 1 男, 2 女
 */
public class UserInfo implements java.io.Serializable {

    /**
     * Kept as text; no format is enforced on this or the other String fields.
     */
    private String id;
    private String username;
    private String name;
    private String mobile;
    private String email;
    private String emchatId;
    private String headImgUrl;
    private String headImgCode;
    private String areaCode;
    /**
     * Defaults to 0, the same value as "not set", so a fresh instance and an unset profile look
     * alike.
     */
    private int sex;
    /**
     * Defaults to 0 like every int field here until set.
     */
    private int identityStatus;
    /**
     * Defaults to 0 until set.
     */
    private int matecStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmchatId() {
        return emchatId;
    }

    public void setEmchatId(String emchatId) {
        this.emchatId = emchatId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getHeadImgCode() {
        return headImgCode;
    }

    public void setHeadImgCode(String headImgCode) {
        this.headImgCode = headImgCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public int getMatecStatus() {
        return matecStatus;
    }

    public void setMatecStatus(int matecStatus) {
        this.matecStatus = matecStatus;
    }
}
