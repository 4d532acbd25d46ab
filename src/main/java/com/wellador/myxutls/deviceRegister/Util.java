/*
 * Builds DeviceInfo objects from the running handset: brand, device id and OS release.
 * getDeviceInfo also asks for READ_PHONE_STATE on Android 6.0 (M) and later when it is not yet
 * granted. getRandomDeviceInfo skips the permission step and uses Build.ID as the device id.
 */
package com.wellador.myxutls.deviceRegister;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.wellador.myxutls.deviceRegister.model.DeviceInfo;
import com.wellador.myxutls.xutil.AppUtils;

public class Util {
    /**
     * 用于运行期权限验证
     */
    public static DeviceInfo getDeviceInfo(Activity context) {
        DeviceInfo deviceInfo = new DeviceInfo();

        // 如果没有读取手机状态权限，则请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 读取手机状态的权限
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous: the method does not wait for the answer, which
                // arrives in the activity's onRequestPermissionsResult with code 99, and the
                // device id below is read at once either way.
                context.requestPermissions(
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        Constant.TASK_IDS.REQUEST_PERMISSION_PHONE_STATE);
            }
        }

        deviceInfo.setTerminalBrand(android.os.Build.BRAND);//取出手机品牌
        deviceInfo.setDeviceId(AppUtils.getEquDeviceId(context));//设备ID
        deviceInfo.setTerminalVersion(android.os.Build.VERSION.RELEASE);//系统版本
        return deviceInfo;
    }

    public static DeviceInfo getRandomDeviceInfo(Activity context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setTerminalBrand(android.os.Build.BRAND);//取出手机品牌
        deviceInfo.setDeviceId(Build.ID);//设备ID
        deviceInfo.setTerminalVersion(android.os.Build.VERSION.RELEASE);//系统版本
        return deviceInfo;
    }
}
