package com.wellador.org.ff.repair.bean;

import java.io.Serializable;

/**
 * A maintenance request as the car owner fills it in (order/applyMaintain); appointmentTime is
 * epoch ms (0 = not chosen); id is the maintain id the server gave it.
 */
public class MaintainRequestEntity implements Serializable {

    public static final String TAG = MaintainRequestEntity.class.getSimpleName();

    private String id;
    private String brandCode;
    private String brandName;
    private String truckId;
    private String truckModel;
    private String vin;
    private String plateNo;
    private String address;
    private double latitude;
    private double longitude;
    private String name;
    private String mobile;
    private String msg;
    private String matecEmchatId;
    private String groupId;
    private long appointmentTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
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

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMatecEmchatId() {
        return matecEmchatId;
    }

    public void setMatecEmchatId(String matecEmchatId) {
        this.matecEmchatId = matecEmchatId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }
}
