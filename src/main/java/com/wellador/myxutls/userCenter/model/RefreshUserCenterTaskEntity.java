/*
 * Packs the params for the user-info call: toParams reads userId from the inherited params map and
 * writes it back as a JSON string under "params".
 */
package com.wellador.myxutls.userCenter.model;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.HttpTaskEntity;

import java.util.Map;

/**
 * 请求当前登录用户的信息：params = {"id": 公共参数 userId}
 */
public class RefreshUserCenterTaskEntity extends HttpTaskEntity {

    public RefreshUserCenterTaskEntity() {
        super();
    }

    @Override
    public Map<String, Object> toParams() {
        JSONObject jo = new JSONObject();
        jo.put("id", params.get("userId"));
        // Mutates and returns the inherited map itself, so repeated calls overwrite the same key.
        params.put("params", jo.toJSONString());
        return params;
    }
}
