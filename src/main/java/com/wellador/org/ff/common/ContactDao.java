/*
 * Local store of Contacts rows, reached through one lazily created shared instance. A lookup by
 * emchatId reads the database first; on a miss, it starts a network search and returns null at
 * once.
 */
package com.wellador.org.ff.common;

import android.support.annotation.NonNull;

import com.wellador.myxutls.db.DbDao;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import java.util.ArrayList;
import java.util.List;

public class ContactDao extends DbDao<Contacts> {
    public static ContactDao intent;

    public static ContactDao getIntent() {
        if (intent == null) {
            intent = new ContactDao();
        }
        return intent;
    }

    /**
     * Null or empty lists are skipped, so dbAdd only ever receives a non-empty list.
     */
    public void saveDataDir(List<Contacts> list) {
        if (list != null) {
            if (list.size() > 0) {
                dbAdd(list);
            }
        }
    }

    public void saveContact(@NonNull Contacts contact) {
        List<Contacts> list = new ArrayList<>(1);
        list.add(contact);
        dbAdd(list);
    }


    public List<Contacts> getAllDataDir() {
        return dbFind(Contacts.class);
    }

    public Contacts getDataByEmchatId(String emchatId) {
        Contacts data = null;
        // When several rows share this emchatId, only the first one returned is used.
        List<Contacts> list = dbFindByColumn(Contacts.class, "emchatId", emchatId);
        if (list != null && !list.isEmpty()) {
            data = list.get(0);
        } else {
            // 联网查询
            RequestMethod.getInstance().searchFriendByEmchatId(emchatId);
        }
        return data;
    }
}
