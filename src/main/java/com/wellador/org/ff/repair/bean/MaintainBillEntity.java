/*
 * Holds one appointment-based maintenance bill as a plain serializable bean: vehicle identity,
 * requester and responder contacts, location, fault, plan and part text, three cost amounts and a
 * list of selected maintenance items. Every field is reached only through its getter and setter
 * pair, with no validation, derivation or cross-field logic, so any stored value is returned
 * unchanged. Because the class is Serializable, a whole bill can be put into a Bundle or Intent
 * extra and passed between screens. That only succeeds at runtime if the MaintianInitializeInfo
 * elements in the list are serializable too.
 */
package com.wellador.org.ff.repair.bean;

import com.wellador.myxutls.bean.MaintianInitializeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：预约保养维修单实体类
 */
public class MaintainBillEntity implements Serializable {
    /**
     * Equals the simple class name, "MaintainBillEntity", for use as a log tag or key; being
     * static, it is not written when an instance is serialized.
     */
    public static final String TAG = MaintainBillEntity.class.getSimpleName();
    /**
     * Returns the same list reference that was set, or null if the setter was never called, so
     * changes made to the returned list show up in this bill.
     */
    public List<MaintianInitializeInfo> getMaintainItemList() {
        return maintainItemList;
    }

    /**
     * Stores the caller's list by reference without copying, so later edits to that list by the
     * caller also change this bill.
     */
    public void setMaintainItemList(List<MaintianInitializeInfo> maintainItemList) {
        this.maintainItemList = maintainItemList;
    }

    /**
     * Primitive fields default to zero when never set, so a bill without an appointment time reads
     * 0 rather than signalling that the value is absent.
     */
    long appointmentTime;
    List<MaintianInitializeInfo> maintainItemList;
    String brandCode;
    /**
     * brandName, truckId and maintainId are private while most other fields are package-private.
     * Classes in this package can touch the others directly but must use the accessors for these
     * three.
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
     * Coordinates default to 0.0, so a bill whose location was never set reads as 0.0, 0.0 and
     * cannot be told apart from a real point at those values.
     */
    double longitude;
    double latitude;
    String address;
    String fault;
    String plan;
    String part;
    /**
     * The three costs are separate doubles and no total is stored, so any total must be summed by
     * the caller, e.g. 50.0 + 120.0 + 30.0 = 200.0. As binary floating point, sums such as 0.1 +
     * 0.2 give 0.30000000000000004, so rounding for display is also left to the caller.
     */
    double travelCost;
    double workCost;
    double partCost;
    private String truckId;
    private String maintainId;

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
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

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(String maintainId) {
        this.maintainId = maintainId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
