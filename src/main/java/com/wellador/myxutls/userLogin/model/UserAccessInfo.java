/*
 * Serializable holder for an access record: an id, a temKey, and an emchat id and password pair.
 * It is set and read only through plain getters and setters and has no logic of its own.
 */
package com.wellador.myxutls.userLogin.model;

import java.io.Serializable;

public class UserAccessInfo implements Serializable {
    String id;
    String temKey;
    String emchatId;
    String emchatPassword;

    public String getEmchatPassword() {
        return emchatPassword;
    }

    public void setEmchatPassword(String emchatPassword) {
        this.emchatPassword = emchatPassword;
    }

    public String getEmchatId() {
        return emchatId;
    }

    public void setEmchatId(String emchatId) {
        this.emchatId = emchatId;
    }

    public String getTemKey() {
        return temKey;
    }

    public void setTemKey(String temKey) {
        this.temKey = temKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
