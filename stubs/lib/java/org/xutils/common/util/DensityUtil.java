/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.common.util;

import android.content.res.Resources;

import org.xutils.x;

/** dp to px with the display metrics of the Application given to x.Ext.init (system metrics before that). */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        Resources res = x.app() != null ? x.app().getResources() : Resources.getSystem();
        return (int) (dpValue * res.getDisplayMetrics().density + 0.5f);
    }
}
