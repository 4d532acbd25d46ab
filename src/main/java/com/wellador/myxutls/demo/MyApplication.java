/*
 * Application subclass that stores its own instance in the static ctx during onCreate, so ctx is
 * null before then.
 */
package com.wellador.myxutls.demo;

import android.app.Application;

public class MyApplication extends Application {
    public static final String TAG = "Xutils";
    public static final boolean encryption = false;// 接口数据是否加密
    public static MyApplication ctx;// 本应用实例

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
    }
}
