/*
 * Routes permission results for request code 1 to ConversationsFragment: a grant calls
 * permissionHas and a denial calls permissionNone. Other codes do nothing, the rationale callback
 * is empty, and needShowRationale always returns false.
 */
package com.wellador.org.ff.contacts;

import com.zhy.m.permission.PermissionProxy;

public class ConversationsFragment$$PermissionProxy implements PermissionProxy<ConversationsFragment> {

    @Override
    public void grant(ConversationsFragment source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionHas();
                break;
        }
    }

    @Override
    public void denied(ConversationsFragment source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.permissionNone();
                break;
        }
    }

    @Override
    public void rationale(ConversationsFragment source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
