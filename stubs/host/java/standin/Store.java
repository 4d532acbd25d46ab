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
    /** Groups (organisations) by orgCode. */
    public final Map<String, JSONObject> groups = new LinkedHashMap<>();
    /** Shops by id. */
    public final Map<String, JSONObject> shops = new LinkedHashMap<>();
    /** Cars (trucks) by id. */
    public final Map<String, JSONObject> cars = new LinkedHashMap<>();
    /** Repair and maintenance orders by id. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();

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
