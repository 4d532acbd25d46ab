/*
 * A chainable builder that collects options for picking photos (camera tile, maximum count, single
 * or multi mode, preselected paths) and starts MultiPhotoSelectorActivity with them as Intent
 * extras. create() hands out one shared instance, so option values set by one caller stay in place
 * for the next start unless set again. start first checks storage permission through
 * PermissionUtils and only shows a toast when it is missing; it asks for no permission itself. A
 * missing camera permission turns the camera option off on the shared instance.
 */
package com.wellador.myxutls.xutil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.ArrayList;

import me.nereo.multi_image_selector.R;

public class PhotoSelect {

    public static final String EXTRA_RESULT = "select_result";

    private boolean mShowCamera = false;
    /**
     * Default upper limit of 9 images when count() is never called.
     */
    private int mMaxCount = 9;
    /**
     * 0 means single selection and 1 means multiple, as set by single() and multi(); it is passed
     * on as select_count_mode.
     */
    private int mMode = 1;
    private ArrayList<String> mOriginData;

    /**
     * The only instance ever built, since both constructors are private and only create() calls
     * them.
     */
    private static PhotoSelect sSelector;


    private PhotoSelect() {
    }

    @Deprecated
    private PhotoSelect(Context context) {
    }

    /**
     * The context argument is ignored; it returns the same shared instance as create().
     */
    @Deprecated
    public static PhotoSelect create(Context context) {
        if(sSelector == null) {
            sSelector = new PhotoSelect(context);
        }

        return sSelector;
    }

    public static PhotoSelect create() {
        if(sSelector == null) {
            sSelector = new PhotoSelect();
        }

        return sSelector;
    }

    public PhotoSelect showCamera(boolean show) {
        this.mShowCamera = show;
        // Returns sSelector rather than this; because create() is the only source of instances,
        // both refer to the same object and chaining keeps working.
        return sSelector;
    }

    public PhotoSelect count(int count) {
        this.mMaxCount = count;
        return sSelector;
    }

    public PhotoSelect single() {
        this.mMode = 0;
        return sSelector;
    }

    public PhotoSelect multi() {
        this.mMode = 1;
        return sSelector;
    }

    public PhotoSelect origin(ArrayList<String> images) {
        this.mOriginData = images;
        return sSelector;
    }

    public void start(Activity activity, int requestCode) {
        if(this.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if(!this.hasPermission(activity, Manifest.permission.CAMERA)) {
                // This write sticks on the shared instance, so a later start keeps the camera
                // hidden even after the permission is granted, unless showCamera(true) is called
                // again.
                this.mShowCamera = false;
            }

            activity.startActivityForResult(this.createIntent(activity), requestCode);
        } else {
            // Without storage permission the selector is never opened and the caller gets no
            // result.
            Toast.makeText(activity, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }

    }

    public void start(Fragment fragment, int requestCode) {
        // The fragment needs to be attached so getContext returns a context for the permission
        // check, the toast and the Intent.
        Context context = fragment.getContext();
        if(this.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if(!this.hasPermission(context, Manifest.permission.CAMERA)) {
                this.mShowCamera = false;
            }

            fragment.startActivityForResult(this.createIntent(context), requestCode);
        } else {
            Toast.makeText(context, R.string.mis_error_no_permission, Toast.LENGTH_SHORT).show();
        }

    }

    private boolean hasPermission(Context mContext, String per) {
       return PermissionUtils.checkPermission(mContext , per);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiPhotoSelectorActivity.class);
        intent.putExtra("show_camera", this.mShowCamera);
        intent.putExtra("max_select_count", this.mMaxCount);
        // Preselected paths are sent only when origin() was given a list; otherwise default_list
        // is absent from the Intent.
        if(this.mOriginData != null) {
            intent.putStringArrayListExtra("default_list", this.mOriginData);
        }

        intent.putExtra("select_count_mode", this.mMode);
        return intent;
    }



}
