/*
 * Part of the backend stand-in: what earlier requests stored, in memory. Each record is a JSON object with the
 * keys of the app's beans; the area that creates a kind of record owns its shape, other areas read it.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {
    public final Dictionary dictionary = new Dictionary();
    /** Registered devices by appId. */
    public final Map<String, JSONObject> devices = new HashMap<>();
    /** Users by id (UserInfo keys, plus password, temKey, emchatPassword). */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The last verify code sent, by mobile and type ("13800000000/1"). */
    public final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by their URL path. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Uploaded image URLs (joined by ",") by the code that the upload named; see Routes resource/uploadImg. */
    public final Map<String, String> images = new HashMap<>();
    /** Friends by user id (ChatRoutes): friend's user id -> {noteName, blacklist}; both sides hold an entry. */
    public final Map<String, JSONObject> friends = new HashMap<>();
    /** Friend requests (ChatRoutes; AddFriendNotification keys, type 1) with toId, the asked user's id. */
    public final java.util.List<JSONObject> friendApplies = new java.util.ArrayList<>();
    /** Groups (organisations) by orgCode. */
    public final Map<String, JSONObject> groups = new LinkedHashMap<>();
    /** Complaints (NearbyRoutes): userId, beComplainedId, reason, type (1 user / 2 group), imgCode of the photos. */
    public final java.util.List<JSONObject> complaints = new java.util.ArrayList<>();
    /** Shops by id. */
    public final Map<String, JSONObject> shops = new LinkedHashMap<>();
    /** Cars (trucks) by id. */
    public final Map<String, JSONObject> cars = new LinkedHashMap<>();
    /** Repair and maintenance orders by id. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Wallets by user id (WalletRoutes: amount, payPassword, streams, payOrders by out_trade_no). */
    public final Map<String, JSONObject> wallets = new HashMap<>();

    public JSONObject userByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (mobile != null && mobile.equals(user.getString("mobile"))) return user;
        }
        return null;
    }

    /** The user that the envelope's userId and temKey name; refuses a request without a valid login. */
    public JSONObject loggedIn(Backend.Request request) {
        JSONObject user = users.get(request.field("userId"));
        if (user == null || !user.getString("temKey").equals(request.field("temKey"))) {
            throw new Backend.Reply(4, "请先登录");
        }
        return user;
    }
}
