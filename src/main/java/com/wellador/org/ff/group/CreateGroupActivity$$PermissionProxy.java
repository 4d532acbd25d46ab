/*
 * Routes permission results for CreateGroupActivity by request code. Code 1, asked for location,
 * and code 2, asked for camera and storage, each call the matching grant or denial method. No code
 * asks for a rationale, so needShowRationale returns false and rationale does nothing.
 */
package com.wellador.org.ff.group;

import com.zhy.m.permission.PermissionProxy;

public class CreateGroupActivity$$PermissionProxy implements PermissionProxy<CreateGroupActivity> {

  @Override
  public void grant(CreateGroupActivity source, int requestCode){
    switch (requestCode) {
      case 1:
        source. permissionHas();
        break;
      case 2:
        source. permissionHas2();
        break;
    }
  }

  @Override
  public void denied(CreateGroupActivity source, int requestCode){
    switch (requestCode) {
      case 1:
        source. permissionNone();
        break;
      case 2:
        source. permissionNone2();
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode){
    switch (requestCode) {
    }
    return false;
  }

  @Override
  public void rationale(CreateGroupActivity source, int requestCode){
    switch (requestCode) {
    }
  }

}
