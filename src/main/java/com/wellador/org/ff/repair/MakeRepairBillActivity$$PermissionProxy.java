/*
 * Bridges the runtime permission results for MakeRepairBillActivity to its handler methods.
 * Request code 1 routes to permissionHas/permissionNone and 2 to permissionHas2/permissionNone2;
 * any other code is ignored, and no rationale is ever requested.
 */
package com.wellador.org.ff.repair;

import com.zhy.m.permission.PermissionProxy;

public class MakeRepairBillActivity$$PermissionProxy implements PermissionProxy<MakeRepairBillActivity> {
  @Override
  public void grant(MakeRepairBillActivity source, int requestCode) {
    switch (requestCode) {
      case 1: {
        source.permissionHas();
        break;
      }
      case 2: {
        source.permissionHas2();
        break;
      }
    }
  }

  @Override
  public void denied(MakeRepairBillActivity source, int requestCode) {
    switch (requestCode) {
      case 1: {
        source.permissionNone();
        break;
      }
      case 2: {
        source.permissionNone2();
        break;
      }
    }
  }

  @Override
  public void rationale(MakeRepairBillActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
