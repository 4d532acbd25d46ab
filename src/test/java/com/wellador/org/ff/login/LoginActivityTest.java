/*
 * Robolectric tests drive the login screen against the backend Host provides and check what a
 * login leaves behind. That is the app's access info in memory and in a file, the chat client's
 * current user, and the screen that comes next. submit types an account and a password and presses
 * login; ForgetPwdActivityTest reuses it from the same package. Each test waits with Host.until
 * for a toast or for the screen to finish, because the request is answered asynchronously.
 */
package com.wellador.org.ff.login;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.personalCenter.MeTab;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Package-private so that the password-reset tests can log in on a login screen they already
     * hold.
     */
    static void submit(LoginActivity login, String account, String pwd) {
        Host.type(login, R.id.et_account, account);
        Host.type(login, R.id.et_pwd, pwd);
        Host.click(login, R.id.btn_login);
    }

    @Test
    public void aRegisteredUserLogsInToTheAppAndTheChat() {
        JSONObject user = Host.newUser("张师傅");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, user.getString("mobile"), "123456");
        Host.until(login::isFinishing);
        assertTrue(App.getInstance().isUserLogined());
        assertEquals(user.getString("id"), App.getInstance().getUserAccessInfo().getId());
        assertEquals(user.getString("temKey"), App.getInstance().getUserAccessInfo().getTemKey());
        // The access info is also written to a file named userAccessInfo in the app's files
        // directory.
        assertTrue(new File(App.getInstance().getFilesDir(), "userAccessInfo").exists());
        assertEquals(user.getString("emchatId"), EMClient.getInstance().getCurrentUser());
        // Opened without a caller, it goes on to the main screen.
        assertNotNull(MeTab.started(login, MainActivity.class));
    }

    @Test
    public void aTabOfTheMainScreenAsksForTheLoginAndGetsTheUserBack() {
        JSONObject user = Host.newUser("陈师傅");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = MeTab.next(main, LoginActivity.class);
        // With a calling activity set, the login screen ends with a result instead of going on to
        // the main screen as in the first test.
        shadowOf(login).setCallingActivity(main.getComponentName());
        submit(login, user.getString("mobile"), "123456");
        Host.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // MeTab.returnTo delivers the login's result to the main screen, which then loads the
        // user's info and shows the message tab.
        MeTab.returnTo(main, login);
        Host.until(() -> App.getInstance().getUserInfo() != null);
        assertEquals("陈师傅", App.getInstance().getUserInfo().getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fg_message).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        JSONObject user = Host.newUser("张师傅");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 654321 differs from the 123456 that every Host.newUser user gets, so the server refuses
        // it.
        submit(login, user.getString("mobile"), "654321");
        Host.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.getInstance().isUserLogined());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFailedChatLoginIsToldAndLeavesTheUserLoggedOut() {
        JSONObject user = Host.newUser("无聊天");
        user.remove("emchatPassword"); // the chat account refuses the login
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, user.getString("mobile"), "123456");
        Host.until(() -> "登录聊天服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed chat login leaves the app logged out even though the account and password were
        // accepted.
        assertFalse(App.getInstance().isUserLogined());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyAccountOrAPasswordOutside6To32CharactersSendsNothing() {
        // Only the backend is prepared; no user is made, since none of the three submissions
        // should reach it.
        Host.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "", "123456");
        // Five characters is one under the minimum of six.
        submit(login, Host.newMobile(), "12345");
        // Thirty-three characters is one over the maximum of 32.
        submit(login, Host.newMobile(), "123456789012345678901234567890123");
        // Any request that was sent would show a loading dialog, so no dialog at all means all
        // three were stopped on the screen.
        assertNull("no request: no loading dialog", ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }
}
