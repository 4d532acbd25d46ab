/*
 * Part of the backend stand-in: groups (organisations). A group (Store.groups, by its code) keeps its name,
 * type, place, the chat group id (groupId; the chat stand-in makes a group chat of any id), the image code
 * its avatar is uploaded under, its members (user id -> org type: 1 owner, 11 admin, 21 member) and the
 * invitations sent (user id -> {sendId, state}: 0 pending, 1 joined). Group cars are Store.cars records
 * (ToolboxRoutes) whose organizationCode names the group; group orders are Store.orders records (OrderRoutes)
 * of those cars (truckId) or accepted by the group's members (responseId), answered as OrderListInfo rows.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class GroupRoutes {
    static final int OWNER = 1, ADMIN = 11, MEMBER = 21;
    /** Lists by letter, as the app's letter sections show them: A-Z first, then the rest ("#"). */
    private static final Comparator<JSONObject> BY_LETTER = Comparator.comparing(o -> {
        String name = String.valueOf(o.getString("name"));
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return (c >= 'A' && c <= 'Z' ? c : '~') + name;
    });

    private GroupRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        b.route("org/createOrg", "创建成功", r -> {
            JSONObject user = s.loggedIn(r);
            if (blank(r.param("name"))) throw new Backend.Reply(2, "请输入群组织名称");
            JSONObject g = new JSONObject(true);
            String code = "org" + b.nextId();
            g.put("code", code);
            g.put("groupId", "grp" + b.nextId());
            g.put("imgCode", "orgimg" + b.nextId());
            for (String key : new String[]{"name", "type", "address", "latitude", "longitude"}) g.put(key, r.params.get(key));
            JSONObject members = new JSONObject(true);
            members.put(user.getString("id"), OWNER);
            for (String id : ids(r)) if (s.users.containsKey(id) && !members.containsKey(id)) members.put(id, MEMBER);
            g.put("members", members);
            g.put("invites", new JSONObject(true));
            s.groups.put(code, g);
            JSONObject result = new JSONObject(true);
            result.put("orgCode", code);
            result.put("imgCode", g.getString("imgCode"));
            result.put("groupId", g.getString("groupId"));
            return result;
        });
        b.route("org/getOrgList", "获取成功", r -> {
            String me = s.loggedIn(r).getString("id");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : s.groups.values()) {
                if (role(g, me) == 0) continue;
                JSONObject simple = new JSONObject(true);
                for (String key : new String[]{"code", "groupId", "name"}) simple.put(key, g.get(key));
                simple.put("imgUrl", imgUrl(s, g));
                list.add(simple);
            }
            list.sort(BY_LETTER);
            return list;
        });
        b.route("org/findOrgDetail", "获取成功", r -> {
            String me = s.loggedIn(r).getString("id");
            JSONObject g = member(s, r, me);
            JSONObject detail = new JSONObject(true);
            detail.put("code", g.getString("code"));
            detail.put("orgName", g.getString("name"));
            detail.put("imgUrl", imgUrl(s, g));
            detail.put("memberCount", members(g).size());
            detail.put("userOrgType", role(g, me));
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Object> m : members(g).entrySet()) {
                JSONObject user = s.users.get(m.getKey());
                JSONObject member = new JSONObject(true);
                member.put("userId", m.getKey());
                member.put("memberName", user.getString("name"));
                member.put("userName", user.getString("username"));
                member.put("headImgUrl", user.getString("headImgUrl"));
                member.put("orgType", m.getValue());
                list.add(member);
            }
            detail.put("memberList", list);
            return detail;
        });
        b.route("org/getOrgMemberList", "获取成功", r -> {
            JSONObject g = member(s, r, s.loggedIn(r).getString("id"));
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Object> m : members(g).entrySet()) {
                JSONObject user = s.users.get(m.getKey());
                JSONObject member = new JSONObject(true);
                for (String key : new String[]{"id", "name", "emchatId", "headImgUrl"}) member.put(key, user.get(key));
                member.put("type", String.valueOf(m.getValue()));
                list.add(member);
            }
            list.sort(BY_LETTER);
            return list;
        });
        b.route("org/inviteUser", "邀请已发送", r -> {
            JSONObject user = s.loggedIn(r);
            JSONObject g = member(s, r, user.getString("id"));
            List<String> ids = ids(r);
            if (r.param("memberId") != null) ids.add(r.param("memberId"));
            for (String id : ids) {
                if (!s.users.containsKey(id)) throw new Backend.Reply(2, "用户不存在");
                if (role(g, id) != 0) continue;
                JSONObject invite = new JSONObject(true);
                invite.put("sendId", user.getString("id"));
                invite.put("state", 0);
                g.getJSONObject("invites").put(id, invite);
            }
            return null;
        });
        b.route("org/joinOrg", "已加入群组织", r -> {
            String me = s.loggedIn(r).getString("id");
            JSONObject g = group(s, r);
            if (role(g, me) != 0) throw new Backend.Reply(2, "您已是该群组织成员");
            members(g).put(me, MEMBER);
            JSONObject invite = g.getJSONObject("invites").getJSONObject(me);
            if (invite != null) invite.put("state", 1);
            return null;
        });
        b.route("org/updateOrg", "修改成功", r -> {
            String me = s.loggedIn(r).getString("id");
            JSONObject g = member(s, r, me);
            if (role(g, me) == MEMBER) throw new Backend.Reply(2, "只有群主和管理员可以修改群资料");
            if (blank(r.param("name"))) throw new Backend.Reply(2, "请填写群组织名");
            g.put("name", r.param("name"));
            for (JSONObject car : s.cars.values()) {
                if (g.getString("code").equals(car.getString("organizationCode"))) car.put("organizationName", g.getString("name"));
            }
            JSONObject result = new JSONObject(true);
            result.put("name", g.getString("name"));
            result.put("type", String.valueOf(role(g, me)));
            return result;
        });
        b.route("org/setManager", "设置管理员成功", r -> setRole(s, r, ADMIN));
        b.route("org/cancelManager", "已取消管理员", r -> setRole(s, r, MEMBER));
        b.route("org/deleteUser", "已移出群组织", r -> {
            String me = s.loggedIn(r).getString("id");
            JSONObject g = member(s, r, me);
            int target = role(g, r.param("memberId"));
            if (target == 0) throw new Backend.Reply(2, "该用户不是群成员");
            if (role(g, me) == MEMBER || target == OWNER || (role(g, me) == ADMIN && target == ADMIN)) {
                throw new Backend.Reply(2, "没有权限移出该成员");
            }
            members(g).remove(r.param("memberId"));
            return null;
        });
        b.route("org/deleteOrg", "群组织已解散", r -> {
            String me = s.loggedIn(r).getString("id");
            JSONObject g = member(s, r, me);
            if (role(g, me) != OWNER) throw new Backend.Reply(2, "只有群主可以解散群组织");
            s.groups.remove(g.getString("code"));
            for (JSONObject car : s.cars.values()) {
                if (g.getString("code").equals(car.getString("organizationCode"))) leave(car);
            }
            return null;
        });
        b.route("org/exitOrg", "已退出群组织", r -> {
            String me = s.loggedIn(r).getString("id");
            JSONObject g = member(s, r, me);
            if (role(g, me) == OWNER) throw new Backend.Reply(2, "群主不能退出，请解散群组织");
            members(g).remove(me);
            return null;
        });
        cars(b);
        orders(b);
    }

    /** Group cars: a member attaches a car of their own to the group and takes it out again. */
    private static void cars(Backend b) {
        Store s = b.store;
        b.route("truck/getOrgTruckList", "获取成功", r -> {
            JSONObject g = member(s, r, s.loggedIn(r).getString("id"));
            List<Object> list = new ArrayList<>();
            for (JSONObject car : s.cars.values()) {
                if (g.getString("code").equals(car.getString("organizationCode"))) list.add(ToolboxRoutes.view(s, car));
            }
            return page(r, list);
        });
        b.route("truck/addTruckOrg", "挂靠成功", r -> {
            String me = s.loggedIn(r).getString("id");
            JSONObject car = myCar(s, r, me);
            JSONObject g = member(s, r, me);
            car.put("organizationCode", g.getString("code"));
            car.put("organizationName", g.getString("name"));
            return null;
        });
        b.route("truck/removeTruckOrg", "已取消挂靠", r -> {
            leave(myCar(s, r, s.loggedIn(r).getString("id")));
            return null;
        });
    }

    /** Group orders: those of the group's cars, and those that the group's members answered. */
    private static void orders(Backend b) {
        Store s = b.store;
        b.route("order/getOrgTruckRepairOrderList", "获取成功", r -> orders(s, r, 1, false));
        b.route("order/getOrgTruckMaintainOrderList", "获取成功", r -> orders(s, r, 2, false));
        b.route("order/getOrgMatecRepairOrderList", "获取成功", r -> orders(s, r, 1, true));
        b.route("order/getOrgMatecMaintainOrderList", "获取成功", r -> orders(s, r, 2, true));
    }

    private static Object orders(Store s, Backend.Request r, int type, boolean byMembers) {
        JSONObject g = member(s, r, s.loggedIn(r).getString("id"));
        List<Object> list = new ArrayList<>();
        for (JSONObject order : s.orders.values()) {
            if (order.getIntValue("type") != type) continue;
            JSONObject car = s.cars.get(order.getString("truckId"));
            boolean mine = byMembers ? role(g, order.getString("responseId")) != 0
                    : car != null && g.getString("code").equals(car.getString("organizationCode"));
            if (!mine) continue;
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "type", "orderStatus", "responseId", "brandName", "address", "requestTime"}) {
                row.put(key, order.get(key));
            }
            row.put("requestName", order.getString("name"));
            row.put("fault", order.getString("msg"));
            list.add(row);
        }
        return page(r, list);
    }

    /**
     * Invitations to groups that the user received, as chat/findPMsgList lists them (AddFriendNotification
     * keys, type 2): for ChatRoutes to add to the friend requests.
     */
    static List<JSONObject> invitations(Store s, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : s.groups.values()) {
            JSONObject invite = g.getJSONObject("invites").getJSONObject(userId);
            if (invite == null) continue;
            JSONObject sender = s.users.get(invite.getString("sendId"));
            JSONObject n = new JSONObject(true);
            n.put("id", g.getString("code") + "/" + userId);
            n.put("type", 2);
            n.put("state", invite.getIntValue("state"));
            n.put("name", sender.getString("name"));
            n.put("username", sender.getString("username"));
            n.put("orgName", g.getString("name"));
            n.put("sendId", sender.getString("id"));
            n.put("relateId", g.getString("code"));
            list.add(n);
        }
        return list;
    }

    private static Object setRole(Store s, Backend.Request r, int type) {
        String me = s.loggedIn(r).getString("id");
        JSONObject g = member(s, r, me);
        if (role(g, me) != OWNER) throw new Backend.Reply(2, "只有群主可以设置管理员");
        int target = role(g, r.param("memberId"));
        if (target == 0 || target == OWNER) throw new Backend.Reply(2, "该成员不能设置");
        members(g).put(r.param("memberId"), type);
        return null;
    }

    /** The group that the request names: by orgCode, organizationCode or (chat) groupId. */
    private static JSONObject group(Store s, Backend.Request r) {
        String code = r.param("orgCode") != null ? r.param("orgCode") : r.param("organizationCode");
        JSONObject g = code == null ? null : s.groups.get(code);
        for (JSONObject each : s.groups.values()) {
            if (code == null && r.param("groupId") != null && r.param("groupId").equals(each.getString("groupId"))) g = each;
        }
        if (g == null) throw new Backend.Reply(2, "群组织不存在");
        return g;
    }

    /** The group that the request names, of which the user must be a member. */
    private static JSONObject member(Store s, Backend.Request r, String userId) {
        JSONObject g = group(s, r);
        if (role(g, userId) == 0) throw new Backend.Reply(2, "您不是该群组织成员");
        return g;
    }

    private static JSONObject members(JSONObject g) {
        return g.getJSONObject("members");
    }

    private static int role(JSONObject g, String userId) {
        return userId == null ? 0 : members(g).getIntValue(userId);
    }

    private static JSONObject myCar(Store s, Backend.Request r, String userId) {
        JSONObject car = s.cars.get(r.param("id"));
        if (car == null || !car.getJSONArray("userIds").contains(userId)) throw new Backend.Reply(2, "车辆不存在");
        return car;
    }

    private static void leave(JSONObject car) {
        car.remove("organizationCode");
        car.remove("organizationName");
    }

    private static String imgUrl(Store s, JSONObject g) {
        String urls = s.images.get(g.getString("imgCode"));
        return urls == null ? null : urls.split(",")[0];
    }

    private static List<String> ids(Backend.Request r) {
        List<String> ids = new ArrayList<>();
        JSONArray array = r.params.getJSONArray("memberIds");
        if (array != null) for (Object id : array) ids.add(String.valueOf(id));
        return ids;
    }

    private static List<Object> page(Backend.Request r, List<Object> list) {
        int size = r.params.getIntValue("pageSize") > 0 ? r.params.getIntValue("pageSize") : list.size();
        int from = Math.max(0, (Math.max(1, r.params.getIntValue("pageNo")) - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
