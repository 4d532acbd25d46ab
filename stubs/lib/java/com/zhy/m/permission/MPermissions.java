/* Stand-in for MPermissions (com.zhy.m.permission): a small working replacement written for this project. */
package com.zhy.m.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions and routes the outcome to the host's {@code $$PermissionProxy}
 * class, found by name. Hosts without a proxy are ignored.
 */
public final class MPermissions {
    public static final String SUFFIX = "$$PermissionProxy";

    private MPermissions() {
    }

    /** Grants at once when everything is already held, else asks for the missing permissions. */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            dispatch(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    /** Same for a fragment; the request goes through the fragment so the result comes back to it. */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        String[] missing = missing(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            dispatch(fragment, requestCode, true);
        } else {
            fragment.requestPermissions(missing, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, requestCode, allGranted(grantResults));
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, requestCode, allGranted(grantResults));
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** An empty result means the request was interrupted, which counts as denied. */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(Object host, int requestCode, boolean granted) {
        PermissionProxy<Object> proxy = findProxy(host);
        if (proxy == null) return;
        if (granted) {
            proxy.grant(host, requestCode);
        } else {
            proxy.denied(host, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object host) {
        try {
            Class<?> proxyClass = Class.forName(host.getClass().getName() + SUFFIX, true, host.getClass().getClassLoader());
            return (PermissionProxy<Object>) proxyClass.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("can not create " + host.getClass().getName() + SUFFIX, e);
        }
    }
}
