/*
 * Checks real-name verification. The first test fills the form, picks a licence type and two
 * photos and submits it. It expects a success toast, a pending label on the me tab, and both
 * images stored under one code in the backend. The second test makes a submission through the same
 * request the form sends and has the backend review it. The me tab is refreshed after each step,
 * so the app's user has the new status before the screen is opened again.
 */
package com.wellador.org.ff.personalCenter;

import android.Manifest;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PersonalRoutes;

import static com.wellador.org.ff.personalCenter.MeTab.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RealNameVerifyActivityTest {

    /**
     * The me tab's verification button starts this screen; next() builds it from the Intent that
     * click started.
     */
    static RealNameVerifyActivity open(MainActivity main) {
        Host.click(main, R.id.btn_real_name_verify);
        return MeTab.next(main, RealNameVerifyActivity.class);
    }

    /** A submission made earlier (as the form sends it), waiting for review. */
    static void submitted(JSONObject user) {
        // The name and ID number match what the form test types, so the approved screen later
        // shows them; the wait for identityStatus 0 confirms the backend recorded the submission
        // before any review runs.
        RequestMethod.getInstance().realNameVerify("郑大海", 1, "110105198001011238", 0);
        Host.until(() -> user.getIntValue("identityStatus") == 0);
    }

    @Test
    public void theFormWithBothPhotosIsSubmittedForReview() {
        JSONObject user = Host.newUser("郑师傅");
        MainActivity main = MeTab.open(user).get();
        Host.until(() -> "未认证".equals(text(main, R.id.btn_real_name_verify)));
        RealNameVerifyActivity verify = open(main);
        Host.type(verify, R.id.et_name, "郑大海");
        Host.click(verify, R.id.ll_license_type);
        ItemSelectedSingleActivity types = MeTab.next(verify, ItemSelectedSingleActivity.class);
        MeTab.tap(types, R.id.lv_select_item, "身份证(大陆)");
        MeTab.returnTo(verify, types);
        Host.type(verify, R.id.et_id_number, "110105198001011238");
        Picks.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.click(verify, R.id.imgv_first_photo);
        Picks.photo(verify);
        Host.click(verify, R.id.imgv_second_photo);
        Picks.photo(verify);
        // The photo steps finish later, so commit is pressed only after the screen holds both
        // files.
        Host.until(() -> verify.imgFile != null && verify.imgSecondFile != null);
        Host.click(verify, R.id.btn_commit);
        Host.until(verify::isFinishing);
        assertEquals(verify.getString(R.string.real_name_verify_apply_submit_success), ShadowToast.getTextOfLatestToast());
        MeTab.returnTo(main, verify);
        Host.until(() -> "审核中".equals(text(main, R.id.btn_real_name_verify)));
        assertEquals("110105198001011238", user.getString("identity"));
        // Two comma-separated entries under one image code show that both photos were uploaded.
        assertEquals(2, Host.backend().store.images.get(user.getString("identityImgCode")).split(",").length);
    }

    @Test
    public void theScreenShowsPendingThenRejectedWithTheReasonThenApproved() {
        JSONObject user = Host.newUser("郑师傅");
        MainActivity main = MeTab.open(user).get();
        submitted(user);
        // refresh leaves and re-enters the me tab so the app fetches the user again, then waits
        // until the app's user has the status the backend recorded.
        MeTab.refresh(main, () -> App.getInstance().getUserInfo().getIdentityStatus() == 0);
        RealNameVerifyActivity pending = open(main);
        assertEquals("身份信息审核中....", text(pending, R.id.tv_verify_content));
        assertEquals(View.GONE, pending.findViewById(R.id.ll_not_apply).getVisibility());

        PersonalRoutes.reviewIdentity(Host.backend(), user.getString("id"), "照片不清晰");
        // After a review with a reason the test waits for status 2 and expects that reason in
        // brackets and the not-applied section visible; the review without a reason, further on,
        // is waited for as status 1.
        MeTab.refresh(main, () -> App.getInstance().getUserInfo().getIdentityStatus() == 2);
        RealNameVerifyActivity rejected = open(main);
        Host.until(() -> "[未通过!]照片不清晰".equals(text(rejected, R.id.tv_verify_status)));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.ll_not_apply).getVisibility());

        // A second submission first brings the status back to 0, the wait inside submitted, so the
        // review without a reason then acts on a pending request.
        submitted(user);
        PersonalRoutes.reviewIdentity(Host.backend(), user.getString("id"), null);
        MeTab.refresh(main, () -> App.getInstance().getUserInfo().getIdentityStatus() == 1);
        assertEquals("审核通过", text(main, R.id.btn_real_name_verify));
        RealNameVerifyActivity approved = open(main);
        assertEquals("身份信息审核完成", text(approved, R.id.tv_verify_content));
        Host.until(() -> "郑大海".equals(text(approved, R.id.tv_truely_name)));
        assertEquals("110105198001011238", text(approved, R.id.tv_identity_number));
    }
}
