/*
 * Holds one entry of an order list, set field by field, with getters that return exactly what was
 * set. The type and status are kept as raw int codes, and the request time is a long, so any
 * formatting or mapping to labels happens in the calling code.
 */
package com.wellador.org.ff.personalCenter.maintenanceHistory.bean;

/**
 * One repair (type 1) or maintenance (type 2) order of the order lists. requestTime is epoch ms.
 */
public class OrderListInfo {

    private String id;
    /**
     * 1 for repair, 2 for maintenance. Other values are stored unchecked, and an absent value
     * reads as 0.
     */
    private int type;
    /**
     * Raw status code with the same meaning as BillInfo.orderStatus; it reads as 0 when it was
     * never set.
     */
    private int orderStatus;
    /**
     * Id of the responding side of the order, named like BillInfo's response fields.
     */
    private String responseId;
    private String requestName;
    private String brandName;
    private String fault;
    private String address;
    /**
     * Epoch milliseconds, e.g. new Date(requestTime) gives the request moment; 0 when unset, which
     * would show as the epoch itself.
     */
    private long requestTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
