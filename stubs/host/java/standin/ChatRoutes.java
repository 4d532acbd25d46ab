/*
 * Part of the backend stand-in: contacts and chat. A friend request (chat/applyFriend) waits in
 * Store.friendApplies until the asked user accepts it (chat/becomeFriend); then both users hold each other in
 * Store.friends with their own remark name and blacklist flag. The messages themselves go through the chat
 * stand-in (com.hyphenate), not through this backend.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ChatRoutes {
    /** UserDetialSearchInfo.type: a stranger, a friend, a blacklisted friend. */
    static final int STRANGER = 0, FRIEND = 1, BLACKLISTED = 2;

    private ChatRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        b.route("chat/findUserDetail", "查询成功", r -> {
            JSONObject me = s.loggedIn(r);
            JSONObject user = find(s, r.param("username"), r.param("emchatId"));
            return user == null ? null : detail(s, me, user);
        });
        b.route("user/findUserInfoByEmchatId", "获取成功", r -> {
            s.loggedIn(r);
            JSONObject user = find(s, null, r.param("emchatId"));
            if (user == null) throw new Backend.Reply(2, "用户不存在");
            return AccountRoutes.publicInfo(user);
        });
        b.route("chat/applyFriend", "好友申请已发送", r -> {
            JSONObject me = s.loggedIn(r);
            JSONObject to = other(s, me, r.param("friendId"));
            if (friends(s, me).containsKey(to.getString("id"))) throw new Backend.Reply(2, "对方已是您的好友");
            s.friendApplies.removeIf(a -> a.getString("toId").equals(to.getString("id"))
                    && a.getString("sendId").equals(me.getString("id")) && a.getIntValue("state") == 0);
            JSONObject apply = new JSONObject(true);
            apply.put("id", b.nextId());
            apply.put("type", 1);
            apply.put("state", 0);
            apply.put("name", me.getString("name"));
            apply.put("username", me.getString("username"));
            apply.put("sendId", me.getString("id"));
            apply.put("toId", to.getString("id"));
            s.friendApplies.add(0, apply);
            return null;
        });
        b.route("chat/findPMsgList", "获取成功", r -> {
            String me = s.loggedIn(r).getString("id");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : s.friendApplies) if (a.getString("toId").equals(me)) list.add(a);
            list.addAll(GroupRoutes.invitations(s, me));
            return list;
        });
        b.route("chat/becomeFriend", "已添加好友", r -> {
            JSONObject me = s.loggedIn(r);
            JSONObject apply = null;
            for (JSONObject a : s.friendApplies) {
                if (a.getString("toId").equals(me.getString("id")) && a.getString("sendId").equals(r.param("friendId"))
                        && a.getIntValue("state") == 0) apply = a;
            }
            if (apply == null) throw new Backend.Reply(2, "没有该好友申请");
            apply.put("state", 1);
            JSONObject sender = s.users.get(apply.getString("sendId"));
            friends(s, me).put(sender.getString("id"), new JSONObject(true));
            friends(s, sender).put(me.getString("id"), new JSONObject(true));
            return null;
        });
        b.route("chat/findFriendList", "获取成功", r -> {
            JSONObject me = s.loggedIn(r);
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Object> f : friends(s, me).entrySet()) {
                JSONObject user = s.users.get(f.getKey());
                JSONObject contact = new JSONObject(true);
                String note = ((JSONObject) f.getValue()).getString("noteName");
                contact.put("friendId", user.getString("id"));
                contact.put("emchatId", user.getString("emchatId"));
                contact.put("username", user.getString("username"));
                contact.put("name", note == null || note.isEmpty() ? user.getString("name") : note);
                contact.put("headImgUrl", user.getString("headImgUrl"));
                list.add(contact);
            }
            list.sort((x, y) -> x.getString("name").compareTo(y.getString("name")));
            return list;
        });
        b.route("chat/editNoteName", "备注名已修改", r -> {
            relation(s, r).put("noteName", r.param("noteName"));
            return null;
        });
        b.route("chat/putIntoBlacklist", "已加入黑名单", r -> {
            relation(s, r).put("blacklist", true);
            return null;
        });
        b.route("chat/removeBlacklist", "已移出黑名单", r -> {
            relation(s, r).put("blacklist", false);
            return null;
        });
        b.route("chat/deleteFriend", "已删除好友", r -> {
            JSONObject me = s.loggedIn(r);
            relation(s, r);
            friends(s, me).remove(r.param("friendId"));
            friends(s, s.users.get(r.param("friendId"))).remove(me.getString("id"));
            return null;
        });
    }

    /** A user by username or mobile, else by chat id; null when none. */
    private static JSONObject find(Store s, String account, String emchatId) {
        for (JSONObject u : s.users.values()) {
            if (account != null && (account.equals(u.getString("username")) || account.equals(u.getString("mobile")))) return u;
            if (account == null && emchatId != null && emchatId.equals(u.getString("emchatId"))) return u;
        }
        return null;
    }

    /** The user as the logged-in user sees them (UserDetialSearchInfo keys). */
    private static JSONObject detail(Store s, JSONObject me, JSONObject user) {
        JSONObject info = AccountRoutes.publicInfo(user);
        JSONObject relation = friends(s, me).getJSONObject(user.getString("id"));
        info.put("type", relation == null ? STRANGER : relation.getBooleanValue("blacklist") ? BLACKLISTED : FRIEND);
        info.put("noteName", relation == null ? null : relation.getString("noteName"));
        for (JSONObject area : s.dictionary.changedAfter("area", null)) {
            if (area.getString("code").equals(user.getString("areaCode"))) info.put("areaName", area.getString("name"));
        }
        return info;
    }

    private static JSONObject other(Store s, JSONObject me, String id) {
        JSONObject user = id == null ? null : s.users.get(id);
        if (user == null || user == me) throw new Backend.Reply(2, "用户不存在");
        return user;
    }

    private static JSONObject friends(Store s, JSONObject user) {
        return s.friends.computeIfAbsent(user.getString("id"), k -> new JSONObject(true));
    }

    /** The logged-in user's entry for the friend that the request names (friendId). */
    private static JSONObject relation(Store s, Backend.Request r) {
        JSONObject relation = friends(s, s.loggedIn(r)).getJSONObject(r.param("friendId"));
        if (relation == null) throw new Backend.Reply(2, "对方不是您的好友");
        return relation;
    }
}
