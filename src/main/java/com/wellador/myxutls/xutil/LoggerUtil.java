/*
 * Wraps the orhanobut Logger, configured once at class load to print no method lines or thread
 * info.
 */
package com.wellador.myxutls.xutil;

import com.orhanobut.logger.Logger;

/**
 * 扩展Logger
 */
public class LoggerUtil {
    static {
        Logger.init().methodCount(0).hideThreadInfo();
    }

    /**
     * 扩展i参数
     *
     * @param tag 标签
     * @param msg 日志信息
     */
    public static void i(String tag, String msg) {
        // The tag is never forwarded; null messages are dropped.
        if (msg != null) {
            Logger.i(msg);
        }
    }

    public static void i(String msg) {
        i("Xutils", msg);
    }

    public static void logJson(String json) {
        Logger.json(json);
    }

}
