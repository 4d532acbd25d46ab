/*
 * Routes MPermissions callbacks to BusinessLicenseVerifyActivity. For request code 1, a grant
 * calls permissionHas and a denial calls permissionNone; other codes are ignored.
 * needShowRationale returns false and rationale is empty, so no rationale step is offered.
 */
package com.wellador.org.ff.company;

import com.zhy.m.permission.PermissionProxy;

public class BusinessLicenseVerifyActivity$$PermissionProxy implements PermissionProxy<BusinessLicenseVerifyActivity> {
    @Override
    public void grant(BusinessLicenseVerifyActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionHas();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(BusinessLicenseVerifyActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionNone();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(BusinessLicenseVerifyActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
