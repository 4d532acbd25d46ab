/*
 * Part of the backend stand-in: nearby technicians and shops, complaints. The user's position (latitude, longitude,
 * address) is kept on the user record by user/updatePosition. A nearby technician is a user with matecStatus 1
 * (verified) and a position; the technician's profile is read from the user record: brandCode (brand codes, comma
 * joined), major (skill codes of the dictionary type "major") and holdTool. Orders (OrderRoutes) give the number
 * of orders taken (responseId) and the evaluations. Distances are in km from the point the app sends; the lists
 * hold what lies within RADIUS_KM of it.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class NearbyRoutes {
    static final double RADIUS_KM = 50;

    private NearbyRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        b.route("user/updatePosition", "位置已更新", r -> {
            JSONObject user = s.loggedIn(r);
            user.put("latitude", r.params.getDoubleValue("latitude"));
            user.put("longitude", r.params.getDoubleValue("longitude"));
            StringBuilder address = new StringBuilder();
            for (String key : new String[]{"province", "city", "district", "street"}) {
                if (r.param(key) != null) address.append(r.param(key));
            }
            user.put("address", address.length() == 0 ? null : address.toString());
            return null;
        });
        b.route("nearby/matecList", "获取成功", r -> {
            String me = s.loggedIn(r).getString("id");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : s.users.values()) {
                if (technician(user) && !me.equals(user.getString("id")) && distance(r, user) <= RADIUS_KM) {
                    found.add(matecInfo(s, user, r));
                }
            }
            return page(found, r);
        });
        b.route("nearby/shopList", "获取成功", r -> {
            s.loggedIn(r);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject shop : s.shops.values()) {
                if (shop.getIntValue("auditStatus") != 1 || distance(r, shop) > RADIUS_KM) continue;
                JSONObject view = ShopRoutes.view(s, shop, r);
                view.put("distance", distance(r, shop));
                found.add(view);
            }
            return page(found, r);
        });
        b.route("nearby/matecDetail", "获取成功", r -> {
            s.loggedIn(r);
            JSONObject user = s.users.get(r.param("matecId"));
            if (user == null || !technician(user)) throw new Backend.Reply(2, "技师不存在");
            JSONObject detail = new JSONObject(true);
            detail.put("matecInfo", matecInfo(s, user, r));
            List<JSONObject> evaluations = evaluations(s, user.getString("id"));
            if (!evaluations.isEmpty()) detail.put("evaluate", evaluations.get(0));
            return detail;
        });
        b.route("nearby/evaluateList", "获取成功", r -> {
            s.loggedIn(r);
            JSONObject user = s.users.get(r.param("matecId"));
            if (user == null || !technician(user)) throw new Backend.Reply(2, "技师不存在");
            return page(evaluations(s, user.getString("id")), r);
        });
        b.route("complain/addComplain", "投诉已提交", r -> {
            JSONObject user = s.loggedIn(r);
            String target = r.param("beComplainedId");
            int type = r.params.getIntValue("type");
            if (type == 1 ? !s.users.containsKey(target) : type != 2 || !s.groups.containsKey(target)) {
                throw new Backend.Reply(2, "投诉对象不存在");
            }
            if (r.param("reason") == null || r.param("reason").trim().isEmpty()) throw new Backend.Reply(2, "请输入投诉内容");
            JSONObject complaint = new JSONObject(true);
            complaint.put("userId", user.getString("id"));
            complaint.put("beComplainedId", target);
            complaint.put("reason", r.param("reason"));
            complaint.put("type", type);
            complaint.put("imgCode", "complain" + b.nextId());
            s.complaints.add(complaint);
            JSONObject result = new JSONObject();
            result.put("imgCode", complaint.getString("imgCode"));
            return result;
        });
    }

    /** Back office: the user is a verified technician with this profile, at this position. */
    public static void technician(Backend b, String userId, String brandCode, String major, String holdTool,
                                  double latitude, double longitude, String address) {
        synchronized (b.store) {
            JSONObject user = b.store.users.get(userId);
            user.put("matecStatus", 1);
            user.put("brandCode", brandCode);
            user.put("major", major);
            user.put("holdTool", holdTool);
            user.put("latitude", latitude);
            user.put("longitude", longitude);
            user.put("address", address);
        }
    }

    private static boolean technician(JSONObject user) {
        return user.getIntValue("matecStatus") == 1 && user.containsKey("latitude");
    }

    private static JSONObject matecInfo(Store s, JSONObject user, Backend.Request r) {
        JSONObject info = new JSONObject(true);
        String id = user.getString("id");
        info.put("userId", id);
        for (String key : new String[]{"emchatId", "name", "headImgUrl", "mobile", "address", "holdTool", "latitude", "longitude"}) {
            info.put(key, user.get(key));
        }
        info.put("brandName", names(s, "brandTop", null, user.getString("brandCode")));
        info.put("majorName", names(s, "dictionary", "major", user.getString("major")));
        int taken = 0;
        for (JSONObject order : s.orders.values()) if (id.equals(order.getString("responseId"))) taken++;
        info.put("orderTotal", taken);
        List<JSONObject> evaluations = evaluations(s, id);
        double sum = 0;
        for (JSONObject e : evaluations) sum += e.getDoubleValue("scores");
        info.put("evaluation", evaluations.isEmpty() ? 0 : Math.round(sum / evaluations.size() * 10) / 10.0);
        info.put("evaluateCount", evaluations.size());
        if (r.params.containsKey("latitude")) info.put("distance", distance(r, user));
        return info;
    }

    /** The technician's evaluations (from the orders taken), newest first, as the app's evaluation beans. */
    private static List<JSONObject> evaluations(Store s, String matecId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : s.orders.values()) {
            JSONObject e = order.getJSONObject("evaluation");
            if (e == null || !matecId.equals(order.getString("responseId"))) continue;
            JSONObject item = new JSONObject(true);
            item.put("headImgUrl", e.get("evaluatedHeadImgUrl"));
            item.put("name", e.get("evaluatedName"));
            item.put("evaluateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(e.getLongValue("evaluatedTime"))));
            item.put("time", e.getLongValue("evaluatedTime"));
            item.put("content", e.get("evaluatedContent"));
            item.put("scores", Math.round(e.getDoubleValue("averageScore") * 10) / 10.0);
            list.add(item);
        }
        list.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("time")).reversed());
        return list;
    }

    /** Names of comma-joined codes from a dictionary table (brandTop by code; dictionary rows of a type). */
    private static String names(Store s, String table, String type, String codes) {
        if (codes == null || codes.isEmpty()) return null;
        List<String> names = new ArrayList<>();
        for (String code : codes.split(",")) {
            for (Dictionary.Row row : s.dictionary.tables().get(table)) {
                JSONObject f = row.fields;
                if (code.equals(f.getString("code")) && (type == null || type.equals(f.getString("parentCode")))) {
                    names.add(f.containsKey("nameCh") ? f.getString("nameCh") : f.getString("name"));
                }
            }
        }
        return String.join(",", names);
    }

    /** Great-circle distance in km from the request's point to the record's, two decimals. */
    private static double distance(Backend.Request r, JSONObject place) {
        double lat1 = Math.toRadians(r.params.getDoubleValue("latitude"));
        double lat2 = Math.toRadians(place.getDoubleValue("latitude"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(place.getDoubleValue("longitude") - r.params.getDoubleValue("longitude"));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371.0 * 2 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    /** The page pageNum (from 1) of pageSize items; lists with distances come nearest first. */
    private static List<JSONObject> page(List<JSONObject> all, Backend.Request r) {
        if (!all.isEmpty() && all.get(0).containsKey("distance")) {
            all.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        }
        int size = Math.max(1, r.params.getIntValue("pageSize"));
        int from = (Math.max(1, r.params.getIntValue("pageNum")) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
