/*
 * The start: runs the app as a user starts it, under Robolectric (the host here). It starts the stand-ins,
 * points the app at them, launches the manifest's launcher activity and lets the app's own start go on
 * (App, SplashActivity, then wherever the app goes). A screen that waits for a tap gets the one a first-time
 * user makes (the guide's "立即体验"). For each screen reached it prints the visible texts and saves a PNG
 * under target/screens/. Run: mvn -B test -Dtest=StartApp
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File screens = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        Backend.start();
        CdtDevice.start();
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launcher);
        for (int step = 0; step < 10 && screen != null; step++) {
            show(screen);
            Intent next = waitForNext(6000);
            if (next == null && tapToGoOn(screen)) next = waitForNext(3000);
            screen = next == null ? null : open(next);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent waitForNext(long millis) throws InterruptedException {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** The guide waits for its button; other screens are left as they are. */
    private boolean tapToGoOn(Activity screen) {
        List<TextView> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        for (TextView text : texts) {
            if ("立即体验".contentEquals(text.getText()) || "跳过".contentEquals(text.getText())) {
                return text.performClick();
            }
        }
        return false;
    }

    private void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        StringBuilder line = new StringBuilder();
        for (TextView text : texts) {
            CharSequence t = text.getText();
            if (t.length() > 0) line.append(line.length() > 0 ? " | " : "").append(t);
            else if (text.getHint() != null) line.append(line.length() > 0 ? " | " : "").append("[").append(text.getHint()).append("]");
        }
        String name = String.format("%02d-%s", ++count, screen.getClass().getSimpleName());
        System.out.println("SCREEN " + name + ": " + line);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
