/*
 * Plain bean for one nearby technician entry: identity and chat account, contact and address,
 * brand and skill names, tools, rating, location and counters. Every field has a plain getter and
 * setter, with no validation and no derived values.
 */
package com.wellador.myxutls.bean;

/**
 * 附近的技师
 */
public class MatecInfo {

    private String userId;
    /**
     * emchatId is held as an opaque string next to userId; nothing in this class links the two.
     */
    private String emchatId;
    private String name;
    private String headImgUrl;
    private String mobile;
    private String address;
    private String brandName;
    private String majorName;
    private String holdTool;
    /**
     * Rating as a double; it reads 0.0 when the source carried none, which looks the same as a
     * real zero.
     */
    private double evaluation;
    /**
     * Distance is stored as given; this class neither converts its unit nor computes it from the
     * coordinates below.
     */
    private double distance;
    /**
     * Longitude and latitude are plain doubles with no range check, so any value is accepted,
     * including 0.0 when unset.
     */
    private double longitude;
    private double latitude;
    /**
     * Counters default to 0; evaluateCount is not tied to any list of evaluations held here.
     */
    private int orderTotal;
    private int evaluateCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmchatId() {
        return emchatId;
    }

    public void setEmchatId(String emchatId) {
        this.emchatId = emchatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getHoldTool() {
        return holdTool;
    }

    public void setHoldTool(String holdTool) {
        this.holdTool = holdTool;
    }

    public double getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(double evaluation) {
        this.evaluation = evaluation;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }
}
