/*
 * Covers the settings screen reached from the me tab. The first test checks the feedback form's
 * error on empty input and its success dialog, the about and statement screens, and the subject of
 * the share chooser. The second test logs out and expects the app's user, access info, their saved
 * files and the chat login to be cleared and the settings screen finished. The main screen must
 * also be given an Intent that makes it open login and finish.
 */
package com.wellador.org.ff.personalCenter;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.login.LoginActivity;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void feedbackAboutTheStatementAndSharingTheApp() {
        ActivityController<MainActivity> main = MeTab.open(Host.newUser("孙师傅"));
        Host.click(main.get(), R.id.view_setting);
        SettingActivity setting = MeTab.next(main.get(), SettingActivity.class);
        // Nothing has been typed yet, so this submit must only set the field error.
        Host.click(setting, R.id.ll_feedback);
        FeedbackActivity feedback = MeTab.next(setting, FeedbackActivity.class);
        Host.click(feedback, R.id.btn_header_title_right);
        assertEquals("请输入反馈内容", ((EditText) feedback.findViewById(R.id.et_feedback_feedback)).getError().toString());
        Host.type(feedback, R.id.et_feedback_feedback, "希望增加夜间模式");
        Host.click(feedback, R.id.btn_header_title_right);
        assertTrue(MeTab.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"));
        // Confirming the success dialog is what finishes the feedback screen, so isFinishing is
        // checked after the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        assertTrue(feedback.isFinishing());

        Host.click(setting, R.id.ll_about_app);
        AboutAppActivity about = MeTab.next(setting, AboutAppActivity.class);
        assertEquals(about.getString(R.string.about_matec_online), MeTab.text(about, R.id.tv_header_title));
        assertTrue(MeTab.shows(setting.findViewById(R.id.ll_responsibility_statement), setting.getString(R.string.responsibility_statement)));
        Host.click(setting, R.id.ll_responsibility_statement);
        ResponsibilityStatementActivity statement = MeTab.next(setting, ResponsibilityStatementActivity.class);
        assertEquals(statement.getString(R.string.responsibility_statement), MeTab.text(statement, R.id.tv_header_title));
        assertTrue(MeTab.shows(statement.getWindow().getDecorView(), "平台不承担由此产生的责任"));

        // The share row is on the me tab, so it is clicked on the main screen, and the next Intent
        // started there must be a chooser wrapping the share Intent.
        Host.click(main.get(), R.id.view_share_metac_online);
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("让今后没有难修的车！", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void logoutClearsTheAccountAndTheMainScreenHandsOverToLogin() {
        JSONObject user = Host.newUser("孙师傅");
        ActivityController<MainActivity> main = MeTab.open(user);
        Host.click(main.get(), R.id.view_setting);
        SettingActivity setting = MeTab.next(main.get(), SettingActivity.class);
        Host.click(setting, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_logout).performClick();
        // The logout's follow-up work is posted to the main looper, so it is idled before the
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(App.getInstance().isUserLogined());
        assertNull(App.getInstance().getUserInfo());
        assertNull(App.getInstance().getUserAccessInfo());
        assertFalse(new File(App.getInstance().getFilesDir(), "userAccessInfo").exists());
        assertFalse(new File(App.getInstance().getFilesDir(), "userInfo").exists());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(setting.isFinishing());

        // The restart Intent is started from the application, so it is read from the application's
        // queue rather than the main screen's.
        Intent back = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The Intent is delivered to the existing main screen with newIntent; that screen must
        // then start login and finish itself.
        main.newIntent(back);
        MeTab.next(main.get(), LoginActivity.class);
        assertTrue(main.get().isFinishing());
    }
}
