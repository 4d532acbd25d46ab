/*
 * Keeps one xUtils DbManager for the local dictionary database, built from the fixed name,
 * directory and version. Both methods lock on the class, so all threads share the same manager.
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.xutil.FileUtils;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 本地字典数据库：App 从 assets 复制来的 CEP_db（目录与文件名同 App.CopyDB）
 */
public class Db {

    public static final String DB_NAME = "CEP_db";
    /** 与 App.CopyDB 的复制目录相同（即应用数据目录下的 databases） */
    public static final String DB_DIR = "data/data/com.wellador.org.cdt/databases/";
    /** 资源库的 PRAGMA user_version 须为 0 或此值 */
    public static final int DB_VERSION = 1;

    private static DbManager db;

    /**
     * Calling this again builds a fresh config and reassigns the shared field.
     */
    public static synchronized void initDb() {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbDir(FileUtils.localPath(x.app(), DB_DIR))
                .setDbVersion(DB_VERSION);
        db = x.getDb(config);
    }

    /**
     * 从不返回 null：尚未初始化时先 initDb()
     */
    public static synchronized DbManager getDb() {
        // Lazy init under the class lock: the first caller on any thread creates the manager, and
        // later callers reuse it.
        if (db == null) {
            initDb();
        }
        return db;
    }
}
