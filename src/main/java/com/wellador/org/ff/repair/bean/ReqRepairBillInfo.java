/*
 * Carries the values sent to change an order: a new order status and a plan image code. Unlike the
 * response beans, the status is a String here and the class is not Serializable.
 */
package com.wellador.org.ff.repair.bean;

/**
 * 描述：更改订单的实体
 */
public class ReqRepairBillInfo {
     private String orderStatus;

    public String getPlanImgCode() {
        return planImgCode;
    }

    public void setPlanImgCode(String planImgCode) {
        this.planImgCode = planImgCode;
    }

    private String planImgCode;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
