/*
 * Bean holding a single string id with its getter and setter.
 */
package com.wellador.myxutls.bean;

public class EventId {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
