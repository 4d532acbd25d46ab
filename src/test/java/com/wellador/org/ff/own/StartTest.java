/*
 * Robolectric tests follow the app from the launcher through the splash screen, check that the
 * main screen registers the device, and check that its tabs ask for a login. launch resolves the
 * package's launch intent and runs it. nextScreen then polls the application's started activities
 * until one names a component, because the splash screen moves on asynchronously. clickText
 * searches a view tree for a text and clicks it; the first test uses it to press the guide's skip
 * button.
 */
package com.wellador.org.ff.own;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.wellador.myxutls.db.Db;
import com.wellador.myxutls.db.bean.DataItem;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.login.GuideActivity;
import com.wellador.org.ff.login.LoginActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.atomic.AtomicReference;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launcher, Splash, Guide on a fresh install, Main later; device registration; the login gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Opens the launcher activity, as the home screen does, and returns the screen it goes on to. */
    private static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return nextScreen();
    }

    private static Intent nextScreen() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A holder the lambda can fill, since the waited condition cannot assign a local variable.
        AtomicReference<Intent> next = new AtomicReference<>();
        Host.until(() -> {
            Intent started = app.getNextStartedActivity();
            // Started intents without a component are passed over and the wait goes on.
            if (started != null && started.getComponent() != null) next.set(started);
            return next.get() != null;
        });
        return next.get();
    }

    @Test
    public void aFreshInstallShowsTheGuideThenMainAndALaterStartSyncsTheDictionaryOnTheWayToMain() throws Exception {
        Backend backend = Host.backend();
        // A fresh install goes from the splash screen to the guide.
        Intent guide = launch();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // Pressing 跳过 skips the guide and goes straight to the main screen.
        assertTrue(clickText(guideScreen.getWindow().getDecorView(), "跳过"));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        String id = "item" + backend.nextId();
        // A dictionary item added after the first start, under an id not used before, must reach
        // the local database on the second start.
        backend.store.dictionary.add("dataItem", id, "01", "items", "机油");
        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The local database row with that id carries the item's name.
        assertEquals("机油", Db.getDb().selector(DataItem.class).where("ID", "=", id).findAll().get(0).getName());
    }

    @Test
    public void mainRegistersTheDeviceAndSendsItsAppIdWithLaterRequestsAndGatesTheTabsByLogin() {
        Backend backend = Host.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // without a login the message tab opens the login screen
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        // A started intent without a component is skipped by reading the next one.
        if (login.getComponent() == null) login = shadowOf(main).getNextStartedActivityForResult().intent; // after the permission request
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Registration is asynchronous; once the device access info is set, the app has its appId.
        Host.until(() -> App.getInstance().getDeviceAccessInfo() != null);
        String appId = App.getInstance().getDeviceAccessInfo().getAppId();
        // The backend recorded a device under the same appId.
        assertTrue(backend.store.devices.containsKey(appId));

        Host.login(Host.newUser("李师傅"));
        // The login's request, the last one the backend saw, carried that appId.
        assertEquals(appId, backend.last.field("appId"));
        ((RadioButton) main.findViewById(R.id.rbtn_me)).setChecked(true);
        // Checking the me tab's button is enough to make the personal centre fragment visible.
        Host.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fg_personal_center).isVisible());
        // the chosen tab's label stands out from the others
        assertEquals(main.getResources().getColor(R.color.orange), ((RadioButton) main.findViewById(R.id.rbtn_me)).getCurrentTextColor());
        // The message tab's label, which is not chosen, has a different colour.
        assertNotEquals(main.getResources().getColor(R.color.orange), ((RadioButton) main.findViewById(R.id.rbtn_msg)).getCurrentTextColor());
    }

    /**
     * Searches depth first, clicks the first TextView whose text equals text, and returns
     * performClick's result, or false when nothing matches; contentEquals lets styled text match
     * too.
     */
    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
