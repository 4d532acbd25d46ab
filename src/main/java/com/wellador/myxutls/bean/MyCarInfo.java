/*
 * Serializable bean for one of the user's vehicles, used for both list entries and detail:
 * identifiers, brand, model, plate, VIN, engine number, image, password, serial number,
 * organization, a type code, and fault and maintenance counters with flags. All accessors are
 * plain and keep no relation between fields.
 */
package com.wellador.myxutls.bean;

/**
 * 我的车辆（列表项与详情）。type 为车辆类型代码（字典 truck_type）
 */
public class MyCarInfo implements java.io.Serializable {

    /**
     * id is the record key as text; brandName and brandCode are stored independently, so nothing
     * keeps them consistent.
     */
    private String id;
    private String brandName;
    private String brandCode;
    private String model;
    private String plateNumber;
    /**
     * VIN and engine number are stored as given, with no length or format check.
     */
    private String vin;
    private String engineNumber;
    private String imgUrl;
    private String password;
    private String serialNumber;
    private String organizationName;
    /**
     * Vehicle type as an int code; it reads 0 when unset, and this class does no dictionary
     * lookup.
     */
    private int type;
    /**
     * Counts and flags are separate fields. Setting faultCount to 3 leaves faultFlag false until
     * setFaultFlag(true) is called, and the maintenance pair behaves the same way.
     */
    private int faultCount;
    private int maintainCount;
    private boolean faultFlag;
    private boolean maintainFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public int getMaintainCount() {
        return maintainCount;
    }

    public void setMaintainCount(int maintainCount) {
        this.maintainCount = maintainCount;
    }

    /**
     * The boolean getters use the is-prefix form, so JavaBean property tools see properties named
     * faultFlag and maintainFlag.
     */
    public boolean isFaultFlag() {
        return faultFlag;
    }

    public void setFaultFlag(boolean faultFlag) {
        this.faultFlag = faultFlag;
    }

    public boolean isMaintainFlag() {
        return maintainFlag;
    }

    public void setMaintainFlag(boolean maintainFlag) {
        this.maintainFlag = maintainFlag;
    }
}
