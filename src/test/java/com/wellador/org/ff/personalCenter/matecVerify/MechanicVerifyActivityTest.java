/*
 * Robolectric tests drive the technician verification screen opened from the "me" tab, against the
 * test backend reached through Host. meTab builds the main screen for a new user and can first
 * push a real-name request through the app and have the backend review it. open and pick then walk
 * the screens in a fixed order: click a row, build the screen it started with that Intent, act
 * there, and hand the result back with MeTab.returnTo. The tests cover a full submission, a user
 * without a real name being sent to verify it, and the pending and rejected states.
 */
package com.wellador.org.ff.personalCenter.matecVerify;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.SelectMoreActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.personalCenter.MeTab;
import com.wellador.org.ff.personalCenter.RealNameVerifyActivity;
import com.wellador.org.ff.personalCenter.matecVerify.bean.MechanicEntity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PersonalRoutes;

import static com.wellador.org.ff.personalCenter.MeTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MechanicVerifyActivityTest {

    /** The "me" tab of a user whose real name the back office approved (or not). */
    private static MainActivity meTab(JSONObject user, boolean realNameApproved) {
        // MeTab.open logs the user into a main screen; get() unwraps the built activity.
        MainActivity main = MeTab.open(user).get();
        if (realNameApproved) {
            // Submits a real-name request as the logged-in user through the same request layer the
            // screens use.
            RequestMethod.getInstance().realNameVerify("冯大力", 1, "110105198001011238", 0);
            // Waits until the backend's user record reads identityStatus 0, so the review below
            // acts on a request that has arrived.
            Host.until(() -> user.getIntValue("identityStatus") == 0);
            // The review is given a null reason; the refresh that follows waits for the app's copy
            // of the status to read 1.
            PersonalRoutes.reviewIdentity(Host.backend(), user.getString("id"), null);
            // Without this refresh the app would keep the profile it loaded before the review, and
            // the verify screen would read the old identity status.
            MeTab.refresh(main, () -> App.getInstance().getUserInfo().getIdentityStatus() == 1);
        }
        // Runs on both paths: the brand picker lists these names, so pick would find no rows if
        // they had not loaded yet.
        Host.until(() -> !BrandTopDao.getIntent().getAllCarNameCh().isEmpty());
        return main;
    }

    private static MechanicVerifyActivity open(MainActivity main) {
        Host.click(main, R.id.view_mechanic_verify);
        // MeTab.next checks that the click started MechanicVerifyActivity and builds it with the
        // Intent the click gave.
        return MeTab.next(main, MechanicVerifyActivity.class);
    }

    /**
     * Opens the row's multi-select screen, taps the entry whose text is item, confirms with the
     * header's right button, then returns the result; without returnTo the verify screen never
     * sees the choice.
     */
    private static void pick(MechanicVerifyActivity verify, int row, String item) {
        Host.click(verify, row);
        SelectMoreActivity select = MeTab.next(verify, SelectMoreActivity.class);
        MeTab.tap(select, R.id.lv_select_item, item);
        Host.click(select, R.id.btn_header_title_right);
        MeTab.returnTo(verify, select);
    }

    @Test
    public void aUserWithARealNameSubmitsBrandsSkillsAndTools() {
        JSONObject user = Host.newUser("冯师傅");
        MainActivity main = meTab(user, true);
        MechanicVerifyActivity verify = open(main);
        pick(verify, R.id.view_main_brands, "东风");
        pick(verify, R.id.view_skills, "电路维修");
        Host.click(verify, R.id.view_tools);
        // The tools text is typed on a separate 200-word edit screen whose result comes back like
        // a pick.
        Edit200WordsActivity tools = MeTab.next(verify, Edit200WordsActivity.class);
        Host.type(tools, R.id.et_own_tools, "万用表、解码器");
        Host.click(tools, R.id.btn_confirm);
        MeTab.returnTo(verify, tools);
        Host.click(verify, R.id.btn_submit);
        // Submitting finishes the screen only after the request succeeds, so this wait covers the
        // round trip.
        Host.until(verify::isFinishing);
        // Handing the result back lets the main screen reload, and the row label then shows the
        // pending state.
        MeTab.returnTo(main, verify);
        Host.until(() -> MeTab.shows(main.findViewById(R.id.view_mechanic_verify), "技师验证(审核中)"));
        // The backend record holds the codes the app sent: "东风" is stored as "02" and "电路维修" as
        // "2".
        assertEquals("02", user.getString("brandCode"));
        assertEquals("2", user.getString("major"));
        assertEquals("万用表、解码器", user.getString("holdTool"));
    }

    @Test
    public void withoutARealNameTheUserIsSentToVerifyIt() {
        // With false, no real-name request is made, so the app's identity status stays unverified.
        MainActivity main = meTab(Host.newUser("冯师傅"), false);
        MechanicVerifyActivity verify = open(main);
        pick(verify, R.id.view_main_brands, "解放");
        Host.click(verify, R.id.btn_submit);
        // Submitting shows a dialog instead of sending; confirming it must start
        // RealNameVerifyActivity and close this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        assertNotNull(MeTab.started(verify, RealNameVerifyActivity.class));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void pendingShowsTheResultAndRejectedTheFormWithTheReason() {
        JSONObject user = Host.newUser("冯师傅");
        MainActivity main = meTab(user, true);
        // Sends a verification directly with only the main brands set, skipping the form, to put
        // the user into the pending state.
        RequestMethod.getInstance().verifyMechanic(new MechanicEntity() {{ setMainBrands("01"); }});
        Host.until(() -> user.getIntValue("matecStatus") == 0);
        // The app's user info must read matecStatus 0 before open, or the screen would show the
        // form instead of the pending text.
        MeTab.refresh(main, () -> App.getInstance().getUserInfo().getMatecStatus() == 0);
        MechanicVerifyActivity pending = open(main);
        assertEquals("技师身份审核中....", text(pending, R.id.tv_verify_content));

        // A review with a reason; the refresh below waits for status 2, and the screen is expected
        // to show "[未通过!]" followed by that reason.
        PersonalRoutes.reviewMatec(Host.backend(), user.getString("id"), "工具不全");
        MeTab.refresh(main, () -> App.getInstance().getUserInfo().getMatecStatus() == 2);
        MechanicVerifyActivity rejected = open(main);
        // Polled because the status text is filled in after the screen has been built.
        Host.until(() -> "[未通过!]工具不全".equals(text(rejected, R.id.tv_verify_status)));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.ll_not_apply).getVisibility());
    }
}
