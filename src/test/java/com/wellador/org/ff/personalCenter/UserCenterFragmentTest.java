/*
 * Checks that the me tab shows the logged-in user's name, mobile number and unverified status,
 * that the app holds the same user id, and that sharing sends a text ending with the server's
 * download page.
 */
package com.wellador.org.ff.personalCenter;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Test
    public void theMeTabShowsTheLoggedInUser() {
        JSONObject user = Host.newUser("周师傅");
        MainActivity main = MeTab.open(user).get();
        // The name appears only after the tab's own fetch of the user answers, so it is waited for
        // rather than read at once.
        Host.until(() -> "周师傅".equals(MeTab.text(main, R.id.tv_user_name)));
        assertEquals(user.getString("mobile"), MeTab.text(main, R.id.tv_mobile_number));
        assertEquals("未认证", MeTab.text(main, R.id.btn_real_name_verify));
        assertEquals(user.getString("id"), App.getInstance().getUserInfo().getId());

        // The share row shares the download page of the app's server.
        Host.click(main, R.id.view_share_metac_online);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(main).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("\n" + Constant.URLS.BASE + "app/download"));
    }
}
