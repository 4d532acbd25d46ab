/*
 * Holds the fields that both bill kinds share. RepairBillInfo and MaintainBillInfo extend it with
 * their own ids and times, so a screen can show common parts from either kind through this type.
 * It has no logic: values are stored as set, and unset fields keep Java defaults (null, 0 or
 * 0.0f). Code that reads it must deal with null strings, lists and costs, and with zero times.
 */
package com.wellador.org.ff.repair;

import java.util.List;

/**
 * Fields shared by the repair and maintenance bills as the server returns them: order status
 * (3 to pay, 10 paid / to evaluate, 11 evaluated), car, owner, technician, work, costs (null = not
 * set) and the owner's evaluation. Times are epoch ms.
 */
public class BillInfo {

    private String id;
    /**
     * Raw status code: 3 waiting for payment, 10 paid and waiting for evaluation, 11 evaluated. An
     * absent value reads as 0, which matches none of these codes.
     */
    private int orderStatus;
    /**
     * Car identity fields: plate, brand, model, VIN and engine number.
     */
    private String plateNo;
    private String brandName;
    private String truckModel;
    private String vin;
    private String engineNo;
    /**
     * Car owner's side of the bill: name, mobile and company.
     */
    private String requestName;
    private String requestMobile;
    private String company;
    /**
     * Technician's side: id, name and mobile.
     */
    private String responseId;
    private String responseName;
    private String responseMobile;
    private String address;
    private String fault;
    /**
     * Free-text fields: msg is a message, plan is the work plan and part describes parts. Any of
     * them may be null.
     */
    private String msg;
    private String plan;
    /**
     * Image URLs for the plan. The list is null when absent, so check it before iterating.
     */
    private List<String> planImgUrl;
    private String part;
    /**
     * Boxed Doubles, so null can mean "not set" as distinct from 0.0. Unboxing a null into double
     * throws NullPointerException, so a total such as travel + work + part must check each cost
     * first.
     */
    private Double travelCost;
    private Double workCost;
    private Double partCost;
    /**
     * Evaluation score; a primitive float, so it reads 0 when no evaluation was sent.
     */
    private float averageScore;
    /**
     * The owner's evaluation: who, avatar, text and time.
     */
    private String evaluatedName;
    private String evaluatedHeadImgUrl;
    private String evaluatedContent;
    /**
     * Epoch milliseconds; 0 when absent.
     */
    private long evaluatedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTruckModel() {
        return truckModel;
    }

    public void setTruckModel(String truckModel) {
        this.truckModel = truckModel;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestMobile() {
        return requestMobile;
    }

    public void setRequestMobile(String requestMobile) {
        this.requestMobile = requestMobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseName() {
        return responseName;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    public String getResponseMobile() {
        return responseMobile;
    }

    public void setResponseMobile(String responseMobile) {
        this.responseMobile = responseMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public List<String> getPlanImgUrl() {
        return planImgUrl;
    }

    public void setPlanImgUrl(List<String> planImgUrl) {
        this.planImgUrl = planImgUrl;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public Double getTravelCost() {
        return travelCost;
    }

    public void setTravelCost(Double travelCost) {
        this.travelCost = travelCost;
    }

    public Double getWorkCost() {
        return workCost;
    }

    public void setWorkCost(Double workCost) {
        this.workCost = workCost;
    }

    public Double getPartCost() {
        return partCost;
    }

    public void setPartCost(Double partCost) {
        this.partCost = partCost;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public String getEvaluatedName() {
        return evaluatedName;
    }

    public void setEvaluatedName(String evaluatedName) {
        this.evaluatedName = evaluatedName;
    }

    public String getEvaluatedHeadImgUrl() {
        return evaluatedHeadImgUrl;
    }

    public void setEvaluatedHeadImgUrl(String evaluatedHeadImgUrl) {
        this.evaluatedHeadImgUrl = evaluatedHeadImgUrl;
    }

    public String getEvaluatedContent() {
        return evaluatedContent;
    }

    public void setEvaluatedContent(String evaluatedContent) {
        this.evaluatedContent = evaluatedContent;
    }

    public long getEvaluatedTime() {
        return evaluatedTime;
    }

    public void setEvaluatedTime(long evaluatedTime) {
        this.evaluatedTime = evaluatedTime;
    }
}
