/*
 * Queries BrandSeries rows by CODE and PARENTCODE through DbDao, using one lazily created
 * instance. It builds display names from codes in which each extra two characters names one deeper
 * level. The top level's name comes from BrandTopDao.
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.db.bean.BrandSeries;

import java.util.ArrayList;
import java.util.List;

public class BrandSeriesDao extends DbDao<BrandSeries> {

    public static BrandSeriesDao intent;

    public static BrandSeriesDao getIntent() {
        if (intent == null) {
            intent = new BrandSeriesDao();
        }
        return intent;
    }

    public void saveDataDir(List<BrandSeries> datadir) {
        if (datadir != null && datadir.size() > 0) {
            dbAdd(datadir);
        }
    }

    public List<BrandSeries> getAllDataDir() {
        return dbFind(BrandSeries.class);
    }

    public List<BrandSeries> getDataByPcode(String pCode) {
        return dbFindByColumn(BrandSeries.class, "PARENTCODE", pCode);
    }

    public List<BrandSeries> getDataByCode(String code) {
        return dbFindByColumn(BrandSeries.class, "CODE", code);
    }

    public List<String> getBrandSerierByPcode(String pCode) {
        List<BrandSeries> mList = getDataByPcode(pCode);
        List<String> dataList = new ArrayList<>();
        if (mList != null) {
            for (BrandSeries brandSeries : mList) {
                dataList.add(brandSeries.getName());
            }
        }
        // Empty list, never null, when no row has this parent.
        return dataList;
    }

    public String getNameByCode(String code) {
        List<BrandSeries> mList = getDataByCode(code);
        // A missing code yields an empty string rather than null.
        return mList != null && mList.size() > 0 ? mList.get(0).getName() : "" ;
    }

    public String getCarFullName(String code) {
        String name = "";
        // For code "010203", itemCount is 3. Level 1 takes the BrandTop name of "01", then the
        // BrandSeries names of "0102" and "010203" are appended, each after a space. An odd
        // trailing character is dropped by the integer division.
        int itemCount = code.length() / 2;
        for (int i = 1; i <= itemCount; i++) {
            if (i==1) {
                name =BrandTopDao.getIntent().getNameChByCode(code.substring(0, 2));
            }else {
                name += " "+ getNameByCode(code.substring(0, i * 2));
            }
        }
        return name;
    }

    /**
     * True when at least one row lists this code as its parent.
     */
    public boolean isHasNext(String code) {
        List<BrandSeries> mList = getDataByPcode(code);
        return mList != null && mList.size() != 0;
    }

}
