/*
 * Robolectric test of the wallet screen: a new user opens it from the main screen's "me" tab and
 * sees a zero balance and no records, then a paid recharge of 25.5 appears after a pull-to-refresh
 * as balance 25.50 and one record.
 */
package com.wellador.org.ff.wallet;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.wellador.org.ff.wallet.WalletScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void showsTheBalanceAndRecordsAndAPullRefreshsThem() {
        JSONObject user = Host.newUser("钱师傅");
        WalletActivity wallet = WalletScreens.openWallet(user);
        assertEquals("0.00", text(wallet, R.id.tv_wallet_amount));
        ListView list = wallet.findViewById(R.id.lv_wallet_records);
        // Counts only record rows, because the adapter's count includes the list's header and
        // footer views.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        WalletScreens.rechargePaid(user, 25.5);
        WalletScreens.pullToRefresh(wallet);
        // The refresh answer arrives on a worker thread, so the main looper is run until the
        // balance text changes rather than asserted at once.
        Host.until(() -> "25.50".equals(text(wallet, R.id.tv_wallet_amount)));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Row 0 is the recharge, shown with the ￥ sign and two decimals (25.5 becomes 25.50).
        assertEquals("￥25.50", WalletScreens.recordText(wallet, 0, R.id.tv_wallet_transation_record_amount));
        assertEquals("支付宝充值", WalletScreens.recordText(wallet, 0, R.id.tv_wallet_transation_record_content));
    }
}
