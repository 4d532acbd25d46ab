/*
 * Holds one vehicle repair bill as a serializable bean. It has the same vehicle, contact,
 * location, description and cost fields as the maintenance bill, but is keyed by repairId instead
 * of maintainId and has no appointment time or item list. Each getter returns exactly what its
 * setter stored and nothing is validated or computed, so an unset String reads null and an unset
 * number reads 0.0.
 */
package com.wellador.org.ff.repair.bean;

import java.io.Serializable;

/**
 * 描述：车辆维修单实体类
 */
public class RepairBillEntity implements Serializable {
    /**
     * Static tag set to "RepairBillEntity"; static fields are not written when an instance is
     * serialized.
     */
    public static final String TAG = RepairBillEntity.class.getSimpleName();

    /**
     * Package-private like most fields here, so other classes in this package can read or write it
     * without going through the accessors.
     */
    String repairId;
    String brandCode;
    /**
     * brandName and truckId are private, unlike the package-private fields around them, so classes
     * in this package reach them only through the accessors.
     */
    private String brandName;
    String plateNo;
    String truckModel;
    String vin;
    String engineNo;
    String requestName;
    String requestMobile;
    String company;
    String responseName;
    String responseMobile;
    /**
     * Location defaults to 0.0, 0.0 when never set, and the bean cannot tell that apart from a
     * real coordinate of zero.
     */
    double longitude;
    double latitude;
    String address;
    String fault;
    String plan;
    String part;
    /**
     * The three costs are separate doubles and no total is stored. A caller summing them, e.g.
     * 80.0 + 200.0 + 45.5 = 325.5, also has to handle floating-point rounding for display.
     */
    double travelCost;
    double workCost;
    double partCost;

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public double getTravelCost() {
        return travelCost;
    }

    public void setTravelCost(double travelCost) {
        this.travelCost = travelCost;
    }

    public double getWorkCost() {
        return workCost;
    }

    public void setWorkCost(double workCost) {
        this.workCost = workCost;
    }

    public double getPartCost() {
        return partCost;
    }

    public void setPartCost(double partCost) {
        this.partCost = partCost;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Although declared after the methods, truckId is an ordinary instance field and is serialized
     * along with the others.
     */
    private String truckId;

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getTruckId() {
        return truckId;
    }
}
