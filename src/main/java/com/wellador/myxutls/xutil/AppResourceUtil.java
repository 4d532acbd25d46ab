/*
 * Static shortcuts that forward string and color resource lookups to AppUtils, adding no behaviour
 * of their own.
 */
package com.wellador.myxutls.xutil;

import android.content.Context;

/**
 * 资源读取，同 AppUtils.getStringResources / getColorResources
 */
public class AppResourceUtil {

    public static String getString(Context ctx, int resId) {
        return AppUtils.getStringResources(ctx, resId);
    }

    public static int getColor(Context ctx, int resId) {
        return AppUtils.getColorResources(ctx, resId);
    }
}
