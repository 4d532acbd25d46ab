/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
