/*
 * Saves and reads back DataItemStatus rows through the DbDao helpers, using one lazily created
 * instance. A null or empty list is not written.
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.db.bean.DataItemStatus;

import java.util.List;

public class DataItemStatusDao extends DbDao<DataItemStatus> {

    public static DataItemStatusDao intent;

    public static DataItemStatusDao getIntent() {
        if (intent == null) {
            intent = new DataItemStatusDao();
        }
        return intent;
    }

    public void saveDataDir(List<DataItemStatus> datadir) {
        if (datadir != null && datadir.size() > 0) {
            dbAdd(datadir);
        }
    }

    public List<DataItemStatus> getAllDataDir() {
        return dbFind(DataItemStatus.class);
    }


}
