/*
 * Bean that carries several dictionary lists (dictionary entries, vehicle brand tops and series,
 * the area tree, data items, their statuses and module branches) plus a latestTime string. Each
 * list starts as an empty ArrayList, so a fresh instance returns empty lists rather than null. The
 * setters store the caller's list reference as given, so a null passed in is what the getter later
 * returns.
 */
package com.wellador.myxutls.db.bean;

import java.util.ArrayList;
import java.util.List;

public class DataDictionaryInfo {
    private List<DataDirInfo> dictionary = new ArrayList<>();
    private List<BrandTop> brandTop = new ArrayList<>();//车辆品牌顶级
    private List<BrandSeries> brandSeries= new ArrayList<>();//车辆品牌系列
    private List<Aera> area= new ArrayList<>();//区域树
    private List<DataItem> dataItem= new ArrayList<>();//项目项
    private List<DataItemStatus> dataItemStatus = new ArrayList<>();//项目项状态列表;
    private List<ModuleBranch> moduleBranch = new ArrayList<>();//模块日志分支列表
    /**
     * No initializer, so it stays null until setLatestTime is called; it is kept as a string and
     * never parsed here.
     */
    private String latestTime;

    public List<DataDirInfo> getDictionary() {
        return dictionary;
    }

    public void setDictionary(List<DataDirInfo> dictionary) {
        // Replaces the default list outright, so later changes the caller makes to that same list
        // object are seen through the getter; the other setters work the same way.
        this.dictionary = dictionary;
    }

    public List<BrandTop> getBrandTop() {
        return brandTop;
    }

    public void setBrandTop(List<BrandTop> brandTop) {
        this.brandTop = brandTop;
    }

    public List<BrandSeries> getBrandSeries() {
        return brandSeries;
    }

    public void setBrandSeries(List<BrandSeries> brandSeries) {
        this.brandSeries = brandSeries;
    }

    public List<Aera> getArea() {
        return area;
    }

    public void setArea(List<Aera> area) {
        this.area = area;
    }

    public List<DataItem> getDataItem() {
        return dataItem;
    }

    public void setDataItem(List<DataItem> dataItem) {
        this.dataItem = dataItem;
    }

    public List<DataItemStatus> getDataItemStatus() {
        return dataItemStatus;
    }

    public void setDataItemStatus(List<DataItemStatus> dataItemStatus) {
        this.dataItemStatus = dataItemStatus;
    }

    public List<ModuleBranch> getModuleBranch() {
        return moduleBranch;
    }

    public void setModuleBranch(List<ModuleBranch> moduleBranch) {
        this.moduleBranch = moduleBranch;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }
}
