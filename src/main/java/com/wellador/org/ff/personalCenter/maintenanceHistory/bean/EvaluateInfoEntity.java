/*
 * Holds one evaluation of an order: the evaluating user's id, the order id and order type, free
 * text, and three integer ratings (profession, attitude, efficienc), all read and written through
 * plain getters and setters.
 */
package com.wellador.org.ff.personalCenter.maintenanceHistory.bean;

public class EvaluateInfoEntity {
    String useredId;
    String orderId;
    String content;
    int profession;
    int attitude;
    int efficienc;
    String orderType;

    /**
     * Factory that sets the three ratings to 0. The string fields stay null, so callers fill in
     * user, order, content and type themselves.
     */
    public static EvaluateInfoEntity newInstance() {
        EvaluateInfoEntity entity = new EvaluateInfoEntity();
        entity.setAttitude(0);
        entity.setProfession(0);
        entity.setEfficienc(0);
        return entity;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUseredId() {
        return useredId;
    }

    public void setUseredId(String useredId) {
        this.useredId = useredId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public int getEfficienc() {
        return efficienc;
    }

    public void setEfficienc(int efficienc) {
        this.efficienc = efficienc;
    }
}
