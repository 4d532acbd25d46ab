/*
 * Maintenance bill: BillInfo's shared fields plus the maintain id, appointment time and item list.
 */
package com.wellador.org.ff.repair;

import com.wellador.myxutls.bean.MaintianInitializeInfo;
import java.util.List;

/**
 * A maintenance bill (order/getMaintainAccountById) with its appointment time and items.
 */
public class MaintainBillInfo extends BillInfo {

    private String maintainId;
    /**
     * Epoch milliseconds like the other bill times; 0 when absent.
     */
    private long appointmentTime;
    /**
     * Item list; null when absent, so callers check it before iterating.
     */
    private List<MaintianInitializeInfo> maintainItemList;

    public String getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(String maintainId) {
        this.maintainId = maintainId;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public List<MaintianInitializeInfo> getMaintainItemList() {
        return maintainItemList;
    }

    public void setMaintainItemList(List<MaintianInitializeInfo> maintainItemList) {
        this.maintainItemList = maintainItemList;
    }
}
