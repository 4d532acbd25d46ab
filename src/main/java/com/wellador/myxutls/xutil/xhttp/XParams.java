/*
 * Wraps a caller's parameter map in a JSON envelope with fixed appId, language and userId fields
 * and returns it as a string.
 */
package com.wellador.myxutls.xutil.xhttp;

import com.alibaba.fastjson.JSON;
import com.wellador.myxutls.xutil.LoggerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装参数
 */
public class XParams {
    private static final String TAG = "XParams";
    
    public static String getParams(Map<String, Object> paramsBodyMap) {
        return XParams.getStringParams(paramsBodyMap);
    }

    private static String getStringParams(Map<String, Object> paramsBodyMap) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("appId", "YOUR_APP_ID");
        map.put("language", "zh");
        map.put("userId", "YOUR_USER_ID");
        map.put("params", paramsBodyMap);

        // The caller's map is nested under "params", and the JSON text goes to LoggerUtil.logJson
        // before being returned.
        String params = JSON.toJSON(map).toString();
        LoggerUtil.logJson(params);

        return params;
    }
}
