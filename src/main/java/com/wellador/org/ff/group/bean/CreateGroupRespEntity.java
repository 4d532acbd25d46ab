package com.wellador.org.ff.group.bean;

/**
 * Reply of org/createOrg: the new group's org code and the image code for its avatar upload.
 */
public class CreateGroupRespEntity {

    private String orgCode;
    private String imgCode;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
