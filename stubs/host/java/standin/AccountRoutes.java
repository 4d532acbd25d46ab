/*
 * Part of the backend stand-in: accounts. Verify codes are made and kept (read them from Store.codes, as the
 * user reads the SMS); passwords arrive AES-encrypted and are compared after decryption. A forgotten password:
 * the device (appId) proves the mobile with a code of type 2, then user/modifyPassword, sent without a login,
 * sets that mobile's password. The avatar is the image last uploaded under the user's headImgCode.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class AccountRoutes {
    private static final String[] PUBLIC = {"id", "username", "name", "mobile", "email", "emchatId", "headImgUrl",
            "headImgCode", "areaCode", "sex", "identityStatus", "matecStatus"};
    private static final Random RANDOM = new Random();

    private AccountRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        Map<String, String> resetting = new HashMap<>();
        b.route("verCode/sendVerCode", "验证码已发送", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Backend.Reply(2, "手机号码格式不正确");
            if ("2".equals(r.param("type")) && s.userByMobile(mobile) == null) throw new Backend.Reply(2, "该手机号未注册");
            if ("3".equals(r.param("type")) && s.userByMobile(mobile) != null) throw new Backend.Reply(2, "该手机号已注册");
            s.codes.put(mobile + "/" + r.param("type"), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        b.route("verCode/verifyVerCode", "验证成功", r -> {
            checkCode(s, r.param("mobile"), r.param("type"), r.param("verCode"));
            if ("2".equals(r.param("type"))) resetting.put(r.field("appId"), r.param("mobile"));
            return null;
        });
        b.route("user/register", "注册成功", r -> {
            String mobile = r.param("mobile");
            checkCode(s, mobile, "1", r.param("verCode"));
            if (s.userByMobile(mobile) != null) throw new Backend.Reply(2, "该手机号已注册");
            newUser(b, mobile, r.param("name"), Cipher.decrypt(r.param("password")));
            s.codes.remove(mobile + "/1");
            return null;
        });
        b.route("user/login", "登录成功", r -> {
            String account = r.param("username");
            JSONObject user = s.userByMobile(account);
            if (user == null) {
                for (JSONObject u : s.users.values()) if (account != null && account.equals(u.getString("username"))) user = u;
            }
            if (user == null || !user.getString("password").equals(Cipher.decrypt(r.param("password")))) {
                throw new Backend.Reply(2, "账号或密码错误");
            }
            user.put("temKey", "key" + b.nextId());
            JSONObject access = new JSONObject(true);
            for (String key : new String[]{"id", "temKey", "emchatId", "emchatPassword"}) access.put(key, user.get(key));
            return access;
        });
        b.route("user/getUserById", "获取成功", r -> {
            JSONObject user = s.loggedIn(r);
            String head = s.images.get(user.getString("headImgCode"));
            if (head != null) user.put("headImgUrl", head);
            return publicInfo(user);
        });
        b.route("user/verifyPassword", "验证成功", r -> {
            if (!s.loggedIn(r).getString("password").equals(Cipher.decrypt(r.param("password")))) {
                throw new Backend.Reply(2, "密码错误");
            }
            return null;
        });
        b.route("user/modifyPassword", "修改成功", r -> {
            String mobile = resetting.remove(r.field("appId"));
            JSONObject user = mobile != null ? s.userByMobile(mobile) : s.loggedIn(r);
            String password = Cipher.decrypt(r.param("password"));
            if (!password.equals(Cipher.decrypt(r.param("confirmPassword")))) throw new Backend.Reply(2, "两次密码不一致");
            if (password.length() < 6 || password.length() > 32) throw new Backend.Reply(2, "密码应为6-32位");
            user.put("password", password);
            return null;
        });
    }

    static JSONObject newUser(Backend b, String mobile, String name, String password) {
        JSONObject user = new JSONObject(true);
        String id = b.nextId();
        user.put("id", id);
        user.put("username", mobile);
        user.put("name", name);
        user.put("mobile", mobile);
        user.put("emchatId", "em" + id);
        user.put("emchatPassword", "pw" + id);
        user.put("headImgCode", "head" + id);
        user.put("sex", 0);
        user.put("identityStatus", -1);
        user.put("matecStatus", -1);
        user.put("password", password);
        b.store.users.put(id, user);
        return user;
    }

    /** The user as other users and the app may see it. */
    static JSONObject publicInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : PUBLIC) if (user.containsKey(key)) info.put(key, user.get(key));
        return info;
    }

    static void checkCode(Store s, String mobile, String type, String code) {
        String kept = s.codes.get(mobile + "/" + type);
        if (kept == null || !kept.equals(code)) throw new Backend.Reply(2, "验证码错误");
    }
}
