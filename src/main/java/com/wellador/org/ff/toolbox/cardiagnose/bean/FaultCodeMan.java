/*
 * Carries one fault code record as five string fields, each with a plain getter and setter.
 * Nothing is validated or derived, so a field stays null until its setter runs, and any value,
 * empty or null included, is stored exactly as given.
 */
package com.wellador.org.ff.toolbox.cardiagnose.bean;

/**
 * 故障码实体类
 */
public class FaultCodeMan {

    private String content;       //故障码内容
    private String module;        //故障码所在模块
    private String faultCode;     //故障码代码
    private String fmi;           //故障码fmi
    private String plainText;     //故障码内容描述

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFmi() {
        return fmi;
    }

    public void setFmi(String fmi) {
        this.fmi = fmi;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
