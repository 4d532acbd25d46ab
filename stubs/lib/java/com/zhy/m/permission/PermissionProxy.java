/* Stand-in for MPermissions (com.zhy.m.permission): a small working replacement written for this project. */
package com.zhy.m.permission;

/**
 * Implemented by the host's {@code Host$$PermissionProxy} class, which maps request codes to the
 * host's {@link PermissionGrant} / {@link PermissionDenied} methods.
 */
public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
