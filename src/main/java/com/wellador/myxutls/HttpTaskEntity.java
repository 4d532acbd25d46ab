/*
 * Base for request bodies. Each instance starts with a params map holding the shared appId, userId
 * and temKey values plus language "zh", and subclasses expose their params through toParams.
 */
package com.wellador.myxutls;

import java.util.HashMap;
import java.util.Map;

/**
 * Package com.wellador.myxutls.
 * <p>
 * Features :
 */

public abstract class HttpTaskEntity {

    protected Map<String, Object> params = new HashMap<>();

    /**
     * 公共参数
     */
    static String appId;
    static String temKey;
    static String userId;

    public static void setAppId(String appId) {
        HttpTaskEntity.appId = appId;
    }

    public static void setTemKey(String temKey) {
        HttpTaskEntity.temKey = temKey;
    }

    public static void setUserId(String userId) {
        HttpTaskEntity.userId = userId;
    }

    /**
     * 初始化构造器时，加入http请求的公共参数
     * 用于添加更多的默认参数
     */
    public HttpTaskEntity() {
        // The static values are copied in at construction, so the setters must run before entities
        // are created. Any value not yet set is stored as null.
        params.put("appId", appId);
        params.put("userId", userId);
        params.put("temKey", temKey);
        params.put("language", "zh");
    }

    /**
     * 对应子类返回自身数据对应的params
     *
     * @return
     */
    protected abstract Map<String, Object> toParams();
}
