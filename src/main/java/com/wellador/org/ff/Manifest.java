/*
 * Declares the JPush message permission name as a constant.
 */
package com.wellador.org.ff;

/**
 * 权限申请
 */
public final class Manifest {

    //极光推送权限申请
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.wellador.org.cdt.permission.JPUSH_MESSAGE";
    }
}
