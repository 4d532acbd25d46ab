package com.wellador.org.ff.repair.bean;

import com.wellador.org.ff.common.Constant;

/**
 * A repair request as order/getRepairApplyById returns it, with its status (1 waiting for the
 * technician, 2 accepted, then billed...).
 */
public class RepairRequest extends RepairRequestEntity {

    public static final String TAG = RepairRequest.class.getSimpleName();

    private String repairId;
    private int orderStatus;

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

    /** True once the technician has accepted (status 2): the next step is the bill. */
    public boolean isAccepted() {
        return orderStatus == Constant.REPAIR_REQUEST_STATUS.REPAIRING;
    }
}
