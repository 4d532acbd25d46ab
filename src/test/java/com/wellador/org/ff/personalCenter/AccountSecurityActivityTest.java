/*
 * Robolectric tests of the account and security screen, reached through the me tab, where the
 * tests change the bound mobile and the email. Each change is checked on the screen after
 * MeTab.returnTo hands back the editor's result, and again in the backend's user record. The email
 * is also checked in the app's user info.
 */
package com.wellador.org.ff.personalCenter;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.wellador.org.ff.personalCenter.MeTab.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    /** "me" tab → settings → account and security. */
    static AccountSecurityActivity open(JSONObject user) {
        MainActivity main = MeTab.open(user).get();
        Host.click(main, R.id.view_setting);
        SettingActivity setting = MeTab.next(main, SettingActivity.class);
        Host.click(setting, R.id.ll_account_security);
        return MeTab.next(setting, AccountSecurityActivity.class);
    }

    @Test
    public void anotherMobileIsBoundWithTheCodeSentToIt() {
        JSONObject user = Host.newUser("钱师傅");
        JSONObject other = Host.newUser("孙师傅");
        AccountSecurityActivity security = open(user);
        assertEquals(user.getString("mobile"), text(security, R.id.tv_mobile_number));
        Host.click(security, R.id.ll_mobile_number);
        BundleMobileActivity bind = MeTab.next(security, BundleMobileActivity.class);
        Host.type(bind, R.id.et_new_mobile_number, other.getString("mobile"));
        Host.click(bind, R.id.btn_verify_code);
        // A mobile that already belongs to another user is refused when the code is asked for.
        Host.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        String mobile = Host.newMobile();
        Host.type(bind, R.id.et_new_mobile_number, mobile);
        Host.click(bind, R.id.btn_verify_code);
        // The disabled button shows that the code was sent and stored.
        Host.until(() -> !bind.findViewById(R.id.btn_verify_code).isEnabled());
        // Binding codes are kept under the mobile joined with "/3".
        Host.type(bind, R.id.et_verify_code, Host.backend().store.codes.get(mobile + "/3"));
        Host.click(bind, R.id.btn_confirm_modify);
        Host.until(bind::isFinishing);
        // Returning the result lets the security screen show the new number.
        MeTab.returnTo(security, bind);
        assertEquals(mobile, text(security, R.id.tv_mobile_number));
        // The backend's user record now holds the new mobile.
        assertEquals(mobile, user.getString("mobile"));
    }

    @Test
    public void theEmailIsCheckedAndSaved() {
        JSONObject user = Host.newUser("钱师傅");
        AccountSecurityActivity security = open(user);
        Host.click(security, R.id.ll_mail);
        ModifyPersonalInfoActivity edit = MeTab.next(security, ModifyPersonalInfoActivity.class);
        Host.type(edit, R.id.et_content, "qian@");
        Host.click(edit, R.id.btn_header_title_right);
        // The check happens on the screen: the field error appears at once, with no wait.
        assertEquals("请输入正确的邮箱格式", ((EditText) edit.findViewById(R.id.et_content)).getError().toString());
        Host.type(edit, R.id.et_content, "qian@example.com");
        Host.click(edit, R.id.btn_header_title_right);
        Host.until(edit::isFinishing);
        MeTab.returnTo(security, edit);
        assertEquals("qian@example.com", text(security, R.id.tv_mail));
        // The email is saved both in the app's user info and in the backend record.
        assertEquals("qian@example.com", App.getInstance().getUserInfo().getEmail());
        assertEquals("qian@example.com", user.getString("email"));
    }
}
