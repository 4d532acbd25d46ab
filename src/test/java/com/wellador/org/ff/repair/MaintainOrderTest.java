/*
 * End-to-end Robolectric tests of maintenance orders, built on the shared steps in Orders. Each
 * user acts in turn: Orders.as switches the logged-in user, and the chat bubbles open the order
 * screens. The first test books maintenance at a set time, has the technician accept it and bill
 * it with an item from the truck's maintenance list, then has the owner pay and evaluate. The
 * second sends a repair request and a maintenance request to a group; a technician accepts the
 * first and cancels the second with a reason.
 */
package com.wellador.org.ff.repair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.personalCenter.matecVerify.Edit200WordsActivity;
import com.wellador.org.ff.toolbox.mycar.MaintianInitializeActivity;
import com.wellador.org.ff.toolbox.mycar.MaintianItemConfigurationActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.wellador.org.ff.repair.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MaintainOrderTest {

    /** Maintenance booked at a time; accepted, billed with an item the technician picks from the truck's maintenance list, paid, evaluated. */
    @Test
    public void maintenanceFromRequestToEvaluation() {
        JSONObject owner = Host.newUser("冯车主");
        JSONObject tech = Host.newUser("陈师傅");
        JSONObject car = Orders.car(owner, "粤B12345");
        // Adds one maintenance item to the car in the store; its id is derived from the car id.
        // The item screen later shows intervalKm 20000 in its hint field.
        car.getJSONArray("maintainList").add(JSON.parseObject("{id:'oil" + car.getString("id") + "',name:'更换机油',workKm:12000,intervalKm:20000}"));
        Calendar when = Orders.tomorrow(10, 0);
        String id = Orders.askMaintain(owner, tech.getString("emchatId"), 1, when);
        // Both sides are divided by 1000, so only whole seconds are compared.
        assertEquals(when.getTimeInMillis() / 1000, Orders.order(id).getLongValue("appointmentTime") / 1000);

        Orders.as(tech);
        ChatActivity chat = Orders.chat(owner.getString("emchatId"), 1);
        // Accepting opens the request from its bubble, confirms it, and returns to the chat, whose
        // last bubble then shows the status.
        Orders.accept(chat, "maintainRequest", MaintainRequestActivity.class);
        assertEquals("你同意对方的保养请求", Orders.statusText(chat));
        Orders.tap(chat, "maintainRequest");
        MaintainRequestActivity request = Orders.next(chat, MaintainRequestActivity.class);
        // After loading the accepted order, the same confirm button reads send_bill; it is clicked
        // only once that label shows.
        Host.until(() -> request.getString(R.string.send_bill).equals(text(request, R.id.btn_confirm)));
        // The appointment row shows the booked time in the app's 24-hour format.
        assertEquals(DateUtils.format24Time(when.getTimeInMillis()), Orders.shown(request, R.id.view_appointment_time));
        Host.click(request, R.id.btn_confirm);
        MakeMaintainBillActivity make = Orders.next(request, MakeMaintainBillActivity.class);
        // Prefilled from the engineNumber that Orders.car gives every car.
        assertEquals("CA6DM2-42E5", Orders.edit(make, R.id.view_car_engine_model));
        Host.click(make, R.id.add_maintian_item);
        MaintianInitializeActivity items = Orders.next(make, MaintianInitializeActivity.class);
        // The item list is opened for the billed car, passed as the truckId extra.
        assertEquals(car.getString("id"), items.getIntent().getStringExtra("truckId"));
        ListView list = items.findViewById(R.id.lv_maintian_item);
        // Waits until the list has at least one row beyond its headers and footers.
        Host.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Position 1 is the row expected to hold the oil item, as the name check below confirms.
        list.performItemClick(null, 1, 1);
        MaintianItemConfigurationActivity oil = Orders.next(items, MaintianItemConfigurationActivity.class);
        Host.until(() -> "20000".equals(Orders.edit(oil, R.id.row_maintian_hint_kilo)));
        assertEquals("更换机油", Orders.edit(oil, R.id.row_maintian_item_name));
        Host.click(oil, R.id.btn_ok);
        // The result goes back twice: from the item settings to the item list, then from the list
        // to the bill.
        Orders.returnTo(items, oil);
        Orders.returnTo(make, items);
        Orders.input(make, R.id.view_repair_org, "白云保养中心");
        // A leading dot is not kept by the field, which then reads empty.
        Orders.input(make, R.id.view_travel_cost, ".100");
        assertEquals("", Orders.edit(make, R.id.view_travel_cost));
        Orders.input(make, R.id.view_travel_cost, "0");
        Orders.input(make, R.id.view_working_time_cost, "200");
        Host.click(make, R.id.btn_confirm);
        Host.until(make::isFinishing);
        Orders.returnTo(request, make);
        Orders.returnTo(chat, request);
        // The last message in the technician's chat carries a maintainBill attribute whose project
        // id is this order's id.
        assertEquals(id, Orders.orderId(Orders.last(chat), "maintainBill"));

        Orders.as(owner);
        ChatActivity ownerChat = Orders.chat(tech.getString("emchatId"), 1);
        Orders.tap(ownerChat, "maintainBill");
        MaintainBillActivity bill = Orders.next(ownerChat, MaintainBillActivity.class);
        Host.until(() -> bill.findViewById(R.id.ll_pay).getVisibility() == View.VISIBLE);
        // 0 travel + 200 working time gives the ￥200.0 shown.
        assertEquals("￥200.0", text(bill, R.id.tv_pay_amount));
        Orders.payAndEvaluate(bill, 4, "准时");
        ViewGroup rows = bill.findViewById(R.id.ll_maintian_item);
        // Exactly one item row, the one picked above, appears on the paid bill.
        assertEquals(1, rows.getChildCount());
        assertEquals(View.GONE, bill.findViewById(R.id.btn_evaluate).getVisibility());
        assertEquals("更换机油", Orders.text(rows.getChildAt(0), R.id.tv_row_item_name));
        // The order status reads 11 after payment and evaluation.
        assertEquals(11, Orders.order(id).getIntValue("orderStatus"));
    }

    /** In a group chat both requests go to the group; a technician of the group takes one and cancels the other. */
    @Test
    public void requestsInAGroupChatGoToTheGroup() {
        JSONObject owner = Host.newUser("何车主");
        JSONObject tech = Host.newUser("吕师傅");
        Orders.car(owner, "粤D12345");
        // A new mobile gives the group id a unique suffix, so test runs don't share a group.
        String group = "group" + Host.newMobile();
        Orders.as(tech);
        Orders.chat(group, 2);
        String repair = Orders.askRepair(owner, group, 2, "群里求助");
        String maintain = Orders.askMaintain(owner, group, 2, Orders.tomorrow(8, 0));
        // The maintenance request keeps the group id, and the repair request names no technician.
        assertEquals(group, Orders.order(maintain).getString("groupId"));
        assertNull(Orders.order(repair).getString("matecEmchatId"));

        Orders.as(tech);
        ChatActivity chat = Orders.chat(group, 2);
        Orders.accept(chat, "repairRequest", RepairRequestActivity.class);
        // Accepting from the group chat records this technician as the responder.
        assertEquals(tech.getString("id"), Orders.order(repair).getString("responseId"));
        Orders.tap(chat, "maintainRequest");
        MaintainRequestActivity request = Orders.next(chat, MaintainRequestActivity.class);
        // The header's right button reads "取消订单" once the order has loaded; clicking it earlier
        // would not cancel.
        Host.until(() -> "取消订单".equals(text(request, R.id.btn_header_title_right)));
        Host.click(request, R.id.btn_header_title_right);
        // The cancel reason is typed on the same 200-word edit screen used elsewhere for text.
        Edit200WordsActivity reason = Orders.next(request, Edit200WordsActivity.class);
        Host.type(reason, R.id.et_own_tools, "当天没有空");
        Host.click(reason, R.id.btn_confirm);
        Orders.returnTo(request, reason);
        Host.until(request::isFinishing);
        Orders.returnTo(chat, request);
        // Cancelling sets status 20, stores the reason, and the last bubble shows "您取消了订单".
        assertEquals(20, Orders.order(maintain).getIntValue("orderStatus"));
        assertEquals("当天没有空", Orders.order(maintain).getString("cancelContent"));
        assertEquals("您取消了订单", Orders.statusText(chat));
    }
}
