/*
 * Login request entity that holds the user name, mobile, password and the caller's own user id and
 * temKey, and turns them into the parameter map carried by the inherited params field.
 */
package com.wellador.myxutls.userLogin.model;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.HttpTaskEntity;

import java.util.Map;

public class LoginTaskEntity extends HttpTaskEntity {

    String userName;
    String mobile;
    String ownUserId;
    String ownTemKey;
    String pwd;

    @Override
    public Map<String, Object> toParams() {
        // Stores the whole login as one JSON string under the key "params" in the inherited map,
        // replacing any earlier value there; mobile is not part of that JSON.
        params.put("params",entity2JsonString());
        return params;
    }

    /**
     * Maps userName to username, pwd to password, ownUserId to userId and ownTemKey to temKey;
     * fastjson leaves out keys whose value is null.
     */
    private String entity2JsonString(){
        JSONObject jo = new JSONObject();
        jo.put("username",getUserName());
        jo.put("password",getPwd());
        jo.put("userId",getOwnUserId());
        jo.put("temKey",getOwnTemKey());
        return jo.toJSONString();
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(String userId) {
        ownUserId = userId;
    }

    public String getOwnTemKey() {
        return ownTemKey;
    }

    public void setOwnTemKey(String temKey) {
        ownTemKey = temKey;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
