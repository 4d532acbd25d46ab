/*
 * Plain data holder for three image codes, one each for a licence, a shop and a boss image,
 * exposed through getters and setters with no logic.
 */
package com.wellador.myxutls.xutil;

public class CreateShopImageUploadAccessInfo {
    String licenceImgCode;
    String shopImgCode;
    String bossImgCode;

    public String getBossImgCode() {
        return bossImgCode;
    }

    public void setBossImgCode(String bossImgCode) {
        this.bossImgCode = bossImgCode;
    }

    public String getShopImgCode() {
        return shopImgCode;
    }

    public void setShopImgCode(String shopImgCode) {
        this.shopImgCode = shopImgCode;
    }

    public String getLicenceImgCode() {
        return licenceImgCode;
    }

    public void setLicenceImgCode(String licenceImgCode) {
        this.licenceImgCode = licenceImgCode;
    }
}
