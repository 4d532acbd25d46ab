/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.db;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Returned by DbManager.selector(type): column conditions joined with AND, values bound as parameters. */
public final class Selector<T> {
    private static final List<String> OPS = Arrays.asList("=", "==", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final DbManagerImpl db;
    private final Class<T> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(String column, String op, Object value) {
        return and(column, op, value);
    }

    public Selector<T> and(String column, String op, Object value) {
        String o = op == null ? "" : op.trim().toUpperCase(java.util.Locale.ROOT);
        if (!OPS.contains(o)) throw new IllegalArgumentException("unsupported operator: " + op);
        if (where.length() > 0) where.append(" AND ");
        where.append(DbManagerImpl.quote(column));
        if (value == null) {
            where.append(o.equals("=") || o.equals("==") ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(' ').append(o).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    /** Matching rows; an empty list when the table does not exist. */
    public List<T> findAll() throws DbException {
        return db.query(entityType, where.toString(), args.toArray(new String[0]));
    }
}
