/*
 * Robolectric tests of the order rules, sent straight through RequestMethod rather than through
 * screens, except for one pay attempt. Each request goes through as(), which logs in as the given
 * user when needed, registers a Reply on the EventBus, runs the request, waits for the first reply
 * event of the expected type, and unregisters. The helpers ask, accept, cancel, bill and evaluate
 * each wrap one request and return that event, whose message or validity the tests check.
 */
package com.wellador.org.ff.repair;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.userLogin.model.UserAccessInfo;
import com.wellador.myxutls.xutil.xhttp.HttpEvent;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.EvaluateInfoEntity;
import com.wellador.org.ff.repair.bean.RepairBillEntity;
import com.wellador.org.ff.repair.bean.RepairRequestEntity;
import com.wellador.org.ff.repair.bean.RepairRequestResponse;
import com.wellador.org.ff.wallet.alipay.OmaPayActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static com.wellador.org.ff.repair.Orders.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Who may move an order, and when: accept, cancel, bill, pay, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Test
    public void onlyTheAddressedTechnicianAcceptsWhileTheRequestIsOpen() {
        JSONObject owner = Host.newUser("蒋车主");
        JSONObject tech = Host.newUser("沈师傅");
        JSONObject other = Host.newUser("韩师傅");
        // A request addressed to the technician by chat id, with no group.
        String id = ask(owner, tech.getString("emchatId"), null);
        assertEquals("该请求不是发给您的", accept(owner, id).getMsg());
        assertEquals("该请求不是发给您的", accept(other, id).getMsg());
        // Only the addressed technician's first accept is valid; a second accept is refused as
        // already handled.
        assertTrue(accept(tech, id).isValid());
        assertEquals("该订单已被处理", accept(tech, id).getMsg());
        assertEquals(tech.getString("id"), order(id).getString("responseId"));

        // A request to a group: the owner cannot accept it, but any other technician can, and
        // becomes the responder.
        String forGroup = ask(owner, null, "group" + Host.newMobile());
        assertFalse(accept(owner, forGroup).isValid());
        assertTrue(accept(other, forGroup).isValid());
        assertEquals(other.getString("id"), order(forGroup).getString("responseId"));
    }

    @Test
    public void onlyTheTechnicianWhoAcceptedBillsAndABilledOrderCannotBeCancelled() {
        JSONObject owner = Host.newUser("杨车主");
        JSONObject tech = Host.newUser("朱师傅");
        JSONObject other = Host.newUser("秦师傅");
        String id = ask(owner, tech.getString("emchatId"), null);
        // Billing before acceptance is refused even for the addressed technician.
        assertEquals("只有接单技师可以发送结算单", bill(tech, id).getMsg());
        accept(tech, id);
        assertEquals("只有接单技师可以发送结算单", bill(other, id).getMsg());
        assertEquals("您不能取消该订单", cancel(other, id).getMsg());
        assertTrue(bill(tech, id).isValid());
        // The order reads status 3 after the bill; from then on it cannot be cancelled or billed
        // again.
        assertEquals(3, order(id).getIntValue("orderStatus"));
        assertEquals("订单当前不能取消", cancel(owner, id).getMsg());
        assertEquals("订单当前不能发送结算单", bill(tech, id).getMsg());
    }

    @Test
    public void anUnpaidBillCannotBeEvaluatedAndOnlyThePayingOwnerEvaluatesOnce() {
        JSONObject owner = Host.newUser("尤车主");
        JSONObject tech = Host.newUser("许师傅");
        String id = ask(owner, tech.getString("emchatId"), null);
        accept(tech, id);
        bill(tech, id);

        Orders.as(owner);
        // The bill screen is opened directly as the owner, with the order id and msgIsRece true in
        // its extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RepairBillActivity.class)
                .putExtra("repair_id", id).putExtra("msgIsRece", true);
        RepairBillActivity screen = Robolectric.buildActivity(RepairBillActivity.class, open).setup().get();
        Host.until(() -> screen.findViewById(R.id.ll_pay).getVisibility() == View.VISIBLE);
        Host.click(screen, R.id.btn_pay);
        OmaPayActivity pay = Orders.next(screen, OmaPayActivity.class);
        // PayTask's answer is not set to paid here, so the pay screen reports failure and the
        // order stays unpaid.
        Host.click(pay, R.id.btn_paySure);
        Host.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单尚未支付", evaluate(owner, id, tech, 5).getMsg());

        // Tells the backend the order was paid, bypassing the app's success screen.
        Orders.providerNotifiesPaid(pay);
        assertEquals("只有车主可以评价", evaluate(tech, id, tech, 5).getMsg());
        // A score of 0 is refused with a request to rate the technician.
        assertEquals("请为技师打分", evaluate(owner, id, tech, 0).getMsg());
        // Only the first valid evaluation counts: the status becomes 11, and a second one is
        // refused.
        assertTrue(evaluate(owner, id, tech, 5).isValid());
        assertEquals(11, order(id).getIntValue("orderStatus"));
        assertEquals("订单已评价", evaluate(owner, id, tech, 5).getMsg());
    }

    /** A repair request from the owner, to a technician (by chat id) or to a group; answers its id. */
    private static String ask(JSONObject owner, String matecEmchatId, String groupId) {
        RepairRequestEntity entity = new RepairRequestEntity();
        // Each request gets its own car, with a plate made from "粤C" and the part of a new mobile
        // from index 6 on.
        entity.setTruckId(Orders.car(owner, "粤C" + Host.newMobile().substring(6)).getString("id"));
        entity.setAddress("广州市海珠区新港中路100号");
        entity.setName(owner.getString("name"));
        entity.setMobile(owner.getString("mobile"));
        entity.setMatecEmchatId(matecEmchatId);
        entity.setGroupId(groupId);
        // The reply's data is cast to the repair request response to read the new order id.
        HttpEvent<?> reply = as(owner, HttpEvents.MakeRepairRequestEvent.class, () -> RequestMethod.getInstance().makeRepairRequest(entity));
        return ((RepairRequestResponse) reply.getData()).getRepairId();
    }

    private static HttpEvent<?> accept(JSONObject user, String id) {
        return as(user, HttpEvents.AcceptRepairRequestEvent.class, () -> RequestMethod.getInstance().acceptRepairRequest(id));
    }

    private static HttpEvent<?> cancel(JSONObject user, String id) {
        return as(user, HttpEvents.CancelRepair.class, () -> RequestMethod.getInstance().cancelRepair(id, "不修了"));
    }

    private static HttpEvent<?> bill(JSONObject user, String id) {
        RepairBillEntity entity = new RepairBillEntity();
        entity.setRepairId(id);
        entity.setCompany("海珠维修站");
        entity.setTravelCost(20);
        entity.setWorkCost(80);
        return as(user, HttpEvents.MakeRepairBillEvent.class, () -> RequestMethod.getInstance().makeRepairBill(entity));
    }

    /**
     * The same star count is used for all three scores; orderType is sent as "10".
     */
    private static HttpEvent<?> evaluate(JSONObject user, String id, JSONObject tech, int stars) {
        EvaluateInfoEntity entity = EvaluateInfoEntity.newInstance();
        entity.setOrderId(id);
        entity.setOrderType("10");
        entity.setUseredId(tech.getString("id"));
        entity.setProfession(stars);
        entity.setAttitude(stars);
        entity.setEfficienc(stars);
        return as(user, HttpEvents.UserFirstEvaluateEvent.class, () -> RequestMethod.getInstance().userFirstEvaluate(entity));
    }

    /** Sends the request as the user (logged in through the app); answers the event of that type the reply posts. */
    private static HttpEvent<?> as(JSONObject user, Class<?> type, Runnable request) {
        // Logs in only when nobody is logged in or someone else is, so repeated calls as the same
        // user skip the login.
        UserAccessInfo access = App.getInstance().getUserAccessInfo();
        if (access == null || !user.getString("id").equals(access.getId())) Host.login(user);
        Reply reply = new Reply(type);
        // Registered before the request runs, so a reply posted while it runs is not missed.
        EventBus.getDefault().register(reply);
        try {
            request.run();
            Host.until(() -> reply.event != null);
        } finally {
            // Unregistered even when the wait fails, so a Reply left behind never catches later
            // events.
            EventBus.getDefault().unregister(reply);
        }
        return reply.event;
    }

    /**
     * Catches only the first EventBus HttpEvent of the given class; the field is volatile so the
     * value the subscriber writes is visible to the wait loop in as().
     */
    public static class Reply {
        private final Class<?> type;
        volatile HttpEvent<?> event;

        Reply(Class<?> type) {
            this.type = type;
        }

        @Subscribe
        public void on(HttpEvent<?> event) {
            // Later events of the same type are ignored, so the first reply wins.
            if (this.event == null && type.isInstance(event)) this.event = event;
        }
    }
}
