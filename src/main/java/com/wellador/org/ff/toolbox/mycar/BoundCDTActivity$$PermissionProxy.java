/*
 * Forwards permission results for request code 1, which is BoundCDTActivity's REQUEST_CAPTURE, to
 * permissionHas or permissionNone. Other codes are ignored, rationale does nothing, and
 * needShowRationale always returns false.
 */
package com.wellador.org.ff.toolbox.mycar;

import com.zhy.m.permission.PermissionProxy;

public class BoundCDTActivity$$PermissionProxy implements PermissionProxy<BoundCDTActivity> {
    @Override
    public void grant(BoundCDTActivity source, int requestCode) {
        // The literal 1 must match REQUEST_CAPTURE in BoundCDTActivity.
        switch (requestCode) {
            case 1:
                source.permissionHas();
                break;
        }
    }

    @Override
    public void denied(BoundCDTActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionNone();
                break;
        }
    }

    @Override
    public void rationale(BoundCDTActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
