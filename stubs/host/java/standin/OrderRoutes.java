/*
 * Part of the backend stand-in: repair and maintenance orders. A record of Store.orders has the keys of the app's
 * request beans (brandCode, brandName, truckId, truckModel, vin, plateNo, engineNo, address, latitude, longitude,
 * name, mobile, msg, matecEmchatId or groupId, maintenance also appointmentTime) plus id, type (1 repair,
 * 2 maintenance, as OrderListInfo reads it), orderStatus (1 asked, 2 accepted, 3 billed, 10 paid, 11 evaluated,
 * 20 cancelled), requestId and requestTime, responseId (the technician who accepted), cancelContent, the bill
 * (the bill's keys of BillInfo, its own id, planImgCode) and the evaluation. The status moves only by the calls
 * below and by the payment: a pay order of feeType 10/20 for the order that the payment provider notified paid
 * (WalletRoutes) moves a billed order to 10.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;

final class OrderRoutes {
    private static final String[] REQUEST = {"brandCode", "brandName", "truckId", "truckModel", "vin", "plateNo",
            "address", "latitude", "longitude", "name", "mobile", "msg", "matecEmchatId", "groupId", "appointmentTime"};
    private static final String[] BILL = {"truckId", "brandCode", "brandName", "plateNo", "truckModel", "vin",
            "engineNo", "requestName", "requestMobile", "company", "responseName", "responseMobile", "latitude",
            "longitude", "address", "fault", "plan", "part", "travelCost", "workCost", "partCost", "appointmentTime",
            "maintainItemList"};

    private OrderRoutes() {}

    static void install(Backend b) {
        kind(b, 1, "Repair", "repairId", "维修");
        kind(b, 2, "Maintain", "maintainId", "保养");
        Store s = b.store;
        b.route("user/evaluateFirst", "评价成功", r -> {
            JSONObject user = s.loggedIn(r);
            JSONObject order = s.orders.get(r.param("orderId"));
            if (order == null || order.getIntValue("type") * 10 != r.params.getIntValue("orderType")) {
                throw new Backend.Reply(2, "订单不存在");
            }
            if (!user.getString("id").equals(order.getString("requestId"))) throw new Backend.Reply(2, "只有车主可以评价");
            if (status(s, order) != 10) throw new Backend.Reply(2, status(s, order) < 10 ? "订单尚未支付" : "订单已评价");
            if (!order.getString("responseId").equals(r.param("useredId"))) throw new Backend.Reply(2, "评价对象不正确");
            int sum = 0;
            for (String key : new String[]{"profession", "attitude", "efficiency"}) {
                int score = r.params.getIntValue(key);
                if (score < 1 || score > 5) throw new Backend.Reply(2, "请为技师打分");
                sum += score;
            }
            JSONObject evaluation = new JSONObject(true);
            evaluation.put("evaluatedName", user.getString("name"));
            evaluation.put("evaluatedHeadImgUrl", user.getString("headImgUrl"));
            evaluation.put("evaluatedContent", r.param("content"));
            evaluation.put("evaluatedTime", System.currentTimeMillis());
            evaluation.put("averageScore", sum / 3f);
            for (String key : new String[]{"profession", "attitude", "efficiency"}) evaluation.put(key, r.params.get(key));
            order.put("evaluation", evaluation);
            order.put("orderStatus", 11);
            return null;
        });
    }

    /** The six endpoints of one kind of order: apply, get, accept, cancel, send the bill, get the bill. */
    private static void kind(Backend b, int type, String name, String idKey, String label) {
        Store s = b.store;
        b.route("order/apply" + name, label + "请求已发送", r -> {
            JSONObject user = s.loggedIn(r);
            if (blank(r.param("truckId"))) throw new Backend.Reply(2, "请选择车辆");
            if (blank(r.param("address"))) throw new Backend.Reply(2, "请选择服务地址");
            if (blank(r.param("name"))) throw new Backend.Reply(2, "请输入车主姓名");
            if (r.param("mobile") == null || !r.param("mobile").matches("1\\d{10}")) throw new Backend.Reply(2, "手机号码格式不正确");
            if (type == 2 && r.params.getLongValue("appointmentTime") <= 0) throw new Backend.Reply(2, "请选择预约时间");
            String matec = r.param("matecEmchatId");
            if (blank(matec) && blank(r.param("groupId"))) throw new Backend.Reply(2, "请选择技师");
            if (!blank(matec) && (byEmchatId(s, matec) == null || matec.equals(user.getString("emchatId")))) {
                throw new Backend.Reply(2, "技师不存在");
            }
            JSONObject order = new JSONObject(true);
            String id = b.nextId();
            order.put("id", id);
            order.put("type", type);
            order.put("orderStatus", 1);
            order.put("requestId", user.getString("id"));
            order.put("requestTime", System.currentTimeMillis());
            for (String key : REQUEST) if (r.params.get(key) != null) order.put(key, r.params.get(key));
            JSONObject car = s.cars.get(r.param("truckId"));
            if (car != null) order.put("engineNo", car.getString("engineNumber"));
            s.orders.put(id, order);
            JSONObject result = new JSONObject();
            result.put(idKey, id);
            result.put("orderStatus", 1);
            return result;
        });
        b.route("order/get" + name + "ApplyById", "获取成功", r -> {
            s.loggedIn(r);
            JSONObject order = order(s, type, r.param(idKey));
            JSONObject result = new JSONObject(true);
            for (String key : REQUEST) if (order.containsKey(key)) result.put(key, order.get(key));
            result.put("id", order.getString("id"));
            result.put(idKey, order.getString("id"));
            result.put("engineNo", order.getString("engineNo"));
            result.put("orderStatus", status(s, order));
            return result;
        });
        b.route("order/accept" + name, "接单成功", r -> {
            JSONObject user = s.loggedIn(r);
            JSONObject order = order(s, type, r.param(idKey));
            if (status(s, order) != 1) throw new Backend.Reply(2, "该订单已被处理");
            if (!addressee(order, user)) throw new Backend.Reply(2, "该请求不是发给您的");
            order.put("responseId", user.getString("id"));
            order.put("orderStatus", 2);
            return null;
        });
        b.route("order/cancel" + name + "Order", "订单已取消", r -> {
            JSONObject user = s.loggedIn(r);
            JSONObject order = order(s, type, r.param(idKey));
            int status = status(s, order);
            if (status != 1 && status != 2) throw new Backend.Reply(2, "订单当前不能取消");
            boolean technician = status == 1 ? addressee(order, user) : user.getString("id").equals(order.getString("responseId"));
            if (!technician && !user.getString("id").equals(order.getString("requestId"))) {
                throw new Backend.Reply(2, "您不能取消该订单");
            }
            order.put("cancelContent", r.param("content"));
            order.put("cancelId", user.getString("id"));
            order.put("orderStatus", 20);
            return null;
        });
        b.route("order/send" + name + "Account", "结算单已发送", r -> {
            JSONObject user = s.loggedIn(r);
            JSONObject order = order(s, type, r.param(idKey));
            if (!user.getString("id").equals(order.getString("responseId"))) throw new Backend.Reply(2, "只有接单技师可以发送结算单");
            if (status(s, order) != 2) throw new Backend.Reply(2, "订单当前不能发送结算单");
            for (String key : new String[]{"travelCost", "workCost"}) {
                BigDecimal cost = r.params.getBigDecimal(key);
                if (cost == null || cost.signum() < 0) throw new Backend.Reply(2, "费用不正确");
            }
            JSONObject bill = new JSONObject(true);
            bill.put("id", b.nextId());
            for (String key : BILL) if (r.params.get(key) != null) bill.put(key, r.params.get(key));
            bill.put("sendAccountTime", System.currentTimeMillis());
            bill.put("planImgCode", "plan" + bill.getString("id"));
            order.put("bill", bill);
            order.put("orderStatus", 3);
            JSONObject result = new JSONObject();
            result.put("planImgCode", bill.getString("planImgCode"));
            result.put("orderStatus", "3");
            return result;
        });
        b.route("order/get" + name + "AccountById", "获取成功", r -> {
            s.loggedIn(r);
            JSONObject order = order(s, type, r.param(idKey));
            if (order.getJSONObject("bill") == null) throw new Backend.Reply(2, "结算单尚未发送");
            JSONObject result = new JSONObject(true);
            result.putAll(order.getJSONObject("bill"));
            result.remove("planImgCode");
            String urls = s.images.get(order.getJSONObject("bill").getString("planImgCode"));
            result.put("planImgUrl", urls == null ? new JSONArray() : new JSONArray(Arrays.<Object>asList(urls.split(","))));
            result.put(idKey, order.getString("id"));
            result.put("orderStatus", status(s, order));
            result.put("responseId", order.getString("responseId"));
            result.put("msg", order.getString("msg"));
            if (order.containsKey("evaluation")) result.putAll(order.getJSONObject("evaluation"));
            return result;
        });
    }

    /**
     * True while the user is the technician of an accepted maintenance order of the truck: the bill's items come
     * from the truck's maintenance list (maintain/getMaintainInitList), which ToolboxRoutes keeps for its owners.
     */
    static boolean servicing(Store s, String userId, String truckId) {
        for (JSONObject order : s.orders.values()) {
            if (order.getIntValue("type") == 2 && order.getIntValue("orderStatus") == 2
                    && userId.equals(order.getString("responseId")) && String.valueOf(truckId).equals(order.getString("truckId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject order(Store s, int type, String id) {
        JSONObject order = id == null ? null : s.orders.get(id);
        if (order == null || order.getIntValue("type") != type) throw new Backend.Reply(2, "订单不存在");
        return order;
    }

    /** The status, after the payment of a billed order that the payment provider has notified. */
    static int status(Store s, JSONObject order) {
        JSONObject wallet = s.wallets.get(order.getString("requestId"));
        if (order.getIntValue("orderStatus") == 3 && wallet != null && wallet.getJSONObject("payOrders") != null) {
            JSONObject bill = order.getJSONObject("bill");
            BigDecimal total = BigDecimal.ZERO;
            for (String key : new String[]{"travelCost", "workCost", "partCost"}) {
                if (bill.getBigDecimal(key) != null) total = total.add(bill.getBigDecimal(key));
            }
            for (Object o : wallet.getJSONObject("payOrders").values()) {
                JSONObject pay = (JSONObject) o;
                if (pay.getBooleanValue("paid") && pay.getIntValue("feeType") == order.getIntValue("type") * 10
                        && order.getString("id").equals(pay.getString("recordId"))
                        && pay.getBigDecimal("total_fee").compareTo(total) >= 0) {
                    order.put("orderStatus", 10);
                }
            }
        }
        return order.getIntValue("orderStatus");
    }

    /** Who may take a request: the technician it was sent to, or for a group's request any other user. */
    private static boolean addressee(JSONObject order, JSONObject user) {
        if (!blank(order.getString("matecEmchatId"))) return order.getString("matecEmchatId").equals(user.getString("emchatId"));
        return !user.getString("id").equals(order.getString("requestId"));
    }

    private static JSONObject byEmchatId(Store s, String emchatId) {
        for (JSONObject user : s.users.values()) if (emchatId.equals(user.getString("emchatId"))) return user;
        return null;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
