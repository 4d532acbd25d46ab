/*
 * Shared constants for the permission helpers: distinct request codes 0 to 10 that tell permission
 * results apart in onRequestPermissionsResult, and the Manifest names of the permissions each
 * helper asks for. PermissionUtils pairs each name with its matching code.
 */
package com.wellador.myxutls.xutil;

import android.Manifest;

/**
 * 系统默认变量
 */
public class SysContent {

    /**
     * 0 is also the code used by PermissionUtils' overloads that take no request code.
     */
    public static final int PERMISSIONS = 0x0 ;//请求全部权限
    public static final int PERMISSION_PHONE = 0x01 ;//请求手机权限
    public static final int PERMISSION_CALENDAR = 0x02 ;//请求日历权限
    public static final int PERMISSION_CAMERA = 0x03 ;//请求相机权限
    public static final int PERMISSION_CONTACTS = 0x04 ;//请求联系人权限
    public static final int PERMISSION_LOCATION = 0x05 ;//请求GPS权限
    public static final int PERMISSION_MICROPHONE = 0x06 ;//请求麦克权限
    public static final int PERMISSION_SENSORS = 0x07 ;//请求传感器权限
    public static final int PERMISSION_SMS = 0x08 ;//请求短信权限
    public static final int PERMISSION_STORAGE = 0x09 ;//请求储存权限
    /**
     * Hex 0x0a is 10, one past the storage code 0x09, so every code from 0 to 10 stays unique.
     */
    public static final int PERMISSION_CALL = 0x0a ;//请求拨打电话权限

//    权限常量
    public static final String permission_storage = Manifest.permission.READ_EXTERNAL_STORAGE ;
    public static final String permission_phone = Manifest.permission.READ_PHONE_STATE ;
    public static final String permission_calendar = Manifest.permission.READ_CALENDAR ;
    public static final String permission_camera = Manifest.permission.CAMERA ;
    public static final String permission_contacts = Manifest.permission.READ_CONTACTS ;
    public static final String permission_location = Manifest.permission.ACCESS_FINE_LOCATION ;
    public static final String permission_microphone = Manifest.permission.RECORD_AUDIO ;
    public static final String permission_sensors = Manifest.permission.BODY_SENSORS ;
    public static final String permission_sms = Manifest.permission.SEND_SMS ;
    /**
     * Not final, unlike the other names, so it can be reassigned at runtime;
     * PermissionUtils.requiresCallPermission requests whatever value it holds at that moment.
     */
    public static String permission_call =  "android.permission.CALL_PHONE";


}
