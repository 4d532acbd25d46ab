/*
 * Covers the wallet's pay password screens: setting one after the mobile is verified, changing it
 * with the old one, resetting a forgotten one, and refusing a wrong old password or a mismatched
 * confirmation. PayManagerActivity opens, in turn, an optional PhoneNumberVerifyActivity and one
 * or more SetPwdActivity steps, each returned to the manager before the next opens. Results are
 * checked against the wallet the Backend stores, read through payPassword.
 */
package com.wellador.org.ff.wallet;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.PhoneNumberVerifyActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static com.wellador.org.ff.wallet.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PayManagerActivityTest {

    private static String payPassword(JSONObject user) {
        JSONObject wallet = Backend.start().store.wallets.get(user.getString("id"));
        // A user with no wallet entry yet reads as null instead of throwing.
        return wallet == null ? null : wallet.getString("payPassword");
    }

    /** A logged-in user whose pay password was set earlier; the wallet's manage screen. */
    private static PayManagerActivity managerWithPassword(JSONObject user, String pwd) {
        Host.login(user);
        // The password is set through the request layer and polled in the store, so these tests
        // start from a known password without going through the UI.
        RequestMethod.getInstance().changePayPwd(pwd, pwd);
        Host.until(() -> pwd.equals(payPassword(user)));
        return manager(WalletScreens.walletFromMeTab());
    }

    private static PayManagerActivity manager(WalletActivity wallet) {
        Host.click(wallet, R.id.btn_header_title_right);
        return WalletScreens.next(wallet, PayManagerActivity.class);
    }

    /** The code sent to the user's mobile (type 4), typed in; the check closes the screen. */
    private static void verifyMobile(PayManagerActivity manager, JSONObject user) {
        PhoneNumberVerifyActivity verify = WalletScreens.next(manager, PhoneNumberVerifyActivity.class);
        assertEquals(user.getString("mobile"), text(verify, R.id.et_mobile_num));
        assertFalse(verify.findViewById(R.id.et_mobile_num).isEnabled());
        Host.click(verify, R.id.btn_verify_code);
        String key = user.getString("mobile") + "/4";
        // The code is sent asynchronously, so the test waits for the store to hold it before
        // typing it.
        Host.until(() -> Backend.start().store.codes.containsKey(key));
        Host.type(verify, R.id.et_verify_code, Backend.start().store.codes.get(key));
        Host.click(verify, R.id.btn_next_step);
        Host.until(verify::isFinishing);
        WalletScreens.returnTo(manager, verify);
    }

    /** The next password step: the entry is typed and the step closes (after the stand-in's answer, if it asks). */
    private static void enter(PayManagerActivity manager, String pwd) {
        SetPwdActivity step = WalletScreens.next(manager, SetPwdActivity.class);
        WalletScreens.typePassword(step, pwd);
        Host.until(step::isFinishing);
        WalletScreens.returnTo(manager, step);
    }

    @Test
    public void setsAPayPasswordAfterTheMobileIsVerified() {
        JSONObject user = Host.newUser("钱师傅");
        PayManagerActivity manager = manager(WalletScreens.openWallet(user));
        Host.click(manager, R.id.ll_set_pay_pwd);
        verifyMobile(manager, user);
        // The new password is entered twice: once as the entry and once as its confirmation.
        enter(manager, "135790");
        enter(manager, "135790");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // After a successful set, the set-password section is hidden.
        assertEquals(View.GONE, manager.findViewById(R.id.ll_set_pay_pwd_config).getVisibility());
        assertEquals("135790", payPassword(user));
    }

    @Test
    public void changesThePayPasswordWithTheOldOne() {
        JSONObject user = Host.newUser("钱师傅");
        PayManagerActivity manager = managerWithPassword(user, "111111");
        assertEquals(View.GONE, manager.findViewById(R.id.ll_set_pay_pwd_config).getVisibility());
        Host.click(manager, R.id.ll_change_pay_pwd);
        // Changing takes three entries: the old password, the new one and its confirmation.
        enter(manager, "111111");
        enter(manager, "222222");
        enter(manager, "222222");
        assertEquals("222222", payPassword(user));
    }

    @Test
    public void aForgottenPayPasswordIsResetAfterTheMobileIsVerified() {
        JSONObject user = Host.newUser("钱师傅");
        PayManagerActivity manager = managerWithPassword(user, "111111");
        Host.click(manager, R.id.ll_forget_pay_pwd);
        verifyMobile(manager, user);
        enter(manager, "333333");
        enter(manager, "333333");
        assertEquals("333333", payPassword(user));
    }

    @Test
    public void aWrongOldPasswordOrAConfirmationThatDoesNotMatchIsRefused() {
        JSONObject user = Host.newUser("钱师傅");
        PayManagerActivity manager = managerWithPassword(user, "111111");
        Host.click(manager, R.id.ll_change_pay_pwd);
        SetPwdActivity old = WalletScreens.next(manager, SetPwdActivity.class);
        WalletScreens.typePassword(old, "999999");
        // A wrong old password is refused by a toast after the check, and the step stays open.
        Host.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());

        // The confirm step is built directly with 444444 as the expected password, so the mismatch
        // is checked without walking the earlier steps.
        Intent confirm = new Intent(manager, SetPwdActivity.class).putExtra("title", manager.getString(R.string.set_new_pwd))
                .putExtra("tip", manager.getString(R.string.set_pwd_to_confirm)).putExtra("pwd", "444444").putExtra("task", 104);
        SetPwdActivity step = Robolectric.buildActivity(SetPwdActivity.class, confirm).setup().get();
        WalletScreens.typePassword(step, "444445");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());
        // Neither refusal changed the stored password.
        assertEquals("111111", payPassword(user));
    }
}
