/*
 * Drives the repair-order flow through chat screens, switching between two new users within one
 * test so each side sees what the other did. Each test creates users, and a car and an order where
 * needed, through the Orders and Host helpers. It then walks screen by screen: each screen comes
 * from the one that started it through Orders.next, and a finished child is handed back with
 * Orders.returnTo before its parent is checked. Assertions read both the screens and the stored
 * order record, so order status codes and chat status lines are checked together.
 */
package com.wellador.org.ff.repair;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.MultiPhotoSelectorActivity;
import com.wellador.org.ff.R;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.personalCenter.matecVerify.Edit200WordsActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static com.wellador.org.ff.repair.Orders.shown;
import static com.wellador.org.ff.repair.Orders.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RepairOrderTest {

    /** The owner asks for a repair from the chat's menu; the technician opens it from the bubble and accepts. */
    @Test
    public void ownerAsksTechnicianAccepts() {
        JSONObject owner = Host.newUser("王车主");
        JSONObject tech = Host.newUser("李师傅");
        JSONObject car = Orders.car(owner, "粤A12345");
        // askRepair returns the new order's id; the fetched record must point at the owner's car
        // and at the chosen technician's chat id.
        String id = Orders.askRepair(owner, tech.getString("emchatId"), 1, "刹车异响");
        JSONObject order = Orders.order(id);
        assertEquals(car.getString("id"), order.getString("truckId"));
        assertEquals(tech.getString("emchatId"), order.getString("matecEmchatId"));

        // The following steps run as the technician, who opens the chat with the owner.
        Orders.as(tech);
        ChatActivity chat = Orders.chat(owner.getString("emchatId"), 1);
        Orders.tap(chat, null);
        RepairRequestActivity request = Orders.next(chat, RepairRequestActivity.class);
        // Waiting until the confirm button carries the accept label makes sure the screen has
        // filled in before its fields are read.
        Host.until(() -> text(request, R.id.btn_confirm).equals(request.getString(R.string.confirm_accept_order)));
        assertEquals("刹车异响", text(request, R.id.tv_car_owner_leave_words));
        assertEquals("广州市天河区体育西路1号", shown(request, R.id.view_car_address));
        Host.click(request, R.id.btn_confirm);
        // Accepting finishes the request screen; its result has to reach the chat through returnTo
        // before the chat's status line is read.
        Host.until(request::isFinishing);
        Orders.returnTo(chat, request);
        // The record fetched before the accept is read again here, so it must already show status
        // 2 and the technician as responder.
        assertEquals(2, order.getIntValue("orderStatus"));
        assertEquals(tech.getString("id"), order.getString("responseId"));
        assertEquals("你同意对方的维修请求", Orders.statusText(chat));

        // As the owner, the same chat seen from the other side shows the matching status line.
        Orders.as(owner);
        assertEquals("对方已同意您的维修请求", Orders.statusText(Orders.chat(tech.getString("emchatId"), 1)));
    }

    /** The technician writes a plan (arrival time, costs, plan) and sends it; the owner opens it from the bubble. */
    @Test
    public void technicianSendsAPlan() {
        JSONObject owner = Host.newUser("孙车主");
        JSONObject tech = Host.newUser("周师傅");
        Orders.as(tech);
        ChatActivity chat = Orders.chat(owner.getString("emchatId"), 1);
        Orders.menu(chat, R.string.repair_project);
        MakeRepairProjectActivity make = Orders.next(chat, MakeRepairProjectActivity.class);
        // Confirming with nothing filled in is refused with the project prompt toast.
        Host.click(make, R.id.btn_confirm);
        assertEquals(make.getString(R.string.please_input_repair_project), ShadowToast.getTextOfLatestToast());
        Host.click(make, R.id.view_arriving_time);
        // A fixed time tomorrow at 9:30 is picked in the dialog; the owner's screen later shows it
        // formatted without seconds.
        Calendar when = Orders.tomorrow(9, 30);
        Orders.pickDateTime(when);
        Host.click(make, R.id.view_repair_project);
        Edit200WordsActivity plan = Orders.next(make, Edit200WordsActivity.class);
        Host.type(plan, R.id.et_own_tools, "更换刹车片，检查制动管路");
        Host.click(plan, R.id.btn_confirm);
        Orders.returnTo(make, plan);
        // A lone "." is not accepted as a travel cost, so confirm is refused with the travel-cost
        // toast even though the plan is now filled in.
        Orders.input(make, R.id.view_travel_cost, ".");
        Host.click(make, R.id.btn_confirm);
        assertEquals(make.getString(R.string.please_input_travel_cost), ShadowToast.getTextOfLatestToast());
        Orders.input(make, R.id.view_travel_cost, "80");
        Orders.input(make, R.id.view_working_time_cost, "120.5");
        // Choosing the equipment radio button is what the owner later sees as "可提供".
        make.findViewById(R.id.rbtn_equipment).performClick();
        Host.click(make, R.id.btn_confirm);
        Orders.returnTo(chat, make);

        Orders.as(owner);
        ChatActivity ownerChat = Orders.chat(tech.getString("emchatId"), 1);
        Orders.tap(ownerChat, "repairProject");
        RepairProjectActivity shown = Orders.next(ownerChat, RepairProjectActivity.class);
        assertEquals(DateUtils.format24TimeWithoutSecond(when.getTimeInMillis()), shown(shown, R.id.view_arriving_time));
        // "80" typed as the travel cost comes back as "80.0", a number turned back into text.
        assertEquals("80.0", shown(shown, R.id.view_travel_cost));
        assertEquals("120.5", shown(shown, R.id.view_working_time_cost));
        assertEquals("可提供", shown(shown, R.id.view_support_eq));
        assertEquals("更换刹车片，检查制动管路", text(shown, R.id.tv_repair_project));
    }

    /** The technician bills the accepted repair (fault, a photo, costs); the owner opens it, pays and evaluates. */
    @Test
    public void technicianBillsOwnerPaysAndEvaluates() throws Exception {
        JSONObject owner = Host.newUser("吴车主");
        JSONObject tech = Host.newUser("郑师傅");
        Orders.car(owner, "粤A32345");
        String id = Orders.askRepair(owner, tech.getString("emchatId"), 1, "发动机无法启动");
        Orders.as(tech);
        ChatActivity chat = Orders.chat(owner.getString("emchatId"), 1);
        // The order is accepted first, so that opening the request again shows the send-bill
        // button instead of accept.
        Orders.accept(chat, "repairRequest", RepairRequestActivity.class);

        Orders.tap(chat, "repairRequest");
        RepairRequestActivity request = Orders.next(chat, RepairRequestActivity.class);
        Host.until(() -> request.getString(R.string.send_bill).equals(text(request, R.id.btn_confirm)));
        Host.click(request, R.id.btn_confirm);
        MakeRepairBillActivity make = Orders.next(request, MakeRepairBillActivity.class);
        // The bill form comes prefilled with the car's plate and the technician's name.
        assertEquals("粤A32345", Orders.edit(make, R.id.view_car_plate_num));
        assertEquals("郑师傅", Orders.edit(make, R.id.view_repair_matec));
        Orders.input(make, R.id.view_repair_org, "天河重卡维修站");
        Host.click(make, R.id.view_fault_code);
        IntpuFaultMsgActivity fault = Orders.next(make, IntpuFaultMsgActivity.class);
        Host.type(fault, R.id.et_own_tools, "起动机损坏");
        Host.click(fault, R.id.btn_confirm);
        Orders.returnTo(make, fault);
        Host.click(make, R.id.imge1);
        // The photo picker is answered as it would answer itself, with one photo path under
        // "select_result".
        Orders.answer(make, Orders.started(make, MultiPhotoSelectorActivity.class), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(Orders.photo()))));
        // Waiting on the second image slot's visibility shows that the picked photo has been
        // handled.
        Host.until(() -> make.findViewById(R.id.imge2).getVisibility() == View.INVISIBLE);
        // A cost that starts with "." is refused by the field, which stays empty.
        Orders.input(make, R.id.view_travel_cost, ".100");
        assertEquals("", Orders.edit(make, R.id.view_travel_cost));
        Orders.input(make, R.id.view_travel_cost, "100");
        Orders.input(make, R.id.view_working_time_cost, "50.5");
        Orders.input(make, R.id.view_equipment_cost, "30");
        // 100 + 50.5 + 30 = 180.5, so the total line reads 180.5.
        assertEquals("总计 ￥180.5", text(make, R.id.tv_repair_cost));
        Host.click(make, R.id.btn_confirm);
        Host.until(make::isFinishing);
        // Results go back in the reverse order of opening: bill form to request, then request to
        // chat.
        Orders.returnTo(request, make);
        Orders.returnTo(chat, request);
        // The chat's last message is a repairBill that carries the same order id.
        assertEquals(id, Orders.orderId(Orders.last(chat), "repairBill"));

        Orders.as(owner);
        ChatActivity ownerChat = Orders.chat(tech.getString("emchatId"), 1);
        Orders.tap(ownerChat, "repairBill");
        RepairBillActivity bill = Orders.next(ownerChat, RepairBillActivity.class);
        // The pay section is waited for before the amount is read.
        Host.until(() -> bill.findViewById(R.id.ll_pay).getVisibility() == View.VISIBLE);
        assertEquals("￥180.5", text(bill, R.id.tv_pay_amount));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.imge1).getVisibility());
        Orders.payAndEvaluate(bill, 5, "修得又快又好");
        assertEquals("修得又快又好", text(bill, R.id.tv_evaluation));
        assertEquals(View.GONE, bill.findViewById(R.id.btn_evaluate).getVisibility());
        // After paying and evaluating, the stored order reads status 11.
        assertEquals(11, Orders.order(id).getIntValue("orderStatus"));
    }
}
