package com.wellador.org.ff.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account and personal-centre tests share: the main screen's "me" tab, moving between screens. */
public final class MeTab {
    private static final Map<Activity, Integer> REQUESTS = new WeakHashMap<>();
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();
    private MeTab() {}

    /** Logs the user in, opens the main screen (which fetches the user) and its "me" tab. */
    public static ActivityController<MainActivity> open(JSONObject user) {
        Host.login(user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.until(() -> App.getInstance().getUserInfo() != null);
        main.get().findViewById(R.id.rbtn_me).performClick();
        long settled = System.currentTimeMillis() + 1000; // the tab fetches the user again: let that answer arrive
        Host.until(() -> System.currentTimeMillis() > settled);
        return main;
    }

    /** Leaves the "me" tab and comes back, which fetches the user again; waits until the user is as expected. */
    public static void refresh(MainActivity main, java.util.concurrent.Callable<Boolean> expected) {
        main.findViewById(R.id.rbtn_msg).performClick();
        main.findViewById(R.id.rbtn_me).performClick();
        Host.until(expected);
    }

    /** The screen of class cls once the app has started it, opened with the Intent it gave. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        Host.until(() -> (found[0] = started(from, cls)) != null);
        Integer code = null;
        for (ShadowActivity.IntentForResult f; (f = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (f.intent == found[0]) code = f.requestCode;
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, found[0]).setup();
        if (code != null) REQUESTS.put(controller.get(), code);
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Leaves a screen that next() opened, as the back key does (it is destroyed). */
    public static void close(Activity activity) {
        activity.finish();
        CONTROLLERS.get(activity).pause().stop().destroy();
    }

    /** The Intent of a start of cls among the starts not yet looked at (all taken off the queue), or null. */
    public static Intent started(Activity from, Class<?> cls) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Hands the finished child's result to the screen that started it (under the request code it was started with). */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child + " is still open", child.isFinishing());
        Integer code = REQUESTS.get(child);
        if (code != null) shadowOf(parent).callOnActivityResult(code, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        else shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of the list that shows the text (a check-box row is ticked). */
    public static void tap(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (!shows(row, text)) continue;
            if (row instanceof CheckBox) row.performClick();
            else list.performItemClick(row, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether the view or one of its children shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
