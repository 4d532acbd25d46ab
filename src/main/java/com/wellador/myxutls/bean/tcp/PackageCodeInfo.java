/*
 * String-only bean for the parts of one package code: car and service ids, a package head, control
 * code, type and add fields, an address, and a df string with its length. The setters store values
 * as given, so nothing checks length or format.
 */
package com.wellador.myxutls.bean.tcp;

public class PackageCodeInfo {
    private String carId;
    private String serviceId;
    private String packageHead;
    private String controlCode;
    private String controlType;
    private String controlAdd;
    private String address;
    /**
     * Stored as text and not computed from df; a caller that changes df must update this field as
     * well.
     */
    private String dfLength;
    /**
     * Paired with dfLength above; the two are only consistent if the caller sets both.
     */
    private String df;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getControlAdd() {
        return controlAdd;
    }

    public void setControlAdd(String controlAdd) {
        this.controlAdd = controlAdd;
    }

    public String getPackageHead() {
        return packageHead;
    }

    public void setPackageHead(String packageHead) {
        this.packageHead = packageHead;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }


    public String getDfLength() {
        return dfLength;
    }

    public void setDfLength(String dfLength) {
        this.dfLength = dfLength;
    }

    public String getDf() {
        return df;
    }

    public void setDf(String df) {
        this.df = df;
    }
}
