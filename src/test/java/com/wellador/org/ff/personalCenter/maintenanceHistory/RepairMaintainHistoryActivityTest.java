/*
 * Checks the repair and maintenance history screens against orders created through the app's own
 * request calls. orders() has the owner request a repair and then a maintenance from one
 * technician, and the technician accepts the maintenance. The test opens the history from three
 * entries on the me tab. It expects both orders newest first, an empty to-review list, and only
 * the untaken repair among those waiting. It ends by tapping that waiting row, once before and
 * once after the list starts reloading, and checks the Intent for the request screen.
 */
package com.wellador.org.ff.personalCenter.maintenanceHistory;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.personalCenter.MeTab;
import com.wellador.org.ff.repair.RepairRequestActivity;
import com.wellador.org.ff.repair.bean.MaintainRequestEntity;
import com.wellador.org.ff.repair.bean.RepairRequestEntity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairMaintainHistoryActivityTest {

    /**
     * Keeps the id of the last stored order whose requestId is the owner's, so it is the newest
     * only when the store iterates orders in the order they were added; null means the owner has
     * none yet.
     */
    private static String newest(JSONObject owner) {
        String id = null;
        for (JSONObject order : Host.backend().store.orders.values()) {
            if (owner.getString("id").equals(order.getString("requestId"))) id = order.getString("id");
        }
        return id;
    }

    /** The owner asked the technician for a repair, then for maintenance that the technician accepted (as the order screens send them). */
    private static String[] orders(JSONObject owner, JSONObject tech) {
        Host.login(owner);
        RepairRequestEntity repair = new RepairRequestEntity();
        repair.setTruckId("truck1");
        repair.setBrandName("解放 J6");
        repair.setAddress("广州市天河区体育西路1号");
        repair.setName(owner.getString("name"));
        repair.setMobile(owner.getString("mobile"));
        repair.setMsg("发动机异响");
        repair.setMatecEmchatId(tech.getString("emchatId"));
        RequestMethod.getInstance().makeRepairRequest(repair);
        // The request is answered later, so the new order is waited for before its id is read.
        Host.until(() -> newest(owner) != null);
        String repairId = newest(owner);
        MaintainRequestEntity maintain = new MaintainRequestEntity();
        maintain.setTruckId("truck1");
        maintain.setBrandName("东风 天龙");
        maintain.setAddress("广州市天河区体育西路2号");
        maintain.setName(owner.getString("name"));
        maintain.setMobile(owner.getString("mobile"));
        maintain.setAppointmentTime(System.currentTimeMillis() + 86400000L);
        maintain.setMatecEmchatId(tech.getString("emchatId"));
        RequestMethod.getInstance().makeMaintainRequest(maintain);
        // The maintenance order is stored once the newest id is no longer the repair's.
        Host.until(() -> !repairId.equals(newest(owner)));
        String maintainId = newest(owner);
        // The accept call is made as the technician that both requests named by chat id.
        Host.login(tech);
        RequestMethod.getInstance().acceptMaintainRequest(maintainId);
        // The stored order is read directly, so the screens are opened only after the backend
        // recorded the accept.
        Host.until(() -> Host.backend().store.orders.get(maintainId).getIntValue("orderStatus") == 2);
        return new String[]{repairId, maintainId};
    }

    /**
     * i counts data rows from zero, and the header count is added to get the adapter position.
     */
    private static boolean row(ListView list, int i, String text) {
        return MeTab.shows(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list), text);
    }

    @Test
    public void allOrdersComeNewestFirstAndATabShowsItsStatusOnly() throws Exception {
        JSONObject owner = Host.newUser("蒋师傅");
        JSONObject tech = Host.newUser("沈技师");
        String[] ids = orders(owner, tech);
        MainActivity main = MeTab.open(owner).get();
        Host.click(main, R.id.ll_repair_maintain_history);
        RepairMaintainHistoryActivity all = MeTab.next(main, RepairMaintainHistoryActivity.class);
        ListView list = all.findViewById(R.id.xlv_maintian_item);
        Host.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertTrue(row(list, 0, "蒋师傅的保养订单"));
        assertTrue(row(list, 0, "维修中"));
        assertTrue(row(list, 1, "蒋师傅的维修订单"));
        assertTrue(row(list, 1, "发动机异响"));
        // Each history screen is closed before the next entry is tapped, so the next screen that
        // the main screen starts is a new instance.
        MeTab.close(all);

        Host.click(main, R.id.btn_pre_comment);
        RepairMaintainHistoryActivity toEvaluate = MeTab.next(main, RepairMaintainHistoryActivity.class);
        // No order is in this tab's status, so the list stays empty and the empty-text label
        // carries the tab's message.
        Host.until(() -> "目前没有“待评价”订单".equals(MeTab.text(toEvaluate, R.id.tv_null)));
        MeTab.close(toEvaluate);

        Host.click(main, R.id.btn_pre_agree);
        RepairMaintainHistoryActivity waiting = MeTab.next(main, RepairMaintainHistoryActivity.class);
        ListView pending = waiting.findViewById(R.id.xlv_maintian_item);
        Host.until(() -> pending.getAdapter().getCount() - pending.getHeaderViewsCount() - pending.getFooterViewsCount() == 1);
        assertTrue(row(pending, 0, "待接单"));
        // An order no technician has taken yet opens its request.
        int first = pending.getHeaderViewsCount();
        pending.performItemClick(pending.getAdapter().getView(first, null, pending), first, first);
        Intent request = MeTab.started(waiting, RepairRequestActivity.class);
        assertEquals(ids[0], request.getStringExtra("repair_id"));
        // The default is true, so the check passes only if the screen puts false in the extra.
        assertFalse(request.getBooleanExtra("msgIsRece", true));
        // Back from it the list reloads; a tap before the answer opens the row still shown.
        shadowOf(waiting).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        pending.performItemClick(pending.getAdapter().getView(first, null, pending), first, first);
        assertEquals(ids[0], MeTab.started(waiting, RepairRequestActivity.class).getStringExtra("repair_id"));
    }
}
