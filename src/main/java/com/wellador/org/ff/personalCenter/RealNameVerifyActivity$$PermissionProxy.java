/*
 * Routes permission results to the activity by request code. Code 1 calls permissionHas when
 * granted and permissionNone when denied; code 2 calls permissionHass and permissionNones. Any
 * other code does nothing.
 */
package com.wellador.org.ff.personalCenter;

import com.zhy.m.permission.PermissionProxy;

public class RealNameVerifyActivity$$PermissionProxy implements PermissionProxy<RealNameVerifyActivity> {

    @Override
    public void grant(RealNameVerifyActivity source, int requestCode) {
        switch(requestCode) {
            case 1:
                source.permissionHas();
                break;
            case 2:
                source.permissionHass();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(RealNameVerifyActivity source, int requestCode) {
        switch(requestCode) {
            case 1:
                source.permissionNone();
                break;
            case 2:
                source.permissionNones();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(RealNameVerifyActivity source, int requestCode) {
        // No request code has a rationale, so this method does nothing and needShowRationale
        // returns false for every code.
        switch(requestCode) {
            default:
                break;
        }
    }
    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            default:
                break;
        }
        return false;
    }
}
