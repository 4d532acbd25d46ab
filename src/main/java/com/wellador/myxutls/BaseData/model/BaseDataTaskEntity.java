/*
 * Builds the request parameters for a base-data update by wrapping the userId entry as JSON under
 * the "params" key.
 */
package com.wellador.myxutls.BaseData.model;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.HttpTaskEntity;

import java.util.Map;

/**
 * 更新基础数据：params = {"id": 公共参数 userId}
 */
public class BaseDataTaskEntity extends HttpTaskEntity {

    @Override
    public Map<String, Object> toParams() {
        JSONObject jo = new JSONObject();
        jo.put("id", params.get("userId"));
        // Changes the shared map in place and returns that same map.
        params.put("params", jo.toJSONString());
        return params;
    }
}
