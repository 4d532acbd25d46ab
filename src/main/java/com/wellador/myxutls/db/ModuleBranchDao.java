/*
 * Saves and lists ModuleBranch rows through the DbDao helpers via one lazily created instance;
 * null or empty lists are never written.
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.db.bean.ModuleBranch;

import java.util.List;

public class ModuleBranchDao extends DbDao<ModuleBranch> {

    public static ModuleBranchDao intent;

    public static ModuleBranchDao getIntent() {
        if (intent == null) {
            intent = new ModuleBranchDao();
        }
        return intent;
    }

    public void saveDataDir(List<ModuleBranch> datadir) {
        if (datadir != null && datadir.size() > 0) {
            dbAdd(datadir);
        }
    }

    public List<ModuleBranch> getAllDataDir() {
        return dbFind(ModuleBranch.class);
    }
}
