/* Stand-in for the Baidu map SDK (com.baidu.mapapi.utils): a plain stand-in written for this project. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts a point into the map's coordinates. The location stand-in already hands out the
 * coordinates Android reports, which the map uses as they are, so the conversion keeps the point.
 */
public class CoordinateConverter {
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        return coord;
    }

    public enum CoordType {
        GPS
    }
}
