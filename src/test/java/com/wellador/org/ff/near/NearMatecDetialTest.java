/*
 * Robolectric tests of a technician's detail screen, opened with the same matecId and distance
 * extras the nearby list passes, and of the screen listing all of a technician's evaluations.
 * evaluated writes finished, evaluated orders straight into the backend store, so the score, order
 * count and newest evaluation on screen can be checked against known numbers. open waits for the
 * chat button to be enabled before returning, using that as the sign that the detail has loaded.
 */
package com.wellador.org.ff.near;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.activity.MapShowActivity;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.near.bean.MatecEvaluationListInfo;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.maxwin.view.XListView;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A technician's detail (as a row of the nearby list opens it) and all the technician's evaluations. */
@RunWith(RobolectricTestRunner.class)
public class NearMatecDetialTest {

    /** Orders the technician took and the car owner evaluated (OrderRoutes' shape), one a minute, the last newest. */
    private static void evaluated(JSONObject matec, JSONObject owner, int count) {
        // The writes hold the store's lock so that a request being served does not see a
        // half-written set.
        Store store = Host.backend().store;
        synchronized (store) {
            for (int i = 1; i <= count; i++) {
                JSONObject evaluation = new JSONObject();
                evaluation.put("evaluatedName", owner.getString("name"));
                evaluation.put("evaluatedContent", "第" + i + "次修得好");
                // Times grow by one minute per order, so order i is newer than order i-1 and the
                // last one written is the newest.
                evaluation.put("evaluatedTime", 1500000000000L + i * 60000L);
                // Odd orders score 4 and even ones 5: three orders average (4+5+4)/3 ≈ 4.33, and
                // twelve orders give six of each, so 4.5.
                evaluation.put("averageScore", i % 2 == 0 ? 5f : 4f);
                JSONObject order = new JSONObject();
                order.put("id", Host.backend().nextId());
                order.put("type", 1);
                order.put("orderStatus", 11);
                order.put("requestId", owner.getString("id"));
                order.put("responseId", matec.getString("id"));
                order.put("evaluation", evaluation);
                store.orders.put(order.getString("id"), order);
            }
        }
    }

    private static NearMatecDetialActivity open(JSONObject matec) {
        Intent intent = new Intent().putExtra("matecId", matec.getString("id")).putExtra("distance", 1.11);
        NearMatecDetialActivity detail = Robolectric.buildActivity(NearMatecDetialActivity.class, intent).setup().get();
        Host.until(() -> detail.findViewById(R.id.btn_temp_chat).isEnabled());
        return detail;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheTechnicianAndOffersChatFriendCallAndMap() {
        double[] at = NearFragmentTest.somewhere();
        JSONObject matec = NearFragmentTest.technician("冯师傅", at, 1);
        JSONObject owner = Host.newUser("陈车主");
        evaluated(matec, owner, 3);
        Host.login(owner);
        NearMatecDetialActivity detail = open(matec);
        assertEquals("冯师傅", text(detail, R.id.tv_name));
        // Three orders scoring 4, 5 and 4 average 4.33, shown with one decimal.
        assertEquals("4.3分", text(detail, R.id.tv_grade));
        assertEquals("历史接单：3次", text(detail, R.id.tv_history_order));
        // The distance comes from the intent's 1.11 extra.
        assertEquals("1.11 km", text(detail, R.id.tv_distance));
        assertEquals("解放", text(detail, R.id.tv_main_repair));
        assertEquals("发动机维修,电路维修", text(detail, R.id.tv_major));
        assertEquals("万用表", text(detail, R.id.tv_hold_tools));
        // Only the newest evaluation, the third, is shown here.
        assertEquals("第3次修得好", text(detail, R.id.tv_evaluation));
        assertEquals("查看全部3条评论", text(detail, R.id.tv_more));

        Host.click(detail, R.id.btn_temp_chat);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(matec.getString("emchatId"), chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));

        Host.click(detail, R.id.btn_make_friend);
        Host.until(() -> "好友申请以发送".equals(ShadowToast.getTextOfLatestToast()));

        Host.click(detail, R.id.imgv_phone);
        // The call dialog's phone list has the technician's mobile as its first entry.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(matec.getString("mobile"),
                ((TextView) ((ViewGroup) call.findViewById(R.id.ll_call_contacts_phones)).getChildAt(0)).getText().toString());
        call.dismiss();

        Host.click(detail, R.id.matec_showmap);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapShowActivity.class.getName(), map.getComponent().getClassName());
        // The technician stands one 0.01° step north of the point.
        assertEquals(at[0] + 0.01, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("南山区科技园", map.getStringExtra("address"));
    }

    @Test
    public void allEvaluationsArePagedNewestFirst() {
        JSONObject matec = NearFragmentTest.technician("褚师傅", NearFragmentTest.somewhere(), 1);
        JSONObject owner = Host.newUser("卫车主");
        evaluated(matec, owner, 12);
        Host.login(owner);
        NearMatecDetialActivity detail = open(matec);
        Host.click(detail, R.id.ll_more);
        Intent next = shadowOf(detail).getNextStartedActivity();
        NearMatecEvaluationActivity all = Robolectric.buildActivity(NearMatecEvaluationActivity.class, next).setup().get();
        XListView list = all.findViewById(R.id.lv_matec_evaluation);
        // A first page of ten evaluations, plus the list's header and footer rows.
        Host.until(() -> list.getCount() == 10 + 2);
        assertEquals("4.5分", text(all, R.id.tv_evaluation));
        // Position 1, the first item after the header, holds the newest evaluation, the twelfth.
        assertEquals("第12次修得好", ((MatecEvaluationListInfo) list.getItemAtPosition(1)).getContent());

        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
        // The footer's load-more click above adds the remaining two.
        Host.until(() -> list.getCount() == 12 + 2);
        // Position 12 is the last item and holds the oldest evaluation.
        assertEquals("第1次修得好", ((MatecEvaluationListInfo) list.getItemAtPosition(12)).getContent());
    }
}
