/* Stand-in for JPush (cn.jpush.android.api): a plain stand-in written for this project; no push service is reachable. */
package cn.jpush.android.api;

import android.content.Context;

/** Accepts the app's set-up calls; no push messages ever arrive. */
public class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
