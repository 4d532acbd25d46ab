/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a plain stand-in written for this project; answers are built from the question, not from a place database. */
package com.baidu.mapapi.search.geocode;

/** Told the answers of a GeoCoder, on the main thread. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
