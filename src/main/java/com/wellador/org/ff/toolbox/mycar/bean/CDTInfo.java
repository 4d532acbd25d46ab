/*
 * Carries one device's identity and the car data that the serial-number lookup reports, as five
 * string properties with plain getters and setters and no validation; unset fields stay null.
 * Because the class is Serializable, a result can be passed whole between screens in an Intent or
 * a Bundle.
 */
package com.wellador.org.ff.toolbox.mycar.bean;

import java.io.Serializable;

/**
 * A CDT device found by its serial number (truck/verifyCDTSerialNo) and the car data it holds.
 */
public class CDTInfo implements Serializable {

    private String cdtId;
    private String brandName;
    private String model;
    private String vin;
    private String engineNumber;

    public String getCdtId() {
        return cdtId;
    }

    public void setCdtId(String cdtId) {
        this.cdtId = cdtId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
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
}
