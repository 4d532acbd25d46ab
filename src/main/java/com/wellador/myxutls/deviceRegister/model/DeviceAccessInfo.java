/*
 * Serializable bean carrying the appId returned by device registration, with a plain getter and
 * setter.
 */
package com.wellador.myxutls.deviceRegister.model;

/**
 * 设备注册结果（App 以 ObjectOutputStream 保存）
 */
public class DeviceAccessInfo implements java.io.Serializable {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
