/*
 * Saves and loads DataItem rows through the shared DbDao helpers via one lazily created instance,
 * skipping null or empty lists on save.
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.db.bean.DataItem;

import java.util.List;

public class DataItemDao extends DbDao<DataItem> {

    public static DataItemDao intent;

    public static DataItemDao getIntent() {
        if (intent == null) {
            intent = new DataItemDao();
        }
        return intent;
    }

    public void saveDataDir(List<DataItem> datadir) {
        if (datadir != null && datadir.size() > 0) {
            dbAdd(datadir);
        }
    }

    public List<DataItem> getAllDataDir() {
        return dbFind(DataItem.class);
    }

}
