/* Stand-in for the Baidu location SDK (com.baidu.location): a plain stand-in written for this project over android.location. */
package com.baidu.location;

import android.location.Location;

/**
 * One location fix, taken from an Android Location. The address parts (province, city, district,
 * street) are unknown here and read as null, as when no address was asked for.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
