/*
 * Robolectric tests drive the password-reset screen from the login screen and check the outcome
 * against the backend that Host provides. open goes from the login screen's forgot-password link
 * to the reset screen and asks for a code. reset then fills the code and both password fields and
 * submits. The sent code is read straight from the backend's code store, so no message is ever
 * received. The first test proves the reset by logging in with LoginActivityTest.submit on the
 * same login screen, which is still open underneath.
 */
package com.wellador.org.ff.login;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.personalCenter.MeTab;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /**
     * Returns as soon as the code request has been clicked, before it is answered; callers wait
     * for the button state or a toast before reading the code.
     */
    private static ForgetPwdActivity open(LoginActivity login, String mobile) {
        Host.click(login, R.id.btn_login_forget_pwd);
        ForgetPwdActivity forget = MeTab.next(login, ForgetPwdActivity.class);
        Host.type(forget, R.id.et_mobile_num, mobile);
        Host.click(forget, R.id.btn_verify_code);
        return forget;
    }

    private static void reset(ForgetPwdActivity forget, String code, String pwd, String confirm) {
        Host.type(forget, R.id.et_verify_code, code);
        Host.type(forget, R.id.et_pwd, pwd);
        Host.type(forget, R.id.et_pwd_confirm, confirm);
        Host.click(forget, R.id.btn_reset_pwd);
    }

    @Test
    public void theCodeSentToTheMobileSetsANewPasswordThatLogsIn() {
        JSONObject user = Host.newUser("王师傅");
        String mobile = user.getString("mobile");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPwdActivity forget = open(login, mobile);
        // The code button turns disabled once the send is accepted, so waiting for it means the
        // backend has stored the code before it is read.
        Host.until(() -> !forget.findViewById(R.id.btn_verify_code).isEnabled());
        // Codes are stored under the mobile joined with "/2"; the account-security test reads its
        // binding code under "/3" the same way.
        reset(forget, Host.backend().store.codes.get(mobile + "/2"), "newpass1", "newpass1");
        Host.until(forget::isFinishing);
        assertEquals("密码已重置，请使用新密码登录", ShadowToast.getTextOfLatestToast());

        // Host.newUser users start with the password 123456 (the second test asserts it), so this
        // attempt shows that the old password no longer works.
        LoginActivityTest.submit(login, mobile, "123456");
        Host.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivityTest.submit(login, mobile, "newpass1");
        Host.until(login::isFinishing);
        assertEquals(user.getString("id"), App.getInstance().getUserAccessInfo().getId());
    }

    @Test
    public void anUnknownMobileAWrongCodeAndUnequalPasswordsAreRefused() {
        JSONObject user = Host.newUser("王师傅");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A mobile that was never registered is refused when the code is requested; the button
        // stays enabled because no countdown starts.
        ForgetPwdActivity unknown = open(login, Host.newMobile());
        Host.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unknown.findViewById(R.id.btn_verify_code).isEnabled());

        ForgetPwdActivity forget = open(login, user.getString("mobile"));
        Host.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = Host.backend().store.codes.get(user.getString("mobile") + "/2");
        // Unequal passwords are caught on the screen itself: the error is already on the
        // confirmation field with no wait, because no request is made.
        reset(forget, code, "newpass1", "newpass2");
        assertEquals("两次密码输入不一致", ((EditText) forget.findViewById(R.id.et_pwd_confirm)).getError().toString());
        // Picks a six-digit code that must differ from the one sent: 000000, or 111111 when 000000
        // is the real code.
        reset(forget, code.equals("000000") ? "111111" : "000000", "newpass1", "newpass1");
        Host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // None of the refused attempts changed the stored password or logged anyone in.
        assertEquals("123456", user.getString("password"));
        assertNull(App.getInstance().getUserAccessInfo());
    }
}
