/*
 * Routes runtime permission results for the maintenance request screen: request code 1 calls
 * permissionHas when granted and permissionNone when denied, any other code does nothing, and no
 * rationale is ever asked for.
 */
package com.wellador.org.ff.repair;

import com.zhy.m.permission.PermissionProxy;

public class MakeMaintainRequestActivity$$PermissionProxy implements PermissionProxy<MakeMaintainRequestActivity>
{

  @Override
  public void grant(MakeMaintainRequestActivity source, int requestCode)
  {
    switch (requestCode)
    {
      case 1:
        source.permissionHas();

        break;
    }
  }

  @Override
  public void denied(MakeMaintainRequestActivity source, int requestCode)
  {
    switch (requestCode)
    {
      case 1:
        source.permissionNone();
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode)
  {
    return false;
  }

  @Override
  public void rationale(MakeMaintainRequestActivity source, int requestCode)
  {
  }
}
