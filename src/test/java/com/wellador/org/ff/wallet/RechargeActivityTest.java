/*
 * Tests recharging the wallet through the Alipay pay screen: an unpaid attempt, a paid one whose
 * amount reaches the wallet after the backend notification, and an amount below the minimum.
 * payScreen keeps the RechargeActivity in a field so that results can later be handed back down
 * through it. PayTask's static answer field is switched by reflection to choose the payment
 * outcome.
 */
package com.wellador.org.ff.wallet;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.wellador.org.ff.R;
import com.wellador.org.ff.wallet.alipay.OmaPayActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.Backend;

import static com.wellador.org.ff.wallet.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * Set by payScreen and used when the paid test returns down the screen stack.
     */
    private RechargeActivity recharge;

    /** From the wallet to the pay screen with the amount typed. */
    private OmaPayActivity payScreen(WalletActivity wallet, String money) {
        Host.click(wallet, R.id.btn_wallet_recharge);
        recharge = WalletScreens.next(wallet, RechargeActivity.class);
        Host.type(recharge, R.id.et_recharge_money, money);
        Host.click(recharge, R.id.btn_next_step);
        // The pay screen starts only after the recharge order is created, so the test polls for
        // the started intent.
        Host.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return WalletScreens.next(recharge, OmaPayActivity.class);
    }

    private static void payAndWait(OmaPayActivity pay) {
        // Resetting first means the wait below ends only on this payment's toast, not on an
        // earlier one.
        ShadowToast.reset();
        Host.click(pay, R.id.btn_paySure);
        Host.until(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void anUnpaidRechargeShowsPayFailedAndStays() {
        JSONObject user = Host.newUser("钱师傅");
        OmaPayActivity pay = payScreen(WalletScreens.openWallet(user), "10");
        assertEquals("￥10.0", text(pay, R.id.tv_pay_money));
        assertEquals("充值", text(pay, R.id.tv_fee_type));
        String code = text(pay, R.id.tv_pay_code);
        // The pay code on screen is the key of the user's order in the Backend.
        assertTrue(WalletScreens.orders(user).containsKey(code));

        Host.click(pay, R.id.view_pay_ali); // the Alipay section answers its tap
        payAndWait(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(WalletScreens.orders(user).getJSONObject(code).getBooleanValue("paid"));
    }

    @Test
    public void aPaidRechargeShowsTheResultAndTheWalletTheNotifiedMoney() throws Exception {
        JSONObject user = Host.newUser("钱师傅");
        WalletActivity wallet = WalletScreens.openWallet(user);
        OmaPayActivity pay = payScreen(wallet, "12.5");
        Field answer = PayTask.class.getDeclaredField("answer");
        answer.setAccessible(true);
        try {
            // The finally block puts back "6001" even if the wait fails, so the static value set
            // for this test does not carry into other tests in the same process.
            answer.set(null, "9000");
            payAndWait(pay);
        } finally {
            answer.set(null, "6001");
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        RechargeResultActivity result = WalletScreens.next(pay, RechargeResultActivity.class);
        assertEquals("支付宝", text(result, R.id.tv_recharge_way));
        assertEquals("12.5", text(result, R.id.tv_recharge_amount));

        // Alipay notifies the backend; then 完成 goes back through the pay and recharge screens to the wallet.
        Backend.start().alipayNotify(text(pay, R.id.tv_pay_code));
        Host.click(result, R.id.btn_complete);
        WalletScreens.returnTo(pay, result);
        WalletScreens.returnTo(recharge, pay);
        WalletScreens.returnTo(wallet, recharge);
        Host.until(() -> "12.50".equals(text(wallet, R.id.tv_wallet_amount)));
    }

    @Test
    public void anAmountBelowOneCentIsRefused() {
        WalletActivity wallet = WalletScreens.openWallet(Host.newUser("钱师傅"));
        Host.click(wallet, R.id.btn_wallet_recharge);
        RechargeActivity recharge = WalletScreens.next(wallet, RechargeActivity.class);
        // An amount of 0.00 is refused at once with a toast, below the 0.01 minimum.
        Host.type(recharge, R.id.et_recharge_money, "0.00");
        Host.click(recharge, R.id.btn_next_step);
        assertEquals("最小金额不低于0.01", ShadowToast.getTextOfLatestToast());
    }
}
