package com.wellador.test;

import android.os.Looper;

import java.util.concurrent.Callable;

import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Shared test helper: the backend stand-in, started once per JVM, and waiting on the main looper. */
public final class Host {
    private Host() {}

    public static Backend backend() {
        return Backend.start();
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads). */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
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
}
