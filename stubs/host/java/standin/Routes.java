/*
 * Part of the backend stand-in: the endpoints, by area. Each answer is computed from the request and from what
 * earlier requests stored.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class Routes {
    private Routes() {}

    static void install(Backend b) {
        start(b);
    }

    /** What the app's start calls: device registration and the dictionary sync. */
    private static void start(Backend b) {
        b.route("equipment/register", "设备注册成功", r -> {
            String appId = "app" + b.nextId();
            b.store.devices.put(appId, r.params);
            JSONObject result = new JSONObject();
            result.put("appId", appId);
            return result;
        });
        b.route("dictionary/getDictionaryData", "数据字典同步成功", r -> {
            String after = r.param("latestTime");
            String type = r.param("requestDataType");
            JSONObject result = new JSONObject();
            for (Map.Entry<String, Dictionary.Row[]> table : b.store.dictionary.tables().entrySet()) {
                if (type == null || "all".equals(type) || type.equals(table.getKey())) {
                    result.put(table.getKey(), b.store.dictionary.changedAfter(table.getKey(), after));
                }
            }
            result.put("latestTime", b.store.dictionary.latestTime());
            return result;
        });
    }
}
