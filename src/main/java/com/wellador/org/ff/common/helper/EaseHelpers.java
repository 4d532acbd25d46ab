/*
 * Lazily built single instance; getInstance is synchronized so concurrent first calls share one
 * object.
 */
package com.wellador.org.ff.common.helper;

public class EaseHelpers {
    private static EaseHelpers instance = null;

    public static synchronized EaseHelpers getInstance() {
        if (instance == null) {
            instance = new EaseHelpers();
        }
        return instance;
    }
}
