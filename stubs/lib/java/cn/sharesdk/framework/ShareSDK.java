/* Stand-in for ShareSDK (cn.sharesdk.framework): a plain stand-in written for this project. */
package cn.sharesdk.framework;

import android.content.Context;

/** Nothing to set up: sharing goes through Android's own share sheet. */
public class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
