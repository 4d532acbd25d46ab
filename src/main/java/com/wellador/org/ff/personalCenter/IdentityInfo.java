package com.wellador.org.ff.personalCenter;

/**
 * Reply of user/findIdentityInfo: the submitted real name and identity number.
 */
public class IdentityInfo {

    private String name;
    private String identity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
