package com.wellador.org.ff.company.bean;

import java.io.Serializable;

/**
 * A shop's boss as entered on the shop form: name and phone (JSON key "user" of Shop).
 */
public class Shopkeeper implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
