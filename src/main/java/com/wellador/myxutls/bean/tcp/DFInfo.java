/*
 * Bean for one DF record held as strings: a SEQ value, a DIDO value, a data count, the raw data
 * string and a list of DFItemInfo items. Nothing here parses data or keeps dataNum equal to the
 * list size, so callers fill and match each field themselves.
 */
package com.wellador.myxutls.bean.tcp;

import java.util.List;

public class DFInfo {
    private String SEQ;
    private String DIDO;
    private String dataNum;
    private String data;
    private List<DFItemInfo> dataList;

    public List<DFItemInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<DFItemInfo> dataList) {
        this.dataList = dataList;
    }
    public String getDataNum() {
        return dataNum;
    }

    public void setDataNum(String dataNum) {
        this.dataNum = dataNum;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public String getDIDO() {
        return DIDO;
    }

    public void setDIDO(String DIDO) {
        this.DIDO = DIDO;
    }
}
