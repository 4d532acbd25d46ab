/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a plain stand-in written for this project; answers are built from the question, not from a place database. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Answers point lookups on the main thread, after the call returns. There is no address database
 * here, so the address is the point's own coordinates ("latitude,longitude") and no nearby places
 * are known. A lookup without a point is answered RESULT_NOT_FOUND.
 */
public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) return false;
        final ReverseGeoCodeResult result;
        if (option.location == null) {
            result = new ReverseGeoCodeResult(null, null, null);
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            String address = String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
            result = new ReverseGeoCodeResult(address, option.location, new ArrayList<PoiInfo>());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Answers still pending are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
