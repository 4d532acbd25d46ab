/*
 * Collects registration input through setters. toParams packs that input, together with the
 * register type constant, into a JSON string stored under "params" in the inherited map, and
 * returns that map.
 */
package com.wellador.myxutls.userRegister.model;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.HttpTaskEntity;
import com.wellador.myxutls.userRegister.Constant;

import java.util.Map;

/**
 * 用户注册：params = {"type":1,"mobile","name","verCode","password"(已加密)}
 */
public class UserRegisterTaskEntity extends HttpTaskEntity {
    /**
     * Package-private fields that stay null until their setters run; toParams sends them as they
     * stand.
     */
    String mobile;
    String name;
    String verifyCode;
    String pwd;

    @Override
    public Map<String, Object> toParams() {
        JSONObject jo = new JSONObject();
        jo.put("type", Constant.TYPE.USER_REGISTER);
        jo.put("mobile", mobile);
        jo.put("name", name);
        jo.put("verCode", verifyCode);
        // pwd is sent unchanged, so the password has to be encrypted before setPwd is called.
        jo.put("password", pwd);
        // Overwrites "params" in the shared map on each call.
        params.put("params", jo.toJSONString());
        return params;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
