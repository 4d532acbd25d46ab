/* Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain stand-in written for this project; no map tiles are drawn. */
package com.baidu.mapapi;

import android.content.Context;

/** Nothing to set up: the stand-in needs no key or native library. */
public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
