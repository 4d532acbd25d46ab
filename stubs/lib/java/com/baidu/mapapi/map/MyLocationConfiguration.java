/* Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain stand-in written for this project; no map tiles are drawn. */
package com.baidu.mapapi.map;

/** How the user's position is shown: a marker image, or a plain dot when it is null. */
public class MyLocationConfiguration {
    final BitmapDescriptor customMarker;

    /** The mode and direction flag change nothing here: the position is drawn without a heading. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL
    }
}
