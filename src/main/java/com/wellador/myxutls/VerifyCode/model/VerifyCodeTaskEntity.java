/*
 * Carries a mobile number and an int type that defaults to 1. toParams() packs both into one JSON
 * string stored under the key "params" in the params map this class inherits.
 */
package com.wellador.myxutls.VerifyCode.model;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.HttpTaskEntity;

import java.util.Map;

public class VerifyCodeTaskEntity extends HttpTaskEntity {
    String mobile;
    /**
     * Stays 1 unless the two-argument constructor or setType changes it.
     */
    int type = 1;
    public VerifyCodeTaskEntity(String mobile) {
        setMobile(mobile);
    }
    public VerifyCodeTaskEntity(String mobile, int type) {
        setMobile(mobile);
        setType(type);
    }
    @Override
    public Map<String, Object> toParams() {
        // Each call overwrites the earlier "params" entry, so the map always reflects the current
        // field values.
        params.put("params", entity2JsonString());
        return params;
    }

    private String entity2JsonString() {
        JSONObject jo = new JSONObject();
        jo.put("mobile", getMobile());
        jo.put("type",getType());
        return jo.toJSONString();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
