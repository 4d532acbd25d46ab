package com.wellador.org.ff.group.bean;

/**
 * Reply of org/createOrg: the new group's org code, its chat group id and the image code for its avatar
 * upload.
 */
public class CreateGroupRespEntity {

    private String orgCode;
    private String imgCode;
    private String groupId;

    /** Chat (Hyphenate) group id of the new group. */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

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
