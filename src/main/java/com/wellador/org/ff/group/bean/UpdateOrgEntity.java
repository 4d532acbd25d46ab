package com.wellador.org.ff.group.bean;

/**
 * Request of org/updateOrg: the group's org code with its new name and type.
 */
public class UpdateOrgEntity {

    private String orgCode;
    private String name;
    private String type;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
