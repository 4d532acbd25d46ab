/*
 * Keeps a car's name and its four-digit id in step: setting either one looks the other up in a
 * fixed nine-entry table, so both fields agree whenever they are set through the setters.
 */
package com.wellador.myxutls.bean.tcp;

import java.util.HashMap;
import java.util.Map;

public class Car {
    private String carName;
    private String carID;
    public static final int CAR_ADD_START_INDEX = 4;
    public static final int CAR_ADD_END_INDEX = 8;
    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
         // The lookup is case-sensitive: "TGX" gives "0201", while "tgx" or any unlisted name sets
         // carID to null.
         carID = getKnameVid().get(carName);
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
         // An id not in the table, such as "0105", sets carName to null.
         carName = getKidVname().get(carID);
    }
    /**
     * Both maps are rebuilt on every setter call and must stay exact mirrors of each other, or a
     * name to id to name round trip stops returning the same name.
     */
    private Map<String,String> getKnameVid(){
        Map<String,String> map = new HashMap<>();
        map.put("ACTROS","0101");
        map.put("AXOR","0102");
        map.put("ATEGO","0103");
        map.put("TGL","0203");
        map.put("TGM","0204");
        map.put("TGS","0202");
        map.put("TGX","0201");
        map.put("HF","0301");
        map.put("MF","0302");
        return map;
    }
    private Map<String,String> getKidVname(){
        Map<String,String> map = new HashMap<>();
        map.put("0101", "ACTROS");
        map.put("0102","AXOR");
        map.put("0103","ATEGO");
        map.put("0203","TGL");
        map.put("0204","TGM");
        map.put("0202","TGS");
        map.put("0201","TGX");
        map.put("0301","HF");
        map.put("0302","MF");
        return map;
    }
}
