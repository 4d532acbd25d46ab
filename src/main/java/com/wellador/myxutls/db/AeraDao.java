/*
 * Reads and writes Aera rows through the shared DbDao helpers, using one lazily created instance.
 * Lookups go by the CODE or PARENTCODE column, and the name helpers build on them. A province is
 * found by replacing everything after the first two characters of a city code with "0000".
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.db.bean.Aera;

import java.util.ArrayList;
import java.util.List;

public class AeraDao extends DbDao<Aera> {

    public static AeraDao intent;

    public static AeraDao getIntent() {
        if (intent == null) {
            intent = new AeraDao();
        }
        return intent;
    }

    public void saveDataDir(List<Aera> datadir) {
        // A null or empty list is ignored, so nothing is written.
        if (datadir != null && datadir.size() > 0) {
            dbAdd(datadir);
        }
    }

    public List<Aera> getAllDataDir() {
        return dbFind(Aera.class);
    }

    public List<Aera> getDataByPcode(String pCode) {
        return dbFindByColumn(Aera.class, "PARENTCODE", pCode);
    }

    public List<Aera> getDataByCode(String code) {
        return dbFindByColumn(Aera.class, "CODE", code);
    }

    /**
     * Returns an empty list, never null, when nothing matches.
     */
    public List<String> getAeraByPcode(String pCode) {
        List<Aera> mList = getDataByPcode(pCode);
        List<String> dataList = new ArrayList<>();
        if (mList != null) {
            for (Aera aera : mList) {
                dataList.add(aera.getName());
            }
        }
        return dataList;
    }

    public String getLoopAeraCityByCityCode(String code) {
        String cityName = "";
        List<Aera> aeraBeanList = getDataByCode(code);
        if (aeraBeanList != null && aeraBeanList.size()>0){
            Aera aera = aeraBeanList.get(0);
            // Produces "city,province"; when no province row exists, the result ends with a bare
            // comma.
            cityName = aera.getName()+","+ getProvinceByCityCode(code);
        }
        return cityName;
    }

    public String getProvinceByCityCode(String code) {
        String provinceName = "";
        // For a code such as "440300" this gives "440000". A code shorter than two characters
        // throws StringIndexOutOfBoundsException, and a null code throws NullPointerException.
        String provinceCode = code.substring(0, 2) + "0000";
        List<Aera> aeraBeanList = getDataByCode(provinceCode);
        if (aeraBeanList != null && aeraBeanList.size()>0){
            Aera aera = aeraBeanList.get(0);
            provinceName = aera.getName();
        }

        return provinceName;
    }

}
