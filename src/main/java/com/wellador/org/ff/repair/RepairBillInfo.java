/*
 * Repair bill: BillInfo's shared fields plus the repair id and the time the bill was sent.
 */
package com.wellador.org.ff.repair;

/**
 * A repair bill (order/getRepairAccountById).
 */
public class RepairBillInfo extends BillInfo {

    private String repairId;
    /**
     * Stored as a long like the other bill times; 0 when absent.
     */
    private long sendAccountTime;

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public long getSendAccountTime() {
        return sendAccountTime;
    }

    public void setSendAccountTime(long sendAccountTime) {
        this.sendAccountTime = sendAccountTime;
    }
}
