/*
 * Routes MPermissions callbacks to ChatFragment by request code: code 1 calls permissionHas2 on
 * grant and permissionNone2 on denial, and any other code does nothing. needShowRationale always
 * returns false, so rationale is left empty.
 */
package com.wellador.org.ff.contacts;

import com.zhy.m.permission.PermissionProxy;

public class ChatFragment$$PermissionProxy implements PermissionProxy<ChatFragment> {

    @Override
    public void grant(ChatFragment source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionHas2();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(ChatFragment source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionNone2();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(ChatFragment source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
