/*
 * Serializable bean for one fault code: identifier, code text, reason, module name and a numeric
 * state, each behind a plain getter and setter.
 */
package com.wellador.myxutls.bean;

/**
 * 故障码。state 1 = 当前故障
 */
public class FaultCodeInfo implements java.io.Serializable {

    private String id;
    /**
     * Kept as text, so codes with leading zeros or letters pass through unchanged.
     */
    private String faultCode;
    private String reason;
    private String module;
    /**
     * This is an int, so an unset state reads 0; only the value 1 has a meaning in this class.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
