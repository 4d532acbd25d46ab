/*
 * Static helpers over Context and PackageManager. They cover this app's name, version, package
 * name and icon, another app's icon, resource lookups, device model and identifiers, a gender
 * label, and placing a phone call after a permission check. The getters for this app's name,
 * version, package and icon return null for a null context, and the package lookups print the
 * stack trace and return null instead of throwing. isZh and whatLanguage are instance methods and
 * need an AppUtils object.
 */
package com.wellador.myxutls.xutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * 获取 当前APP的 包名（packageName）和 APP名称（appName）和版本号versionName
 */
public class AppUtils {

    public static boolean DEBUG = true;
    public static String TAG = "AppUtils";

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        String appName = null;
        if (context == null) {
            return appName;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Only NameNotFoundException is caught; any exception from resolving labelRes through
            // getString reaches the caller.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * [获取应用程序版本名称信息]
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        if (context == null) {
            return versionName;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用程序包名
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * 获取应用icon
     */
    @SuppressLint("NewApi")
    public static Drawable getIcon(Context context) {
        Drawable icon = null;
        if (context == null) {
            return icon;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int iconRes = packageInfo.applicationInfo.icon;
            icon = context.getResources().getDrawable(iconRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    public static String getStringResources(Context ctx, int resId) {
        return ctx.getResources().getString(resId);
    }

    public static int getColorResources(Context ctx, int resId) {
        return ctx.getResources().getColor(resId);
    }


    public static String getEquInfo() {
        return Build.MODEL;
    }

    public static String getEquDeviceId(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = null;
        try {
            // Any exception, for example a SecurityException when the phone-state permission is
            // missing, is replaced by a fresh random UUID, so that fallback differs on every call;
            // a null from getDeviceId is returned as is.
            deviceID = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            deviceID = UUID.randomUUID().toString();
        }
        return deviceID;
    }

    public static String getEquSM(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isZh(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Tests only the language code, so a locale with language zh gives true whatever its
        // country, while en gives false.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    public String whatLanguage(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    public static String getGenderString(int gender) {
        String sexStr = null;
        // Codes 0, 1 and 2 map to the labels for not set, male and female; any other value leaves
        // sexStr null.
        switch (gender) {
            case 0:
                sexStr = "未设置";
                break;
            case 1:
                sexStr = "男";
                break;
            case 2:
                sexStr = "女";
                break;
        }
        return sexStr;
    }

    /**
     * 调用系统拨号
     *
     * @param phone 要拨打的电话号码
     */
    public static void call(Context context, String phone) {
        String scheme = "tel";
        Intent intent = new Intent(Intent.ACTION_CALL);
        // fromParts puts the number in the scheme-specific part, so a number of 123456 gives the
        // URI tel:123456.
        Uri uri = Uri.fromParts(scheme, phone, null);
        intent.setData(uri);
        // ACTION_CALL dials at once and needs CALL_PHONE. Without that permission no call is made.
        // Only when the context is an Activity is PermissionUtils asked to request the permission,
        // so the caller has to call again once it is granted.
        if (PermissionUtils.checkPermission(context, "android.permission.CALL_PHONE")) {
            //代表已经获得了权限
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                PermissionUtils.requiresCallPermission((Activity) context);
            }
        }
    }

    /**
     * 根据包名判断app是否已安装。
     *
     * @param packname 包名String 对象
     */

    public static boolean isInstallByread(String packname) {

        // Builds the path from the package name, so com.foo becomes /data/data/com.foo, and
        // reports whether that path exists.
        return new File("/data/data/" + packname).exists();

    }

    /**
     * 根据包名获取app的icon
     *
     * @param packname 包名String 对象
     */

    public static Drawable getAppIcon(Context context, String packname) {

        Drawable drawable = null;
        try {
            // Returns null when no package with that name is found.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packname, 0);
            drawable = applicationInfo.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static double[] getLatLog(){
        // Returns a new array holding the same two fixed values on every call; nothing about the
        // device is read.
        return new double[]{30.315094,120.374909};
    }

}
