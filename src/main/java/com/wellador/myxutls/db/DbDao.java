/*
 * Generic base for the DAO classes. It wraps an xUtils DbManager and offers save-or-update of a
 * list, a full-table read, and equality queries on one or two columns. Each method catches
 * DbException and logs its message, so a failed query returns the empty list made before the query
 * and a failed save is silent.
 */
package com.wellador.myxutls.db;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class DbDao<T> {
    public static DbDao intent;

    /**
     * Taken when each instance is created, so Db must be ready before the first getIntent call on
     * any subclass.
     */
    private DbManager dbManager = Db.getDb();

    public static DbDao getIntent() {
        if (intent == null) {
            intent = new DbDao();
        }
        return intent;
    }

    public void dbAdd(List<T> datadir) {
        try {
            // saveOrUpdate inserts new rows and replaces ones whose id already exists.
            dbManager.saveOrUpdate(datadir);
        } catch (DbException e) {
            LogUtil.e(e.getMessage());
        }
    }


    public List<T> dbFind(Class<T> tClass) {
        List<T> list = new ArrayList<>();
        try {
            list = dbManager.findAll(tClass);
        } catch (DbException e) {
            LogUtil.e(e.getMessage());
        }
        return list;
    }
    /**
     * Only the first two entries of key and value are used; shorter arrays throw
     * ArrayIndexOutOfBoundsException.
     */
    public List<T> dbFindByColumn2(Class<T> tClass, String[] key,String[] value) {
        List<T> list = new ArrayList<>();
        try {
            // The two conditions are joined with AND, for example PARENTCODE = "major" and CODE =
            // "3".
            list = dbManager.selector(tClass).where(key[0], "=", value[0]).and(key[1],"=",value[1]).findAll();
        } catch (DbException e) {
            LogUtil.e(e.getMessage());
        }
        return list;
    }
    public List<T> dbFindByColumn(Class<T> tClass, String key, String value) {
        List<T> list = new ArrayList<>();
        try {
            list = dbManager.selector(tClass).where(key, "=", value).findAll();
        } catch (DbException e) {
            LogUtil.e(e.getMessage());
        }
        return list;
    }
}
