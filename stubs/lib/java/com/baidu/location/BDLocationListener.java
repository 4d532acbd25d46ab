/* Stand-in for the Baidu location SDK (com.baidu.location): a plain stand-in written for this project over android.location. */
package com.baidu.location;

/** Told each location fix, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
