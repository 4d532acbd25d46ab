package com.wellador.org.ff.repair.bean;

/**
 * A maintenance request as the car owner fills it in (order/applyMaintain): the fields of a repair
 * request plus appointmentTime, epoch ms (0 = not chosen); id is the maintain id the server gave it.
 */
public class MaintainRequestEntity extends RepairRequestEntity {

    public static final String TAG = MaintainRequestEntity.class.getSimpleName();

    private long appointmentTime;

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }
}
