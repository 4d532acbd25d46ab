/*
 * Result bean for an image upload: a code and a URL with plain accessors; XImageComplaintload
 * extends it and adds no fields.
 */
package com.wellador.myxutls.bean;

/**
 * 图片上传结果
 */
public class XImageUpload {

    private String imgCode;
    private String imgUrl;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
