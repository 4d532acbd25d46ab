/*
 * Holds a single identity image code behind a getter and setter.
 */
package com.wellador.myxutls.xutil;

public class ImageUploadAccessInfo {
    String identityImgCode;


    public String getIdentityImgCode() {
        return identityImgCode;
    }

    public void setIdentityImgCode(String identityImgCode) {
        this.identityImgCode = identityImgCode;
    }
}
