package com.wellador.org.ff.group.bean;

/**
 * Reply of org/updateOrg: the stored name and type (a number as text).
 */
public class UpdateOrgInfo {

    private String name;
    private String type;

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
