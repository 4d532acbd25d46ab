/*
 * Robolectric tests of changing the password, reached from the me tab through settings and account
 * security. The old password is typed into a dialog first, and only a correct one starts
 * ChangePwdActivity. On that screen the new password is typed twice and confirmed. A change that
 * succeeds logs the user in again with a new key, while a mismatch or a refused password leaves
 * the screen open and the stored password unchanged.
 */
package com.wellador.org.ff.login;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.personalCenter.AccountSecurityActivity;
import com.wellador.org.ff.personalCenter.MeTab;
import com.wellador.org.ff.personalCenter.SettingActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    /** "me" tab → settings → account and security; the password row asks for the old password. */
    private static AccountSecurityActivity askOldPassword(JSONObject user, String typed) {
        MainActivity main = MeTab.open(user).get();
        Host.click(main, R.id.view_setting);
        SettingActivity setting = MeTab.next(main, SettingActivity.class);
        Host.click(setting, R.id.ll_account_security);
        AccountSecurityActivity security = MeTab.next(setting, AccountSecurityActivity.class);
        Host.click(security, R.id.ll_pwd);
        // The latest dialog is the old-password prompt that the password row just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message)).setText(typed);
        // The looper is not idled here; callers wait for the answer or go on to the started
        // screen.
        dialog.findViewById(R.id.rl_ok).performClick();
        return security;
    }

    private static void confirm(ChangePwdActivity change, String pwd, String again) {
        Host.type(change, R.id.et_pwd, pwd);
        Host.type(change, R.id.et_confirm_pwd, again);
        Host.click(change, R.id.btn_confirm);
    }

    @Test
    public void theOldPasswordOpensTheChangeAndTheNewOneLogsInAgain() {
        JSONObject user = Host.newUser("赵师傅");
        AccountSecurityActivity security = askOldPassword(user, "123456");
        ChangePwdActivity change = MeTab.next(security, ChangePwdActivity.class);
        assertEquals(user.getString("mobile"), MeTab.text(change, R.id.tv_account));
        // The key from before the change is kept, so the test can check that logging in again
        // replaced it.
        String temKey = App.getInstance().getUserAccessInfo().getTemKey();
        confirm(change, "changed1", "changed1");
        Host.until(change::isFinishing);
        // Logged in again: a new key from the server, and the chat still open.
        assertNotEquals(temKey, App.getInstance().getUserAccessInfo().getTemKey());
        // The new key equals the temKey now held in the user's JSON, and the chat client's current
        // user is still the user's emchatId.
        assertEquals(user.getString("temKey"), App.getInstance().getUserAccessInfo().getTemKey());
        assertEquals(user.getString("emchatId"), EMClient.getInstance().getCurrentUser());

        JSONObject again = new JSONObject();
        again.put("mobile", user.getString("mobile"));
        again.put("password", "changed1");
        // Logs in with the new password.
        Host.login(again);
    }

    @Test
    public void aWrongOldPasswordShowsTheMessageAndOpensNothing() {
        AccountSecurityActivity security = askOldPassword(Host.newUser("赵师傅"), "000000");
        // The wrong old password is answered with a 密码错误 (wrong password) toast.
        Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No ChangePwdActivity is expected to have been started.
        assertNull(MeTab.started(security, ChangePwdActivity.class));
    }

    @Test
    public void unequalOrRefusedNewPasswordsLeaveTheScreenOpen() {
        JSONObject user = Host.newUser("赵师傅");
        AccountSecurityActivity security = askOldPassword(user, "123456");
        ChangePwdActivity change = MeTab.next(security, ChangePwdActivity.class);
        confirm(change, "changed1", "changed2");
        // Unequal entries are caught on the screen and shown as an error on the confirm field.
        assertEquals("两次输入的密码不一致", ((EditText) change.findViewById(R.id.et_confirm_pwd)).getError().toString());
        confirm(change, "abc", "abc");
        // Three characters are refused with the toast saying a password must be 6 to 32
        // characters.
        Host.until(() -> "密码应为6-32位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
        // The stored password is still the starting 123456.
        assertEquals("123456", user.getString("password"));
    }
}
