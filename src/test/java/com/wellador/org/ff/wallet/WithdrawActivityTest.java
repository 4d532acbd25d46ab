/*
 * Robolectric tests of withdrawing from the wallet. Each test starts a fresh user whose balance is
 * raised to 50 by a paid recharge and a refresh, then fills in the withdraw screen. A withdrawal
 * of 20.5 passes through the result screen, and once both child screens hand their results back,
 * the wallet shows 29.50 and a withdrawal record. A withdrawal of 50.01 is refused on the amount
 * field, with no screen opened and the backend's balance unchanged.
 */
package com.wellador.org.ff.wallet;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static com.wellador.org.ff.wallet.WalletScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Waits for 50.00 on screen, so each test starts only after the recharge is both recorded and
     * fetched by the wallet.
     */
    private static WalletActivity walletWith50(JSONObject user) {
        WalletActivity wallet = WalletScreens.openWallet(user);
        WalletScreens.rechargePaid(user, 50);
        WalletScreens.pullToRefresh(wallet);
        Host.until(() -> "50.00".equals(text(wallet, R.id.tv_wallet_amount)));
        return wallet;
    }

    @Test
    public void aWithdrawalWithinTheBalanceLeavesTheWalletWithTheRest() {
        JSONObject user = Host.newUser("钱师傅");
        WalletActivity wallet = walletWith50(user);
        Host.click(wallet, R.id.btn_wallet_withdraw);
        WithdrawActivity withdraw = WalletScreens.next(wallet, WithdrawActivity.class);
        Host.type(withdraw, R.id.et_account, "qian@example.com");
        Host.type(withdraw, R.id.et_withdraw_money, "20.5");
        Host.click(withdraw, R.id.btn_next_step);
        // The next-step request is answered off the main thread, so the test waits for a started
        // activity before building the result screen from it.
        Host.until(() -> shadowOf(withdraw).peekNextStartedActivity() != null);

        WithdrawApplyResultActivity result = WalletScreens.next(withdraw, WithdrawApplyResultActivity.class);
        assertEquals("qian@example.com", text(result, R.id.tv_account));
        assertEquals("20.5", text(result, R.id.tv_withdraw_apply_success_amount));
        Host.click(result, R.id.btn_withdraw_apply_success_ok);
        // Results go back innermost first, result to withdraw and then withdraw to wallet, as the
        // screens were stacked; the wallet then shows 50 − 20.5 = 29.50.
        WalletScreens.returnTo(withdraw, result);
        WalletScreens.returnTo(wallet, withdraw);
        Host.until(() -> "29.50".equals(text(wallet, R.id.tv_wallet_amount)));
        // The withdrawal is the newest record and sits at index 0, ahead of the earlier recharge.
        assertEquals("提现至支付宝账户qian@example.com",
                WalletScreens.recordText(wallet, 0, R.id.tv_wallet_transation_record_content));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefusedBeforeItIsSent() {
        JSONObject user = Host.newUser("钱师傅");
        WalletActivity wallet = walletWith50(user);
        Host.click(wallet, R.id.btn_wallet_withdraw);
        WithdrawActivity withdraw = WalletScreens.next(wallet, WithdrawActivity.class);
        Host.type(withdraw, R.id.et_account, "qian@example.com");
        Host.type(withdraw, R.id.et_withdraw_money, "50.01");
        Host.click(withdraw, R.id.btn_next_step);
        // 50.01 exceeds the 50.00 balance by one cent, which is enough for the field to show the
        // shortage error.
        assertEquals("您的余额不足!", ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).getError().toString());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        // Reads the balance straight from the backend's store to prove nothing was withdrawn there
        // either.
        assertEquals("50.00", Backend.start().store.wallets.get(user.getString("id")).getBigDecimal("amount").toPlainString());
    }
}
