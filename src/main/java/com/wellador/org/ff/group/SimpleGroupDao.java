/*
 * Saves and reads SimpleGroup records through the DbDao base, using one shared, lazily created
 * instance. Writes go through dbAdd in batches and reads through dbFind or dbFindByColumn.
 */
package com.wellador.org.ff.group;

import android.support.annotation.NonNull;

import com.wellador.myxutls.db.DbDao;
import com.wellador.org.ff.group.bean.SimpleGroup;

import java.util.ArrayList;
import java.util.List;

public class SimpleGroupDao extends DbDao<SimpleGroup> {

    /**
     * Holds the shared instance; getIntent creates it on first use and returns the same object
     * afterwards.
     */
    public static SimpleGroupDao intent;

    public static SimpleGroupDao getIntent() {
        if (intent == null) {
            intent = new SimpleGroupDao();
        }
        return intent;
    }

    /**
     * 保存一组数据
     */
    public void saveDataDir(List<SimpleGroup> dataDirList) {
        // Null or empty lists are skipped, so dbAdd never receives an empty batch.
        if (dataDirList != null && dataDirList.size() > 0) {
            dbAdd(dataDirList);
        }
    }

    /**
     * 保存一个数据
     */
    public void saveGroup(@NonNull SimpleGroup group) {
        // Wraps the single group in a one-element list so it takes the same batch dbAdd path as
        // saveDataDir.
        List<SimpleGroup> groups = new ArrayList<>(1);
        groups.add(group);
        dbAdd(groups);
    }

    /**
     * 获取所有群组
     */
    public List<SimpleGroup> getAllDataDir() {
        return dbFind(SimpleGroup.class);
    }

    /**
     * 根据环信ID获取群组
     *
     * @param groupId 环信ID
     */
    public SimpleGroup getDataByEmchatId(String groupId) {
        // Matches on the "groupId" column; if several rows match, only the first is returned, and
        // no match gives null.
        List<SimpleGroup> groups = dbFindByColumn(SimpleGroup.class, "groupId", groupId);
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        return groups.get(0);
    }
}
