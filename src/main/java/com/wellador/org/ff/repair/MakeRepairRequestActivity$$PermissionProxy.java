/*
 * Routes permission results for request code 1 to MakeRepairRequestActivity: a grant calls
 * permissionHas and a denial calls permissionNone, while any other code does nothing.
 */
package com.wellador.org.ff.repair;

import com.zhy.m.permission.PermissionProxy;

public class MakeRepairRequestActivity$$PermissionProxy implements PermissionProxy<MakeRepairRequestActivity>
{

    @Override
    public void grant(MakeRepairRequestActivity source, int requestCode)
    {
        switch(requestCode)
        {
            case 1:
                source.permissionHas();
            default:
                break;
        }
    }

    @Override
    public void denied(MakeRepairRequestActivity source, int requestCode)
    {
        switch(requestCode)
        {
            case 1:
                source.permissionNone();
            default:
                break;
        }
    }

    @Override
    public void rationale(MakeRepairRequestActivity source, int requestCode)
    {
    }

    /**
     * Returning false means no rationale is requested, which leaves rationale empty.
     */
    @Override
    public boolean needShowRationale(int requestCode)
    {
        return false;
    }
}
