/*
 * Part of the backend stand-in: shops. A record of Store.shops has the keys of the app's Shop bean (id, shopName,
 * bossName, bossMobile, tel, fax, address, latitude, longitude, summary, primaryBusiness, secondaryBusiness,
 * haveLicence, licence, licenseType, auditStatus 0 pending / 1 approved / 2 rejected, auditReason, the image codes
 * bossImgCode, licenceImgCode, shopImgCode) plus ownerId and collectors (ids of the users that keep it as a
 * favourite). Names of the businesses and image URLs are worked out when a shop is answered: the URLs are those
 * uploaded under the shop's image codes. Review is the back office's: approve/reject below.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ShopRoutes {
    private static final String[] FIELDS = {"shopName", "bossName", "bossMobile", "tel", "fax", "address", "summary",
            "primaryBusiness", "secondaryBusiness", "licence"};

    private ShopRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        b.route("user/findShopInfo", "获取成功", r -> {
            JSONObject shop = shopOf(s, s.loggedIn(r).getString("id"));
            return shop == null ? null : view(s, shop, r);
        });
        b.route("user/openShop", "提交成功", r -> {
            String owner = s.loggedIn(r).getString("id");
            JSONObject old = shopOf(s, owner);
            if (old != null && old.getIntValue("auditStatus") != 2) {
                throw new Backend.Reply(2, old.getIntValue("auditStatus") == 0 ? "您的店铺正在审核中" : "您已经有店铺了");
            }
            if (old != null) s.shops.remove(old.getString("id"));
            JSONObject shop = new JSONObject(true);
            String id = b.nextId();
            shop.put("id", id);
            shop.put("ownerId", owner);
            shop.put("collectors", new JSONArray());
            shop.put("bossImgCode", "bossImg" + id);
            shop.put("licenceImgCode", "licenceImg" + id);
            shop.put("shopImgCode", "shopImg" + id);
            s.shops.put(id, submit(shop, r));
            return codes(shop);
        });
        b.route("user/editShop", "提交成功", r -> codes(submit(own(s, r), r)));
        b.route("user/deleteShop", "删除成功", r -> {
            s.shops.remove(own(s, r).getString("id"));
            return null;
        });
        b.route("nearby/shopDetail", "获取成功", r -> {
            JSONObject shop = s.shops.get(r.param("shopId"));
            if (shop == null) throw new Backend.Reply(2, "店铺不存在");
            return view(s, shop, r);
        });
        b.route("user/dealCollection", "操作成功", r -> {
            String user = s.loggedIn(r).getString("id");
            JSONObject shop = s.shops.get(r.param("collectedId"));
            if (shop == null) throw new Backend.Reply(2, "店铺不存在");
            JSONArray collectors = shop.getJSONArray("collectors");
            collectors.remove(user);
            if ("1".equals(r.param("type"))) collectors.add(user);
            return null;
        });
    }

    /** Back office: approves the shop. */
    public static void approve(Backend b, String shopId) {
        review(b, shopId, 1, null);
    }

    /** Back office: rejects the shop with a reason. */
    public static void reject(Backend b, String shopId, String reason) {
        review(b, shopId, 2, reason);
    }

    /** The shop of the user (owner id), or null. */
    public static JSONObject shopOf(Store s, String ownerId) {
        synchronized (s) {
            for (JSONObject shop : s.shops.values()) if (ownerId.equals(shop.getString("ownerId"))) return shop;
            return null;
        }
    }

    private static void review(Backend b, String shopId, int status, String reason) {
        synchronized (b.store) {
            JSONObject shop = b.store.shops.get(shopId);
            shop.put("auditStatus", status);
            shop.put("auditReason", reason);
        }
    }

    private static JSONObject own(Store s, Backend.Request r) {
        JSONObject shop = s.shops.get(r.param("supplierId"));
        if (shop == null || !shop.getString("ownerId").equals(s.loggedIn(r).getString("id"))) {
            throw new Backend.Reply(2, "店铺不存在");
        }
        return shop;
    }

    /** Takes the form the app sent; every submission waits for review. */
    private static JSONObject submit(JSONObject shop, Backend.Request r) {
        if (r.param("shopName") == null || r.param("primaryBusiness") == null) throw new Backend.Reply(2, "店铺信息不完整");
        for (String key : FIELDS) shop.put(key, r.param(key));
        shop.put("latitude", r.params.getDoubleValue("latitude"));
        shop.put("longitude", r.params.getDoubleValue("longitude"));
        shop.put("haveLicence", r.params.getIntValue("haveLicence"));
        shop.put("licenseType", r.params.getIntValue("licenceType"));
        shop.put("auditStatus", 0);
        shop.put("auditReason", null);
        return shop;
    }

    private static JSONObject codes(JSONObject shop) {
        JSONObject codes = new JSONObject(true);
        for (String key : new String[]{"bossImgCode", "licenceImgCode", "shopImgCode"}) codes.put(key, shop.get(key));
        return codes;
    }

    /** The shop as the app reads it, for the user of the request. */
    static JSONObject view(Store s, JSONObject shop, Backend.Request r) {
        JSONObject view = new JSONObject(true);
        view.putAll(shop);
        view.remove("ownerId");
        view.remove("collectors");
        view.put("primaryBusinessName", brandNames(s, shop.getString("primaryBusiness")));
        view.put("secondBusinessName", brandNames(s, shop.getString("secondaryBusiness")));
        view.put("bossImgUrl", s.images.get(shop.getString("bossImgCode")));
        view.put("licenceImgUrl", s.images.get(shop.getString("licenceImgCode")));
        view.put("shopImgUrl", s.images.get(shop.getString("shopImgCode")));
        view.put("collect", shop.getJSONArray("collectors").contains(r.field("userId")));
        return view;
    }

    /** "01,03" → "解放,重汽" from the brand dictionary. */
    private static String brandNames(Store s, String codes) {
        if (codes == null || codes.isEmpty()) return null;
        StringBuilder names = new StringBuilder();
        for (String code : codes.split(",")) {
            for (Dictionary.Row row : s.dictionary.tables().get("brandTop")) {
                if (code.equals(row.fields.getString("code"))) {
                    names.append(names.length() > 0 ? "," : "").append(row.fields.getString("nameCh"));
                }
            }
        }
        return names.toString();
    }
}
