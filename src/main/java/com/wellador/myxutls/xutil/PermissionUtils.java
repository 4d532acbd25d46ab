/*
 * Thin static wrappers around the Android runtime-permission APIs, one set for an Activity and a
 * mirror set for a support Fragment. Every named request method (storage, camera, SMS and so on)
 * narrows to the single-string overload, which wraps the name in a one-element array and reaches
 * the array overload that finally calls the platform. The request code for each named permission
 * comes from SysContent, so a result callback can tell which request returned. checkPermission
 * reports whether every given permission is already granted.
 */
package com.wellador.myxutls.xutil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限组织器
 */
public class PermissionUtils {


    /**
     * 请求权限
     */
    public static void requestPermission(Activity contexts , String[] premissions , int reqCode){
        // A null array is silently ignored and nothing is requested; the outcome is delivered to
        // the activity's onRequestPermissionsResult under reqCode.
        if (premissions != null)
            ActivityCompat.requestPermissions(contexts, premissions, reqCode);

    }

    /**
     * 请求权限
     */
    public static void requestPermission(Fragment contexts , String[] premissions , int reqCode){
        // Uses the fragment's own requestPermissions rather than ActivityCompat, so the result
        // comes back to this fragment's onRequestPermissionsResult and not only to its host
        // activity.
        if (premissions != null)
            contexts.requestPermissions(premissions, reqCode);
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Activity contexts , String[] premissions ){
        // Overloads without a request code pass 0, which is the same value as
        // SysContent.PERMISSIONS, so a callback cannot tell these requests apart from others sent
        // with code 0.
        if (premissions != null)
            requestPermission(contexts , premissions , 0);
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Fragment contexts , String[] premissions ){
        if (premissions != null)
            requestPermission(contexts , premissions , 0);
    }

    /***
     * 执行权限请求
     */
    public static void requestPermission(Activity contexts , String premission , int reqCode){
        // The single name is skipped when StringUtil.isNull rejects it; otherwise it becomes a
        // one-element array for the array overload.
        if (!StringUtil.isNull(premission)) requestPermission(contexts ,  new String[]{premission},reqCode);
    }

    /***
     * 执行权限请求
     */
    public static void requestPermission(Fragment contexts , String premission , int reqCode){
        if (!StringUtil.isNull(premission)) requestPermission(contexts ,  new String[]{premission},reqCode);
    }

    /**
     *  请求储存权限
     */
    public static void requestStoragePermission(Activity contexts){
        // Only READ_EXTERNAL_STORAGE is asked for, under code 0x09 (PERMISSION_STORAGE);
        // WRITE_EXTERNAL_STORAGE is not part of this request.
        requestPermission(contexts, Manifest.permission.READ_EXTERNAL_STORAGE,SysContent.PERMISSION_STORAGE);
    }
    /**
     *  请求储存权限
     */
    public static void requestStoragePermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.READ_EXTERNAL_STORAGE,SysContent.PERMISSION_STORAGE);
    }

    /**
     * 请求手机权限
     */
    public static void requestPhonePermission(Activity contexts){
        // Sent with request code 0x01 (PERMISSION_PHONE), so the callback can match
        // READ_PHONE_STATE results by that value.
        requestPermission(contexts, Manifest.permission.READ_PHONE_STATE,SysContent.PERMISSION_PHONE);
    }

    /**
     * 请求手机权限
     */
    public static void requestPhonePermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.READ_PHONE_STATE,SysContent.PERMISSION_PHONE);
    }

    /**
     * 日历权限
     */
    public static void requestCalendarPermission(Activity contexts){
        requestPermission(contexts, Manifest.permission.READ_CALENDAR,SysContent.PERMISSION_CALENDAR);
    }

    /**
     * 日历权限
     */
    public static void requestCalendarPermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.READ_CALENDAR,SysContent.PERMISSION_CALENDAR);
    }

    /**
     * 相机权限
     */
    public static void requestCameraPermission(Activity contexts){
        requestPermission(contexts, Manifest.permission.CAMERA,SysContent.PERMISSION_CAMERA);
    }

    /**
     * 相机权限
     */
    public static void requestCameraPermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.CAMERA,SysContent.PERMISSION_CAMERA);
    }

    /**
     * 联系人权限
     */
    public static void requestContactsPermission(Activity contexts){
        requestPermission(contexts, Manifest.permission.READ_CONTACTS,SysContent.PERMISSION_CONTACTS);
    }

    /**
     * 联系人权限
     */
    public static void requestContactsPermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.READ_CONTACTS,SysContent.PERMISSION_CONTACTS);
    }

    /**
     * GPS 权限
     */
    public static void requestLocationPermission(Activity contexts){
        // ACCESS_FINE_LOCATION only, sent with code 0x05; the coarse location permission is not
        // requested on its own.
        requestPermission(contexts, Manifest.permission.ACCESS_FINE_LOCATION,SysContent.PERMISSION_LOCATION);
    }

    /**
     * GPS 权限
     */
    public static void requestLocationPermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.ACCESS_FINE_LOCATION,SysContent.PERMISSION_LOCATION);
    }

    /**
     * 麦克风权限
     */
    public static void requestMicrophonePermission(Activity contexts){
        requestPermission(contexts, Manifest.permission.RECORD_AUDIO,SysContent.PERMISSION_MICROPHONE);
    }

    /**
     * 麦克风权限
     */
    public static void requestMicrophonePermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.RECORD_AUDIO,SysContent.PERMISSION_MICROPHONE);
    }

    /**
     * SMS 权限
     */
    public static void requestSMSPermission(Activity contexts){
        requestPermission(contexts, Manifest.permission.SEND_SMS,SysContent.PERMISSION_SMS);
    }

    /**
     * SMS 权限
     */
    public static void requestSMSPermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.SEND_SMS,SysContent.PERMISSION_SMS);
    }

    /**
     * 传感器 权限
     */
    public static void requestSensorsPermission(Activity contexts){
        requestPermission(contexts, Manifest.permission.BODY_SENSORS,SysContent.PERMISSION_SENSORS);
    }

    /**
     * 传感器 权限
     */
    public static void requestSensorsPermission(Fragment contexts){
        requestPermission(contexts, Manifest.permission.BODY_SENSORS,SysContent.PERMISSION_SENSORS);
    }

    /**
     * 电话权限
     */
    public static void requiresCallPermission(Activity context){
        // Reads SysContent.permission_call at call time; that field is not final, so whatever
        // value it holds then is what gets requested, with code 0x0a.
        requestPermission(context, SysContent.permission_call,SysContent.PERMISSION_CALL);
    }

    /**
     * 指定权限是否存在
     */
    public static boolean checkPermission(Context contexts , String[] permissions){
        // Holds the outcome of the latest check; the loop returns as soon as one permission is
        // denied.
        boolean result = false;
        // The array must be non-null, since its length is read directly; an empty array skips the
        // loop and yields true.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Below API 16 each permission is treated as granted without asking the system.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                result = ContextCompat.checkSelfPermission(contexts, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = true;
            }
            // Short-circuit example: for {CAMERA, SEND_SMS} with camera granted and SMS denied,
            // the first pass leaves result true, the second sets it false and the method returns
            // false at once.
            if (!result) return false;
        }
        return true;
    }

    /**
     * 指定权限是否存在
     */
    public static boolean checkPermission(Context contexts , String permission){
        // Wraps the single name so it takes the same per-permission path as the array form.
        return checkPermission(contexts  , new String[]{permission});
    }
}
