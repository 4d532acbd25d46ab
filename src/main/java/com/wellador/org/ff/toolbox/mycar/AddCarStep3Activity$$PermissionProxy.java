package com.wellador.org.ff.toolbox.mycar;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes permission results by request code. Only 1 is handled, matching REQUEST_PHOTO_PERMISSION, so
 * other codes are dropped and no rationale is ever shown.
 */
public class AddCarStep3Activity$$PermissionProxy implements PermissionProxy<AddCarStep3Activity> {
    @Override
    public void grant(AddCarStep3Activity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionHas();
                break;
        }
    }

    @Override
    public void denied(AddCarStep3Activity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionNone();
                break;
        }
    }

    @Override
    public void rationale(AddCarStep3Activity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
