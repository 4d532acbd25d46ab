/*
 * Reads every BrandTop row through DbDao and derives a NameCh list, a code-to-NameCh lookup, and
 * comma-joined codes or names for a list of selected positions. The position methods apply indexes
 * to a fresh findAll result, so they depend on rows coming back in the same order as when the
 * choices were listed.
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.db.bean.BrandTop;

import java.util.ArrayList;
import java.util.List;

public class BrandTopDao extends DbDao<BrandTop> {

    public static BrandTopDao intent;

    public static BrandTopDao getIntent() {
        if (intent == null) {
            intent = new BrandTopDao();
        }
        return intent;
    }

    public void saveDataDir(List<BrandTop> datadir) {
        if (datadir != null && datadir.size() > 0) {
            dbAdd(datadir);
        }
    }

    public List<BrandTop> getAllDataDir() {
        return dbFind(BrandTop.class);
    }

    public List<String> getAllCarNameCh() {
        List<BrandTop> mList  = getAllDataDir();
        List<String> dataList = new ArrayList<>();
        if (mList != null){
            for (BrandTop brandTop : getAllDataDir()) {
                dataList.add(brandTop.getNameCh());
            }
        }
        return dataList;
    }

    /**
     * Scans all rows and stops at the first code match; returns an empty string when none matches.
     */
    public String getNameChByCode(String code) {
        String nameCh = "";
        List<BrandTop> mList  = getAllDataDir();
        if (mList != null){
            for (BrandTop brandTop : getAllDataDir()) {
               if (brandTop.getCode().equals(code)){
                   nameCh = brandTop.getNameCh();
                   break;
               }
            }
        }
        return  nameCh;
    }

    /**
     * For indexList [2, 0] the result is row 2's code, a comma, then row 0's code. An empty list
     * gives an empty string, and an index outside the table size throws IndexOutOfBoundsException.
     */
    public String getCarCode(List<Integer> indexList) {
        String carCode = "";
        List<BrandTop> dataList = getAllDataDir();
        for (int i = 0; i < indexList.size(); i++) {
            if (i==0){
                carCode = dataList.get(indexList.get(i)).getCode();
            }else {
                carCode += ","+dataList.get(indexList.get(i)).getCode();
            }
        }
        return carCode;
    }

    /**
     * Same joining as getCarCode but over NameCh values, so the two results line up position by
     * position for the same indexList.
     */
    public String getCarName(List<Integer> indexList) {
        String carName = "";
        List<BrandTop> dataList = getAllDataDir();
        for (int i = 0; i < indexList.size(); i++) {
            if (i == 0) {
                carName = dataList.get(indexList.get(i)).getNameCh();
            } else {
                carName += "," + dataList.get(indexList.get(i)).getNameCh();
            }
        }
        return carName;
    }
}
