/*
 * Routes permission results to CompanyInfoEditActivity by request code. grant calls permissionHas,
 * permissionHas2 or permissionHas3 for codes 1, 2 and 3, and denied calls the matching
 * permissionNone method; other codes are ignored. No rationale is ever shown, because
 * needShowRationale returns false.
 */
package com.wellador.org.ff.company;

import com.zhy.m.permission.PermissionProxy;

public class CompanyInfoEditActivity$$PermissionProxy implements PermissionProxy<CompanyInfoEditActivity> {
  @Override
  public void grant(CompanyInfoEditActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.permissionHas();
        break;
      case 2:
        source.permissionHas2();
        break;
      case 3:
        source.permissionHas3();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(CompanyInfoEditActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.permissionNone();
        break;
      case 2:
        source.permissionNone2();
        break;
      case 3:
        source.permissionNone3();
        break;
      default:
        break;
    }
  }

  /**
   * Left empty, since needShowRationale never asks for a rationale.
   */
  @Override
  public void rationale(CompanyInfoEditActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
