/*
 * Supplies fixed Chinese label lists for control units, diagnosis methods and actual-value items.
 * Each call builds a new ArrayList, so a caller may change its list without affecting later calls.
 */
package com.wellador.org.ff.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 一些临时用到的数据
 */
public class TempData {

    public static List<String> getControlUnit() {
        List<String> controlUnits = new ArrayList<>();
        // Each control-unit entry is a two-letter code, one space, then a label.
        controlUnits.add("MR 发动机模块");
        controlUnits.add("FR 行车电脑");
        controlUnits.add("GM 基本模块");
        controlUnits.add("BS 制动系统");
        return controlUnits;
    }

    public static List<String> getDiagnoseWay() {
        List<String> diagnoseWay = new ArrayList<>();
        diagnoseWay.add("快速诊断");
        diagnoseWay.add("进入控制单元");
        return diagnoseWay;
    }

    public static List<String> getActualItem() {
        List<String> actualItems = new ArrayList<>();
        actualItems.add("扭矩");
        actualItems.add("压力");
        actualItems.add("温度");
        actualItems.add("启动过程");
        actualItems.add("转速");
        actualItems.add("共轨");
        actualItems.add("尾气处理");
        return actualItems;
    }
}
