/* Stand-in for the Baidu location SDK (com.baidu.location): a plain stand-in written for this project over android.location. */
package com.baidu.location;

/**
 * Location settings. They are kept, but Android's providers decide accuracy and coordinates here,
 * and a client always delivers one fix per start or request.
 */
public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;
    LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
