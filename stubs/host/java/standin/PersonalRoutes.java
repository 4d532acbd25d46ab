/*
 * Part of the backend stand-in: the personal centre. The profile edits land on the user record (UserInfo keys); a
 * new mobile needs the code of type 3 sent to it. Verifications: a submission sets identityStatus / matecStatus to
 * 0 (pending) and keeps what was sent on the user record (identityName, identity, identityType, identityImgCode;
 * brandCode, major, holdTool, which NearbyRoutes reads); review is the back office's (reviewIdentity, reviewMatec
 * below): 1 approved, 2 rejected with auditReason (the reason of the last rejection). The photos of a real-name
 * submission are uploaded under its identityImgCode. Favourites are the shops whose collectors hold the user
 * (ShopRoutes); the order history lists the orders that the user asked for or answered.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class PersonalRoutes {
    private static final List<String> EDITABLE = Arrays.asList("name", "username", "email", "sex", "areaCode", "mobile", "verCode");

    private PersonalRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        b.route("user/modifyUser", "修改成功", r -> {
            JSONObject user = s.loggedIn(r);
            if (r.params.isEmpty() || !EDITABLE.containsAll(r.params.keySet())) throw new Backend.Reply(2, "参数错误");
            String mobile = r.param("mobile");
            if (mobile != null) {
                AccountRoutes.checkCode(s, mobile, "3", r.param("verCode"));
                if (s.userByMobile(mobile) != null) throw new Backend.Reply(2, "该手机号已注册");
                s.codes.remove(mobile + "/3");
            }
            String username = r.param("username");
            for (JSONObject other : s.users.values()) {
                if (username != null && other != user && username.equals(other.getString("username"))) {
                    throw new Backend.Reply(2, "该用户名已被使用");
                }
            }
            for (String key : r.params.keySet()) if (!"verCode".equals(key)) user.put(key, r.params.get(key));
            return null;
        });
        b.route("audit/submitIdentity", "提交成功", r -> {
            JSONObject user = s.loggedIn(r);
            if (user.getIntValue("identityStatus") == 0) throw new Backend.Reply(2, "实名认证审核中");
            if (user.getIntValue("identityStatus") == 1) throw new Backend.Reply(2, "您已通过实名认证");
            if (r.param("name") == null || r.param("identity") == null || r.params.getIntValue("type") == 0) {
                throw new Backend.Reply(2, "实名信息不完整");
            }
            user.put("identityName", r.param("name"));
            user.put("identity", r.param("identity"));
            user.put("identityType", r.params.getIntValue("type") + "/" + r.params.getIntValue("identityType"));
            user.put("identityImgCode", "identity" + b.nextId());
            user.put("identityStatus", 0);
            JSONObject result = new JSONObject();
            result.put("identityImgCode", user.getString("identityImgCode"));
            return result;
        });
        b.route("audit/submitMatec", "提交成功", r -> {
            JSONObject user = s.loggedIn(r);
            if (user.getIntValue("identityStatus") != 1) throw new Backend.Reply(2, "未通过实名认证");
            if (user.getIntValue("matecStatus") == 0) throw new Backend.Reply(2, "技师认证审核中");
            if (r.param("brandCode") == null || r.param("brandCode").isEmpty()) throw new Backend.Reply(2, "请选择主修品牌");
            for (String key : new String[]{"brandCode", "major", "holdTool"}) user.put(key, r.param(key));
            user.put("matecStatus", 0);
            return null;
        });
        b.route("user/findIdentityStatus", "获取成功", r -> {
            JSONObject user = s.loggedIn(r);
            JSONObject result = new JSONObject(true);
            for (String key : new String[]{"identityStatus", "matecStatus", "auditReason"}) result.put(key, user.get(key));
            return result;
        });
        b.route("user/findIdentityInfo", "获取成功", r -> {
            JSONObject user = s.loggedIn(r);
            if (user.getIntValue("identityStatus") != 1) throw new Backend.Reply(2, "未通过实名认证");
            JSONObject result = new JSONObject(true);
            result.put("name", user.getString("identityName"));
            result.put("identity", user.getString("identity"));
            return result;
        });
        b.route("user/collectionList", "获取成功", r -> {
            String me = s.loggedIn(r).getString("id");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject shop : s.shops.values()) {
                if (!shop.getJSONArray("collectors").contains(me)) continue;
                JSONObject view = ShopRoutes.view(s, shop, r);
                view.put("distance", distance(r, shop));
                list.add(view);
            }
            list.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
            return page(list, r.params.getIntValue("pageNum"), r.params.getIntValue("pageSize"));
        });
        b.route("order/getRepairOrderList", "获取成功", r -> orders(s, r, 1));
        b.route("order/getMaintainOrderList", "获取成功", r -> orders(s, r, 2));
    }

    /** Back office: approves (reason null) or rejects the user's real-name submission. */
    public static void reviewIdentity(Backend b, String userId, String rejectReason) {
        review(b, userId, "identityStatus", rejectReason);
    }

    /** Back office: approves (reason null) or rejects the user's technician submission. */
    public static void reviewMatec(Backend b, String userId, String rejectReason) {
        review(b, userId, "matecStatus", rejectReason);
    }

    private static void review(Backend b, String userId, String statusKey, String rejectReason) {
        synchronized (b.store) {
            JSONObject user = b.store.users.get(userId);
            if (user.getIntValue(statusKey) != 0) throw new IllegalStateException("nothing to review");
            user.put(statusKey, rejectReason == null ? 1 : 2);
            if (rejectReason != null) user.put("auditReason", rejectReason);
        }
    }

    /** The user's orders of the type (asked for or answered), newest first, of the status asked for (all without). */
    private static List<JSONObject> orders(Store s, Backend.Request r, int type) {
        String me = s.loggedIn(r).getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : s.orders.values()) {
            if (order.getIntValue("type") != type
                    || !me.equals(order.getString("requestId")) && !me.equals(order.getString("responseId"))) continue;
            int status = OrderRoutes.status(s, order);
            if (r.params.containsKey("status") && r.params.getIntValue("status") != status) continue;
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "type", "responseId", "brandName", "address", "requestTime"}) {
                row.put(key, order.get(key));
            }
            row.put("orderStatus", status);
            row.put("requestName", order.getString("name"));
            row.put("fault", order.getString("msg"));
            list.add(row);
        }
        list.sort(Comparator.comparingLong(o -> -o.getLongValue("requestTime")));
        return page(list, r.params.getIntValue("pageNo"), r.params.getIntValue("pageSize"));
    }

    private static List<JSONObject> page(List<JSONObject> all, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = (Math.max(1, pageNo) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** Great-circle distance in km from the request's point to the record's, two decimals. */
    private static double distance(Backend.Request r, JSONObject place) {
        double lat1 = Math.toRadians(r.params.getDoubleValue("latitude"));
        double lat2 = Math.toRadians(place.getDoubleValue("latitude"));
        double dLng = Math.toRadians(place.getDoubleValue("longitude") - r.params.getDoubleValue("longitude"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371.0 * 2 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }
}
