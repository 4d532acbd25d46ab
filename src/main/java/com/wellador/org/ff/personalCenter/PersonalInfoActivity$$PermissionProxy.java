/*
 * Routes permission results for request code 1 to PersonalInfoActivity: a grant calls
 * permissionHas and a denial calls permissionNone. Other codes do nothing, and no rationale is
 * ever asked for.
 */
package com.wellador.org.ff.personalCenter;

import com.zhy.m.permission.PermissionProxy;

public class PersonalInfoActivity$$PermissionProxy implements PermissionProxy<PersonalInfoActivity> {

  @Override
  public void grant(PersonalInfoActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.permissionHas();
        break;
    }
  }

  @Override
  public void denied(PersonalInfoActivity source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.permissionNone();
        break;
    }
  }

  @Override
  public void rationale(PersonalInfoActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
