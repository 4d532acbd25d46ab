package com.wellador.test;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.db.AeraDao;
import com.wellador.myxutls.db.BrandSeriesDao;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.db.DataItemDao;
import com.wellador.myxutls.db.DataItemStatusDao;
import com.wellador.myxutls.db.DbDao;
import com.wellador.myxutls.db.ModuleBranchDao;
import com.wellador.myxutls.xutil.SharedPreferenceUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.ContactDao;
import com.wellador.org.ff.group.SimpleGroupDao;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.login.LoginActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Shared test helper: the backend stand-in (started once per JVM), waiting on the main looper, logging in. */
public final class Host {
    private static final AtomicInteger MOBILES = new AtomicInteger();
    private static Object lastTestApp;

    private Host() {}

    /**
     * The backend stand-in. On a test's first call it also forgets the screens that earlier tests of this JVM left
     * registered on the app's EventBus (Robolectric keeps static state between tests), so they don't answer this
     * test's events.
     */
    public static Backend backend() {
        if (lastTestApp != org.robolectric.RuntimeEnvironment.getApplication()) {
            lastTestApp = org.robolectric.RuntimeEnvironment.getApplication();
            try {
                java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // the DAOs keep the database of the test that made them: once App has copied this test's
            // dictionary, they are made again on it
            until(() -> !"".equals(SharedPreferenceUtils.get(App.getInstance(), "UpDataTime", "")));
            AeraDao.intent = null;
            BrandSeriesDao.intent = null;
            BrandTopDao.intent = null;
            DataDirDao.intent = null;
            DataItemDao.intent = null;
            DataItemStatusDao.intent = null;
            ModuleBranchDao.intent = null;
            DbDao.intent = null;
            ContactDao.intent = null;
            SimpleGroupDao.intent = null;
        }
        return Backend.start();
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A mobile number no other test of this JVM uses. */
    public static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 % 1000000) * 100 + MOBILES.incrementAndGet() % 100);
    }

    /** A user that the backend knows (registered earlier), with password "123456". */
    public static JSONObject newUser(String name) {
        return backend().addUser(newMobile(), "123456", name);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.performClick()) throw new AssertionError("nothing answered the click on " + view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own LoginActivity, as a user does, and waits until the chat login is done too. */
    public static void login(JSONObject user) {
        backend();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, user.getString("mobile"));
        type(login, R.id.et_pwd, user.getString("password"));
        click(login, R.id.btn_login);
        until(() -> App.getInstance().isUserLogined() && login.isFinishing());
    }
}
