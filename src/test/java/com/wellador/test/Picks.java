package com.wellador.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Child screens and their results for the tests: the screen a caller opened, its answer handed back, photos, the location. */
public final class Picks {
    private Picks() {}

    /** Builds the screen that the caller opened last (with the caller's intent). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity caller, Class<T> expected) {
        ShadowActivity.IntentForResult next = shadowOf(caller).peekNextStartedActivityForResult();
        if (next == null || !expected.getName().equals(next.intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be opened, got " + (next == null ? null : next.intent));
        }
        return Robolectric.buildActivity(expected, next.intent).setup().get();
    }

    /** Hands the finished child's result back to the caller, under the request code it was opened with. */
    public static void answer(Activity caller, Activity child) {
        if (!child.isFinishing()) throw new AssertionError(child + " has not finished");
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(next.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.until(() -> true);
    }

    /** Answers the photo picker that the caller opened with one new picture, as the user picks it. */
    public static File photo(Activity caller) {
        return new File(photos(caller, 1).get(0));
    }

    /** Answers the photo picker that the caller opened with new pictures (their paths). */
    public static ArrayList<String> photos(Activity caller, int count) {
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        if (next == null || !next.intent.getComponent().getClassName().endsWith("MultiPhotoSelectorActivity")) {
            throw new AssertionError("no photo picker opened: " + next);
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) paths.add(picture().getAbsolutePath());
        shadowOf(caller).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        return paths;
    }

    /** A small JPEG picture in a new file. */
    public static File picture() {
        try {
            File file = File.createTempFile("pick", ".jpg");
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(3, 4, 0xff8800);
            ImageIO.write(image, "jpg", file);
            return file;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Grants the permissions, as the user does when asked. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Gives Android's location service a last known location (what the Baidu stand-in hands on). */
    public static void locateAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
