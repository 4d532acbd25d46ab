/*
 * Maintenance request as read back from the server. It has everything in MaintainRequestEntity
 * plus the maintain id, status and engine number.
 */
package com.wellador.org.ff.repair.bean;

/**
 * A maintenance request as order/getMaintainApplyById returns it, with its status
 * (1 waiting, 2 accepted, then billed...).
 */
public class MaintainRequest extends MaintainRequestEntity {

    /**
     * Hides the inherited MaintainRequestEntity.TAG, so a reference through this class gives
     * "MaintainRequest".
     */
    public static final String TAG = MaintainRequest.class.getSimpleName();

    private String maintainId;
    /**
     * Raw status code: 1 waiting, 2 accepted, higher codes once billed. It reads as 0 when absent.
     */
    private int orderStatus;
    private String engineNo;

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

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }
}
