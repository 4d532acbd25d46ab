/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.ex;

/** Thrown by DbManager when a SQLite statement or the entity mapping fails. */
public class DbException extends Exception {
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
