/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DbManager over android.database.sqlite: one instance per database file. Entity fields carrying @Column
 * (String, int, long, double, float, boolean, boxed or not, and byte[]) map by reflection to columns of the @Table.
 */
public final class DbManagerImpl implements DbManager {
    private static final Map<String, DbManagerImpl> INSTANCES = new HashMap<>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private final File file;
    private final int version;
    private SQLiteDatabase db;

    private DbManagerImpl(File file, int version) {
        this.file = file;
        this.version = version;
    }

    public static synchronized DbManager getInstance(DaoConfig config) {
        File dir = config.getDbDir();
        if (dir == null) {
            if (x.app() == null) throw new IllegalStateException("DaoConfig without dbDir needs x.Ext.init first");
            dir = x.app().getDatabasePath(config.getDbName()).getParentFile();
        }
        File file = new File(dir, config.getDbName());
        DbManagerImpl manager = INSTANCES.get(file.getAbsolutePath());
        if (manager == null) {
            manager = new DbManagerImpl(file, config.getDbVersion());
            INSTANCES.put(file.getAbsolutePath(), manager);
        }
        return manager;
    }

    /** Opens (and creates) the file on first use and again if it was closed meanwhile. */
    private SQLiteDatabase database() {
        if (db == null || !db.isOpen()) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            if (db.getVersion() != version) db.setVersion(version);
        }
        return db;
    }

    @Override
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) return;
        List<?> entities = entity instanceof List ? (List<?>) entity : Collections.singletonList(entity);
        if (entities.isEmpty()) return;
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            Map<Class<?>, SQLiteStatement> inserts = new HashMap<>();
            for (Object item : entities) {
                if (item == null) continue;
                TableInfo table = tableInfo(item.getClass());
                SQLiteStatement insert = inserts.get(item.getClass());
                if (insert == null) {
                    db.execSQL(table.createSql());
                    insert = db.compileStatement(table.insertSql());
                    inserts.put(item.getClass(), insert);
                }
                insert.clearBindings();
                for (int i = 0; i < table.fields.size(); i++) bind(insert, i + 1, table.fields.get(i).get(item));
                insert.executeInsert();
            }
            for (SQLiteStatement s : inserts.values()) s.close();
            db.setTransactionSuccessful();
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, "", new String[0]);
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, entityType);
    }

    synchronized <T> List<T> query(Class<T> entityType, String where, String[] args) throws DbException {
        TableInfo table = tableInfo(entityType);
        List<T> result = new ArrayList<>();
        try {
            SQLiteDatabase db = database();
            Cursor exists = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table.name});
            try {
                // When the entity's table does not exist yet, this stub returns an empty list from
                // findAll and from Selector.findAll, unlike xUtils3, whose findAll returns null in
                // that case.
                if (!exists.moveToFirst()) return result;
            } finally {
                exists.close();
            }
            String sql = "SELECT * FROM " + quote(table.name) + (where.isEmpty() ? "" : " WHERE " + where);
            Cursor cursor = db.rawQuery(sql, args);
            try {
                Constructor<T> ctor = entityType.getDeclaredConstructor();
                ctor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T item = ctor.newInstance();
                    for (Field field : table.fields) read(cursor, field, item);
                    result.add(item);
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    private static void bind(SQLiteStatement s, int index, Object value) {
        if (value == null) {
            s.bindNull(index);
        } else if (value instanceof Boolean) {
            s.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            s.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            s.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            s.bindBlob(index, (byte[]) value);
        } else {
            s.bindString(index, value.toString());
        }
    }

    private static void read(Cursor c, Field field, Object item) throws IllegalAccessException {
        int i = c.getColumnIndex(field.getAnnotation(Column.class).name());
        Class<?> t = field.getType();
        if (i < 0 || (c.isNull(i) && t.isPrimitive())) return;
        Object value;
        if (c.isNull(i)) value = null;
        else if (t == String.class) value = c.getString(i);
        else if (t == int.class || t == Integer.class) value = c.getInt(i);
        else if (t == long.class || t == Long.class) value = c.getLong(i);
        else if (t == double.class || t == Double.class) value = c.getDouble(i);
        else if (t == float.class || t == Float.class) value = c.getFloat(i);
        else if (t == boolean.class || t == Boolean.class) value = c.getInt(i) != 0;
        else value = c.getBlob(i);
        field.set(item, value);
    }

    private static synchronized TableInfo tableInfo(Class<?> type) throws DbException {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    private static final class TableInfo {
        final String name;
        final List<Field> fields = new ArrayList<>();
        final Map<String, String> columnTypes = new LinkedHashMap<>();

        TableInfo(Class<?> type) throws DbException {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null || Modifier.isStatic(field.getModifiers())) continue;
                    String sqlType = sqlType(field.getType());
                    if (sqlType == null) {
                        throw new DbException("unsupported column type " + field.getType().getName() + " of " + field);
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    columnTypes.put(column.name(), sqlType + (column.isId() ? " PRIMARY KEY" : ""));
                }
            }
            if (fields.isEmpty()) throw new DbException("no @Column fields in " + type.getName());
        }

        private static String sqlType(Class<?> t) {
            if (t == String.class) return "TEXT";
            if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
            if (t == byte[].class) return "BLOB";
            if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class || t == long.class
                    || t == Long.class) return "INTEGER";
            return null;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            String sep = "";
            for (Map.Entry<String, String> e : columnTypes.entrySet()) {
                sql.append(sep).append(quote(e.getKey())).append(' ').append(e.getValue());
                sep = ", ";
            }
            return sql.append(')').toString();
        }

        String insertSql() {
            StringBuilder cols = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (String column : columnTypes.keySet()) {
                if (cols.length() > 0) {
                    cols.append(", ");
                    marks.append(", ");
                }
                cols.append(quote(column));
                marks.append('?');
            }
            return "INSERT OR REPLACE INTO " + quote(name) + " (" + cols + ") VALUES (" + marks + ")";
        }
    }
}
