/*
 * Part of the backend stand-in: what earlier requests stored, in memory.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Store {
    public final Dictionary dictionary = new Dictionary();
    /** Registered devices by appId. */
    public final Map<String, JSONObject> devices = new HashMap<>();
}
