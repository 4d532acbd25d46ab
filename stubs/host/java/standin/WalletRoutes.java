/*
 * Part of the backend stand-in: the wallet. Each user's wallet (Store.wallets) holds the balance, the pay password,
 * the records (streams, newest first) and the pay orders. The balance changes only by what is recorded here: a
 * recharge order is credited when the payment provider notifies it paid (Backend.alipayNotify), a withdrawal is
 * debited when applied for. Tasks 150/151 answer an AES-encrypted result; passwords arrive AES-encrypted again.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class WalletRoutes {
    /** feeType of a wallet recharge (RechargeActivity). */
    private static final int RECHARGE = 40;

    private WalletRoutes() {}

    static void install(Backend b) {
        Store s = b.store;
        b.route("account/findAccountSerialList", "获取成功", r -> {
            JSONObject w = wallet(s, s.loggedIn(r));
            JSONArray streams = w.getJSONArray("streams");
            int size = r.params.getIntValue("pageSize") > 0 ? r.params.getIntValue("pageSize") : 10;
            int from = Math.max(0, r.params.getIntValue("pageNo") - 1) * size;
            JSONObject result = new JSONObject(true);
            result.put("amount", w.getBigDecimal("amount").toPlainString());
            result.put("havePayPwd", w.containsKey("payPassword") ? 1 : 0);
            result.put("streams", streams.subList(Math.min(from, streams.size()), Math.min(from + size, streams.size())));
            return Cipher.encrypt(result.toJSONString());
        });
        b.route("pay/getPayInfo", "获取成功", r -> {
            JSONObject w = wallet(s, s.loggedIn(r));
            BigDecimal fee = r.params.getBigDecimal("total_fee");
            if (fee == null || fee.signum() <= 0) throw new Backend.Reply(2, "支付金额不正确");
            String code = "P" + System.currentTimeMillis() + b.nextId();
            JSONObject order = new JSONObject(true);
            order.put("out_trade_no", code);
            order.put("feeType", r.params.getIntValue("feeType"));
            order.put("recordId", r.param("recordId"));
            order.put("total_fee", fee.setScale(2, BigDecimal.ROUND_HALF_UP));
            order.put("paid", false);
            w.getJSONObject("payOrders").put(code, order);
            JSONObject result = new JSONObject();
            // The order string holds only service, out_trade_no, subject, body, total_fee and
            // payment_type; it carries no partner, seller_id, notify_url, sign or sign_type, which
            // Alipay's mobile.securitypay.pay order string carries for the payment to go through.
            result.put("info", "service=\"mobile.securitypay.pay\"&out_trade_no=\"" + code + "\"&subject=\""
                    + r.param("subject") + "\"&body=\"" + r.param("body") + "\"&total_fee=\""
                    + order.getBigDecimal("total_fee").toPlainString() + "\"&payment_type=\"1\"");
            return Cipher.encrypt(result.toJSONString());
        });
        b.route("pay/applyTransfer", "提现申请已提交", r -> {
            JSONObject w = wallet(s, s.loggedIn(r));
            BigDecimal fee;
            try {
                fee = new BigDecimal(r.param("fee").trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            } catch (RuntimeException e) {
                throw new Backend.Reply(2, "提现金额不正确");
            }
            if (fee.signum() <= 0) throw new Backend.Reply(2, "提现金额不正确");
            if (r.param("receiveAccount") == null || r.param("receiveAccount").trim().isEmpty()) {
                throw new Backend.Reply(2, "请输入支付宝账户");
            }
            if (w.getBigDecimal("amount").compareTo(fee) < 0) throw new Backend.Reply(2, "您的余额不足");
            record(w, fee.negate(), "提现至支付宝账户" + r.param("receiveAccount"));
            return null;
        });
        b.route("account/verifyPayPassword", "支付密码正确", r -> {
            JSONObject w = wallet(s, s.loggedIn(r));
            if (!w.containsKey("payPassword")) throw new Backend.Reply(2, "请先设置支付密码");
            if (!w.getString("payPassword").equals(Cipher.decrypt(r.param("payPassword")))) {
                throw new Backend.Reply(2, "支付密码错误");
            }
            w.put("verified", true);
            return null;
        });
        b.route("account/modifyPayPassword", "支付密码设置成功", r -> {
            JSONObject user = s.loggedIn(r);
            JSONObject w = wallet(s, user);
            String pwd = Cipher.decrypt(r.param("payPassword"));
            if (!pwd.equals(Cipher.decrypt(r.param("confirmPayPassword")))) {
                throw new Backend.Reply(2, "两次密码输入不一致");
            }
            // A new password needs the old one verified, or the mobile verified by a code (type 4), unless none is set.
            boolean codeSent = s.codes.remove(user.getString("mobile") + "/4") != null;
            if (w.remove("verified") == null && !codeSent && w.containsKey("payPassword")) {
                throw new Backend.Reply(2, "请先验证原支付密码或手机号");
            }
            w.put("payPassword", pwd);
            return null;
        });
    }

    /** The payment provider's notification that an order was paid: a recharge is credited once. */
    static void paid(Store s, String outTradeNo) {
        for (JSONObject w : s.wallets.values()) {
            JSONObject order = w.getJSONObject("payOrders").getJSONObject(outTradeNo);
            if (order == null || order.getBooleanValue("paid")) continue;
            order.put("paid", true);
            if (order.getIntValue("feeType") == RECHARGE) record(w, order.getBigDecimal("total_fee"), "支付宝充值");
        }
    }

    private static void record(JSONObject w, BigDecimal amount, String note) {
        w.put("amount", w.getBigDecimal("amount").add(amount));
        JSONObject stream = new JSONObject(true);
        stream.put("amount", amount);
        stream.put("createTime", System.currentTimeMillis());
        stream.put("note", note);
        w.getJSONArray("streams").add(0, stream);
    }

    private static JSONObject wallet(Store s, JSONObject user) {
        return s.wallets.computeIfAbsent(user.getString("id"), id -> {
            JSONObject w = new JSONObject(true);
            w.put("amount", BigDecimal.ZERO.setScale(2));
            w.put("streams", new JSONArray());
            w.put("payOrders", new JSONObject(true));
            return w;
        });
    }
}
