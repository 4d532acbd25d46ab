/*
 * Carries the result of a repair request as two serializable values: the id given to the repair
 * bill and its integer order status, which reads 0 until set.
 */
package com.wellador.org.ff.repair.bean;

import java.io.Serializable;

/**
 * 描述：维修请求响应实体类
 */
public class RepairRequestResponse implements Serializable {
    String repairId;
    int orderStatus;

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
