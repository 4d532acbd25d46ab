/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a plain stand-in written for this project; answers are built from the question, not from a place database. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers searches on the main thread, after the call returns. There is no place database here:
 * a search for a keyword finds one place named by the keyword at the centre of the box, its
 * address being those coordinates; an empty keyword or a missing box finds nothing
 * (RESULT_NOT_FOUND, empty list).
 */
public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (!keyword.isEmpty() && option.bound != null && option.pageCapacity > 0) {
            PoiInfo place = new PoiInfo();
            place.location = option.bound.getCenter();
            place.name = keyword;
            place.address = String.format(Locale.US, "%.6f,%.6f", place.location.latitude, place.location.longitude);
            found.add(place);
        }
        final PoiResult result = new PoiResult(found);
        if (found.isEmpty()) result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
