/*
 * Robolectric tests for registration, entered from the login screen. withCodeSent opens the
 * register screen from LoginActivity, types a mobile and asks for a code, then waits for the
 * button to lock and the toast to confirm the send. fill types the code, password and name in that
 * order and presses register. The tests cover a successful sign-up that leaves the user logged in,
 * the 60-second countdown of the code button, a wrong code, and the local checks that stop any
 * request.
 */
package com.wellador.org.ff.register;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.login.LoginActivity;
import com.wellador.org.ff.personalCenter.MeTab;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static LoginActivity login() {
        // Called only for its effect, before the login screen is built.
        Host.backend();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The register screen as LoginActivity opens it, with a verify code sent to the mobile typed. */
    private static RegisterActivity withCodeSent(LoginActivity login, String mobile) {
        Host.click(login, R.id.btn_register);
        RegisterActivity register = MeTab.next(login, RegisterActivity.class);
        Host.type(register, R.id.et_mobile_num, mobile);
        Host.click(register, R.id.btn_verify_code);
        // The code button is disabled once the send has gone through and the countdown has
        // started, so the toast checked next is already showing.
        Host.until(() -> !register.findViewById(R.id.btn_verify_code).isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return register;
    }

    private static void fill(RegisterActivity register, String code, String pwd, String name) {
        Host.type(register, R.id.et_verify_code, code);
        Host.type(register, R.id.et_pwd, pwd);
        Host.type(register, R.id.et_name, name);
        Host.click(register, R.id.btn_register);
    }

    @Test
    public void registersWithTheCodeSentAndIsLoggedInAtOnce() {
        String mobile = Host.newMobile();
        LoginActivity login = login();
        RegisterActivity register = withCodeSent(login, mobile);
        // The real code is read from the backend's store, keyed by the mobile followed by "/1";
        // the wrong-code test reads the same key.
        fill(register, Host.backend().store.codes.get(mobile + "/1"), "abc123", "李师傅");
        Host.until(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        MeTab.returnTo(login, register);
        // Registration closes both screens: the login screen finishes once the register result
        // comes back, with the new user already logged in.
        Host.until(login::isFinishing);
        JSONObject user = Host.backend().store.userByMobile(mobile);
        assertEquals("李师傅", user.getString("name"));
        assertEquals(user.getString("id"), App.getInstance().getUserAccessInfo().getId());
        // The login screen's account field is filled with the registered mobile.
        assertEquals(mobile, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void theCodeButtonCountsDown60SecondsBeforeAnotherCode() {
        LoginActivity login = login();
        RegisterActivity register = withCodeSent(login, Host.newMobile());
        Button button = register.findViewById(R.id.btn_verify_code);
        // Advances the main looper's clock by 30 seconds; the label may read 30 or 29 depending on
        // which side of a tick the clock stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.getText().toString(), button.getText().toString().matches("(29|30)"));
        assertFalse(button.isEnabled());
        // 30 + 31 = 61 seconds have passed, more than the 60-second countdown, so the button is
        // enabled again and shows its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedAndNoAccountMade() {
        String mobile = Host.newMobile();
        LoginActivity login = login();
        RegisterActivity register = withCodeSent(login, mobile);
        String code = Host.backend().store.codes.get(mobile + "/1");
        // Chooses a code that surely differs from the real one: "111111" when the real code
        // happens to be "000000".
        fill(register, code.equals("000000") ? "111111" : "000000", "abc123", "李师傅");
        Host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // No user record exists for the mobile, so the refused code created no account.
        assertNull(Host.backend().store.userByMobile(mobile));
    }

    @Test
    public void eachFieldTheScreenChecksIsFlaggedAndNothingSent() {
        Host.backend();
        // Built directly, not from the login screen; only local checks are tested here.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A seven-digit number is refused with an error on the mobile field when a code is asked
        // for.
        Host.type(register, R.id.et_mobile_num, "1390000");
        Host.click(register, R.id.btn_verify_code);
        assertEquals("请输入手机号", ((EditText) register.findViewById(R.id.et_mobile_num)).getError().toString());
        Host.type(register, R.id.et_mobile_num, Host.newMobile());
        // Each fill makes one field invalid and keeps the rest valid: here the five-character
        // password is below the six-character minimum.
        fill(register, "123456", "abc12", "李师傅");
        assertEquals("请输入密码，最少6位数", ((EditText) register.findViewById(R.id.et_pwd)).getError().toString());
        fill(register, "", "abc123", "李师傅");
        assertEquals("请输入验证码", ((EditText) register.findViewById(R.id.et_verify_code)).getError().toString());
        // A name made of a single space counts as missing.
        fill(register, "123456", "abc123", " ");
        assertEquals("请输入姓名", ((EditText) register.findViewById(R.id.et_name)).getError().toString());
        // No loading dialog was ever shown, so none of the four presses sent a request.
        assertNull("no request: no loading dialog", ShadowDialog.getLatestDialog());
    }
}
