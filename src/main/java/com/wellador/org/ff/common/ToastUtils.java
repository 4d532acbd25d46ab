/*
 * Static toast helpers that all pass through show.
 */
package com.wellador.org.ff.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts; a null context (e.g. a cleared WeakReference) shows nothing.
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        // Checked here as well, because the text is looked up on the context before show runs.
        if (context != null) {
            show(context, context.getText(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence msg, int duration) {
        if (context == null) {
            return;
        }
        // Uses the application context when there is one, so the toast holds no reference to an
        // activity. A null message shows as an empty toast.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg == null ? "" : msg, duration).show();
    }
}
