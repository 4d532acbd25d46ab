/* Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain stand-in written for this project; no map tiles are drawn. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts between screen points and map points around the map's centre, with a flat scale of
 * 360 / (256 * 2^zoom) degrees of longitude per pixel (latitude scaled by its cosine).
 */
public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public LatLng fromScreenLocation(Point point) {
        double perPixel = degreesPerPixel();
        LatLng centre = status.target;
        double dx = point.x - status.targetScreen.x;
        double dy = point.y - status.targetScreen.y;
        return new LatLng(centre.latitude - dy * perPixel * cos(centre), centre.longitude + dx * perPixel);
    }

    Point toScreenLocation(LatLng latLng) {
        double perPixel = degreesPerPixel();
        LatLng centre = status.target;
        int x = status.targetScreen.x + (int) Math.round((latLng.longitude - centre.longitude) / perPixel);
        int y = status.targetScreen.y - (int) Math.round((latLng.latitude - centre.latitude) / (perPixel * cos(centre)));
        return new Point(x, y);
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, status.zoom));
    }

    private static double cos(LatLng centre) {
        return Math.max(0.01, Math.cos(Math.toRadians(centre.latitude)));
    }
}
