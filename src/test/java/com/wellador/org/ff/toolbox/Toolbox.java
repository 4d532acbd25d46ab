package com.wellador.org.ff.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.SharedPreferenceUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.org.ff.toolbox.mycar.MyCarDetialActivity;
import com.wellador.org.ff.toolbox.mycar.MyCarListActivity;
import com.wellador.org.ff.toolbox.mycar.bean.CarBaseInfo;
import com.wellador.test.Host;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the toolbox tests share: the way in from the toolbox tab, moving between screens, a car added earlier. */
public final class Toolbox {
    private Toolbox() {}

    private static Intent main;

    /** Logs in (the login screen opens the main screen) and waits until the app has its bundled dictionary. */
    public static void login(JSONObject user) {
        Host.login(user);
        Host.until(() -> !"".equals(SharedPreferenceUtils.get(App.getInstance(), "UpDataTime", "")));
        for (Intent i; (i = shadowOf(App.getInstance()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) main = i;
        }
    }

    /** The main screen that the login opened, on its toolbox tab; a tile tapped. */
    public static MainActivity tap(int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Toolbox.main).setup().get();
        main.findViewById(R.id.rbtn_feature).performClick();
        Host.click(main, tile);
        return main;
    }

    /** The screen opened last and not yet taken by next(), or null; the system's permission requests are passed over. */
    public static Intent opened(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** The screen that `from` started, opened with the Intent it gave. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Host.until(() -> opened(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the dialog that has the view, and gives the view. */
    public static View dialogView(int id) {
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Hands the finished child's result to the screen that started it. */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child + " is still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen that `parent` started last, as that screen would (a picker, the camera, the scanner). */
    public static void answer(Activity parent, int resultCode, Intent data) {
        Host.until(() -> opened(parent) != null);
        Intent started = shadowOf(parent).getNextStartedActivity();
        shadowOf(parent).receiveResult(started, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in the row-th row of a list (header rows skipped). */
    public static String rowText(Activity activity, int list, int row, int id) {
        ListView lv = activity.findViewById(list);
        return ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv).findViewById(id)).getText().toString();
    }

    /** Taps the row-th row of a list (header rows counted, as the user sees them). */
    public static void tapRow(Activity activity, int list, int row) {
        ListView lv = activity.findViewById(list);
        int position = lv.getHeaderViewsCount() + row;
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a row view (CommonNextRow, CommonNextRightRow) shows on its right. */
    public static String row(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_row_hint)).getText().toString();
    }

    /** The car's detail, opened from its row in My cars (the only car of a new user). */
    public static MyCarDetialActivity detailOfMyOnlyCar() {
        MyCarListActivity list = next(tap(R.id.ll_tool_my_car), MyCarListActivity.class);
        Host.until(() -> rows(list, R.id.lv_mycar) == 1);
        tapRow(list, R.id.lv_mycar, 0);
        MyCarDetialActivity detail = next(list, MyCarDetialActivity.class);
        Host.until(() -> !text(detail, R.id.tv_item_car_plateNum).isEmpty());
        return detail;
    }

    /** Rows a list shows (its own header and footer not counted). */
    public static int rows(Activity activity, int list) {
        ListView lv = activity.findViewById(list);
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Taps the list's "查看更多" footer. */
    public static void more(Activity activity, int list) {
        ListView lv = activity.findViewById(list);
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        ((ViewGroup) footer).getChildAt(0).performClick();
    }

    /** Taps "查看更多" while the user's session has ended on the server (signed in elsewhere), then again once it is back. */
    public static void moreAfterAFailedPage(Activity activity, int list, JSONObject user) {
        String key = user.getString("temKey");
        synchronized (Backend.start().store) {
            user.put("temKey", "elsewhere");
        }
        more(activity, list);
        Host.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.start().store) {
            user.put("temKey", key);
        }
        more(activity, list);
    }

    /** A car that the logged-in user added earlier (through the app's add request); its record. */
    public static JSONObject addCar(String plate, String brandCode) {
        CarBaseInfo info = new CarBaseInfo();
        info.setType(1);
        info.setPlateNumber(plate);
        info.setBrandCode(brandCode);
        info.setModel("CA4250");
        RequestMethod.getInstance().addCar(info);
        Host.until(() -> car(plate) != null);
        return car(plate);
    }

    public static JSONObject car(String plate) {
        synchronized (Backend.start().store) {
            for (JSONObject car : Backend.start().store.cars.values()) if (plate.equals(car.getString("plateNumber"))) return car;
            return null;
        }
    }

    /** A plate that no other test of this JVM uses. */
    public static String newPlate() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        long n = System.nanoTime() / 1000 + PLATES++;
        StringBuilder plate = new StringBuilder("粤B");
        for (int i = 0; i < 5; i++, n /= 24) plate.append(i < 2 ? letters.charAt((int) (n % 24)) : (char) ('0' + n % 10));
        return plate.toString();
    }

    private static int PLATES;
}
