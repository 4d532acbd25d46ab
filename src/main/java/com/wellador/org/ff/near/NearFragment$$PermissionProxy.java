/*
 * Routes MPermissions results for NearFragment: request code 1 calls permissionHas when granted
 * and permissionNone when denied. Other codes do nothing, and because needShowRationale returns
 * false no rationale step is taken.
 */
package com.wellador.org.ff.near;

import com.zhy.m.permission.PermissionProxy;

public class NearFragment$$PermissionProxy implements PermissionProxy<NearFragment>
{

    @Override
    public void grant(NearFragment source, int requestCode) {
        switch (requestCode)
        {
            case 1:
                source.permissionHas();
                break;
        }
    }

    @Override
    public void denied(NearFragment source, int requestCode) {
        switch (requestCode)
        {
            case 1:
                source.permissionNone();
                break;
        }
    }


    @Override
    public void rationale(NearFragment source, int requestCode)
    {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
