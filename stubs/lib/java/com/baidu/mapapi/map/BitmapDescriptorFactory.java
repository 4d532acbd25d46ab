/* Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain stand-in written for this project; no map tiles are drawn. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
