/*
 * Holds a fault count and a list of FaultCodeInfo entries through plain getters and setters. The
 * count is set on its own and is not derived from the list's size.
 */
package com.wellador.org.ff.toolbox.mycar.bean;

import com.wellador.myxutls.bean.FaultCodeInfo;

import java.util.List;

/**
 * 故障诊断相应码
 */
public class FaultCodeReqInfo {

    private int faultCount;
    private List<FaultCodeInfo> faultList;

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public List<FaultCodeInfo> getFaultList() {
        return faultList;
    }

    public void setFaultList(List<FaultCodeInfo> faultList) {
        this.faultList = faultList;
    }
}
