/*
 * Groups an XUserInfo, an XUserSimple and a temKey string in one bean. None has a default value,
 * so each stays null until set.
 */
package com.wellador.myxutls.bean;

public class XUser {
    XUserInfo userInfo;
    XUserSimple user;
    String temKey;

    public XUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(XUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public XUserSimple getUser() {
        return user;
    }

    public void setUser(XUserSimple user) {
        this.user = user;
    }

    public String getTemKey() {
        return temKey;
    }

    public void setTemKey(String temKey) {
        this.temKey = temKey;
    }
}
