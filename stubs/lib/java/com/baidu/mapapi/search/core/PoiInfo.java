/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a plain stand-in written for this project; answers are built from the question, not from a place database. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A named place. */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
