/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.common.util;

import android.util.Log;

/** Error logging to logcat under the tag "xUtils". */
public final class LogUtil {
    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
