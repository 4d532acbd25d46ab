/*
 * Routes the permission library's grant and denial callbacks to the activity by request code: code
 * 1 goes to permissionHas or permissionNone, code 2 to permissionHas2 or permissionNone2, and
 * other codes do nothing. A rationale is never requested.
 */
package com.wellador.org.ff.repair;

import com.zhy.m.permission.PermissionProxy;

public class MakeMaintainBillActivity$$PermissionProxy implements PermissionProxy<MakeMaintainBillActivity> {
  @Override
  public void grant(MakeMaintainBillActivity source, int requestCode) {
    switch(requestCode) {
      case 1: source.permissionHas();
      break;
      case 2: source.permissionHas2();
      break;
      default: break;
    }
  }
  @Override
  public void denied(MakeMaintainBillActivity source, int requestCode) {
    switch(requestCode) {
      case 1: source.permissionNone();
      break;
      case 2: source.permissionNone2();
      break;
      default: break;
    }
  }
  @Override
  public void rationale(MakeMaintainBillActivity source, int requestCode) {
  }
  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
