package com.wellador.org.ff.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the wallet tests share: the way in from the "me" tab, moving between screens, typing a pay password. */
final class WalletScreens {
    private WalletScreens() {}

    /** Logs in, opens the main screen, and opens the wallet from the "me" tab. */
    static WalletActivity openWallet(JSONObject user) {
        Host.login(user);
        return walletFromMeTab();
    }

    /** The logged-in user opens the main screen, and the wallet from its "me" tab. */
    static WalletActivity walletFromMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.until(() -> App.getInstance().getUserInfo() != null);
        main.findViewById(R.id.rbtn_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(main, R.id.view_wallet);
        WalletActivity wallet = next(main, WalletActivity.class);
        Host.until(() -> wallet.amount != null);
        return wallet;
    }

    /** The screen that `from` started, opened with the Intent it gave. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        shadowOf(from).clearNextStartedActivities();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished child's result to the screen that started it. */
    static void returnTo(Activity parent, Activity child) {
        assertTrue(child + " is still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A view's text in the i-th record row of the wallet list. */
    static String recordText(WalletActivity wallet, int i, int id) {
        ListView list = wallet.findViewById(R.id.lv_wallet_records);
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(id)).getText().toString();
    }

    static void typePassword(Activity activity, String pwd) {
        GridPasswordView view = activity.findViewById(R.id.pswView);
        ((EditText) view.getChildAt(0)).setText(pwd);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the records list down and lets go, as the user refreshes. */
    static void pullToRefresh(WalletActivity wallet) {
        ListView list = wallet.findViewById(R.id.lv_wallet_records);
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 11, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0));
        }
    }

    /**
     * Money arriving in the wallet: the app's pay request for a recharge, then the payment provider's notice
     * that it was paid (what the stand-in records is the only thing that moves the balance).
     */
    static void rechargePaid(JSONObject user, double money) {
        int before = orders(user).size();
        Map<String, Object> info = new HashMap<>();
        info.put("feeType", 40);
        info.put("price", money);
        info.put("quantity", 1);
        info.put("total_fee", money);
        RequestMethod.getInstance().getPayInfoFromService(info);
        Host.until(() -> orders(user).size() > before);
        for (String code : orders(user).keySet()) Backend.start().alipayNotify(code);
    }

    static JSONObject orders(JSONObject user) {
        JSONObject wallet = Backend.start().store.wallets.get(user.getString("id"));
        return wallet == null ? new JSONObject() : wallet.getJSONObject("payOrders");
    }
}
