/*
 * Part of the backend stand-in: the endpoints, by area (one class each). Each answer is computed from the
 * request and from what earlier requests stored.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Routes {
    private Routes() {}

    static void install(Backend b) {
        start(b);
        resources(b);
        AccountRoutes.install(b);
        PersonalRoutes.install(b);
        ChatRoutes.install(b);
        GroupRoutes.install(b);
        ShopRoutes.install(b);
        NearbyRoutes.install(b);
        WalletRoutes.install(b);
        OrderRoutes.install(b);
        ToolboxRoutes.install(b);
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

    /** Uploads: every file part is kept and served back by URL; several files answer their codes and URLs joined by ","; none, no result. */
    private static void resources(Backend b) {
        b.route("resource/uploadImg", "上传成功", r -> {
            List<String> codes = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            for (List<byte[]> parts : r.files.values()) {
                for (byte[] part : parts) {
                    urls.add(b.keepFile(part));
                    codes.add("img" + b.nextId());
                }
            }
            if (urls.isEmpty()) return null; // nothing to keep: a form without photos
            if (r.param("code") != null) b.store.images.put(r.param("code"), String.join(",", urls));
            JSONObject result = new JSONObject();
            result.put("imgCode", String.join(",", codes));
            result.put("imgUrl", String.join(",", urls));
            return result;
        });
    }
}
