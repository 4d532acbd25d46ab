/*
 * Routes permission callbacks for request code 1 onto ComplainContentActivity: a grant calls
 * permissionHas and a denial calls permissionNone, while other codes do nothing. No rationale step
 * ever runs, because needShowRationale returns false for every code.
 */
package com.wellador.org.ff.common.activity;

import com.zhy.m.permission.PermissionProxy;

public class ComplainContentActivity$$PermissionProxy implements PermissionProxy<ComplainContentActivity> {
    @Override
    public void grant(ComplainContentActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionHas();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(ComplainContentActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionNone();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(ComplainContentActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
