/*
 * Serves DataDirInfo dictionary rows grouped by PARENTCODE. Rows under "truck_type" give car types
 * and rows under "major" give majors, each looked up by code or listed by name. It also supplies
 * fixed pick lists of ID-document labels and sexes, and maps a label back to a pair of Constant
 * ids. For selected major positions, it joins their codes or names with commas.
 */
package com.wellador.myxutls.db;

import com.wellador.myxutls.BaseData.Constant;
import com.wellador.myxutls.db.bean.DataDirInfo;

import java.util.ArrayList;
import java.util.List;

public class DataDirDao extends DbDao<DataDirInfo> {

    public static DataDirDao intent;

    public static DataDirDao getIntent() {
        if (intent == null) {
            intent = new DataDirDao();
        }
        return intent;
    }

    public void saveDataDir(List<DataDirInfo> datadir) {
        if (datadir != null && datadir.size() > 0) {
            dbAdd(datadir);
        }
    }

    public List<DataDirInfo> getAllDataDir() {
        return dbFind(DataDirInfo.class);
    }

    public String getCarType(int code) {
        String carType = "";
        // The int is turned into text with "" + code, so 5 matches CODE "5" but not "05"; the
        // first matching row wins.
        List<DataDirInfo> dataBeanList = dbFindByColumn2(DataDirInfo.class, new String[]{"PARENTCODE", "CODE"}, new String[]{"truck_type", "" + code});
        if (dataBeanList != null && dataBeanList.size() > 0) {
            carType = dataBeanList.get(0).getName();
        }
        return carType;
    }

    public List<String> getAllCarTypeName() {
        List<String> types = new ArrayList<>();
        List<DataDirInfo> dataBeanList = getAllCarType();
        // Returns an empty list, never null, when the query gives null.
        if (dataBeanList == null) return types;
        for (DataDirInfo m : dataBeanList) {
            types.add(m.getName());
        }
        return types;
    }

    public List<DataDirInfo> getAllCarType() {
        // Every car-type method depends on this exact parent string.
        return dbFindByColumn(DataDirInfo.class, "PARENTCODE", "truck_type");
    }

    public List<DataDirInfo> getAllMajorType() {
        // Parent string for majors, shared by getMajor, getAllMajorName and the skill helpers.
        return dbFindByColumn(DataDirInfo.class, "PARENTCODE", "major");
    }


    public List<String> getAllMajorName() {
        List<String> majors = new ArrayList<>();
        List<DataDirInfo> dataBeanList = getAllMajorType();
        if (dataBeanList == null) return majors;
        for (DataDirInfo m : dataBeanList) {
            majors.add(m.getName());
        }
        return majors;
    }


    //取得IDTYPES
    public List<String> getIdTypes() {
        // The labels are the exact strings getIdPair switches on, so changing one here needs the
        // same change below; a new list is built on each call.
        List<String> mlist = new ArrayList<>();
        mlist.add("身份证(大陆)");
        mlist.add("驾驶证(大陆)");
        mlist.add("身份证(港澳台)");
        mlist.add("驾驶证(港澳台)");
        return mlist;
    }

    /**
     * Returns {ID type, zone type}; for "驾驶证(港澳台)" that is DRIVER_LICENSE with TAIWAN_HK_MACAO.
     * Any label not listed, even one differing only in spacing or bracket style, gives null, and a
     * null argument throws NullPointerException from the string switch.
     */
    public int[] getIdPair(String s) {
        int[] pair = null;
            switch (s) {
            case "身份证(大陆)":
                pair = new int[]{Constant.ID_TYPE.ID, Constant.ID_ZONE_TYPE.MAINLAND};
                break;
            case "驾驶证(大陆)":
                pair = new int[]{Constant.ID_TYPE.DRIVER_LICENSE, Constant.ID_ZONE_TYPE.MAINLAND};
                break;
            case "身份证(港澳台)":
                pair = new int[]{Constant.ID_TYPE.ID, Constant.ID_ZONE_TYPE.TAIWAN_HK_MACAO};
                break;
            case "驾驶证(港澳台)":
                pair = new int[]{Constant.ID_TYPE.DRIVER_LICENSE, Constant.ID_ZONE_TYPE.TAIWAN_HK_MACAO};
                break;
            // The two "其它" labels are accepted here although getIdTypes does not offer them.
            case "身份证(其它)":
                pair = new int[]{Constant.ID_TYPE.ID, Constant.ID_ZONE_TYPE.OTHERS};
                break;
            case "驾驶证(其它)":
                pair = new int[]{Constant.ID_TYPE.DRIVER_LICENSE, Constant.ID_ZONE_TYPE.OTHERS};
                break;
        }
            return pair;
    }


    public String getMajor(int code) {
        String major = "";
        // Same lookup as getCarType but under parent "major"; returns an empty string when no row
        // matches.
        List<DataDirInfo> dataBeanList = dbFindByColumn2(DataDirInfo.class, new String[]{"PARENTCODE", "CODE"}, new String[]{"major", "" + code});
        if (dataBeanList != null && dataBeanList.size() > 0) {
            major = dataBeanList.get(0).getName();
        }
        return major;
    }

    public List<String> getSex() {
        List<String> sexs = new ArrayList<>();
        sexs.add("男");
        sexs.add("女");
        return sexs;
    }
    /**
     * Indexes refer to positions in getAllMajorType's result, so the row order must match the one
     * shown to the user. For [1, 3] the result is row 1's code, a comma, then row 3's code.
     */
    public String getSkillCode(List<Integer> index) {
        String code = "";
        List<DataDirInfo> dataList = getAllMajorType();
        for (int i = 0; i < index.size(); i++) {
            if (i == 0) {
                code = dataList.get(index.get(i)).getCode();
            } else {
                code += "," + dataList.get(index.get(i)).getCode();
            }
        }
        return code;
    }
    /**
     * Mirrors getSkillCode over names, so a code and a name at the same position belong to the
     * same row.
     */
    public String getSkillName(List<Integer> index) {
        String name = "";
        List<DataDirInfo> dataList = getAllMajorType();
        for (int i = 0; i < index.size(); i++) {
            if (i == 0) {
                name = dataList.get(index.get(i)).getName();
            } else {
                name += "," + dataList.get(index.get(i)).getName();
            }
        }
        return name;
    }
}
