/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate;

/** Result of an asynchronous SDK call; the stand-in calls it on the main thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
