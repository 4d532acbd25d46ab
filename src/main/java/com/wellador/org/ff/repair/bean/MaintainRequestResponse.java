/*
 * Carries the result of a maintenance appointment request as two serializable values: the id
 * assigned to the bill and its integer order status, which reads 0 until set.
 */
package com.wellador.org.ff.repair.bean;

import java.io.Serializable;

/**
 * 描述：预约保养请求响应实体类
 */
public class MaintainRequestResponse implements Serializable {
    String maintainId;
    int orderStatus;

    public String getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(String maintainId) {
        this.maintainId = maintainId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
