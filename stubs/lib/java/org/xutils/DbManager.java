/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils;

import org.xutils.db.Selector;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.List;

/**
 * SQLite access by entity classes (@Table/@Column). Get one with x.getDb(new DaoConfig()...).
 */
public interface DbManager {

    /** Inserts or replaces (by the isId column) one entity or every element of a List. */
    void saveOrUpdate(Object entity) throws DbException;

    /** Every row of the entity's table; an empty list when the table does not exist. */
    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    /** Database file new File(dbDir, dbName) (dbDir defaults to the app's databases folder), created if missing. */
    class DaoConfig {
        private String dbName = "xUtils.db";
        private File dbDir;
        private int dbVersion = 1;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public File getDbDir() {
            return dbDir;
        }

        public int getDbVersion() {
            return dbVersion;
        }
    }
}
