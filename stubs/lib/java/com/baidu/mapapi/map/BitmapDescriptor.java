/* Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain stand-in written for this project; no map tiles are drawn. */
package com.baidu.mapapi.map;

/** An image for the map, named by its drawable resource. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
