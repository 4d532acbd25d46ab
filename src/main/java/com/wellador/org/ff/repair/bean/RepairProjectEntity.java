/*
 * Describes a repair plan offer as a serializable bean: travelling and working-time costs, whether
 * support equipment is provided, an arrival time and the plan text. The arrival time is stored as
 * a String, so nothing here parses it or checks its format; that is left to the caller.
 */
package com.wellador.org.ff.repair.bean;

import java.io.Serializable;

public class RepairProjectEntity implements Serializable {
    public static final String TAG = RepairProjectEntity.class.getSimpleName();
    /**
     * travellingCost : 0.0
     * workingTimeCost : 0.0
     * supportEquipment : true
     * arrivingTime : 2016-09-05 09:25:00
     */
    double travellingCost;
    double workingTimeCost;
    /**
     * Defaults to false when never set, so an unset offer reads as not supporting equipment.
     */
    boolean supportEquipment;
    String arrivingTime;
    String plan;//维修方案

    public double getTravellingCost() {
        return travellingCost;
    }

    public void setTravellingCost(double travellingCost) {
        this.travellingCost = travellingCost;
    }

    public double getWorkingTimeCost() {
        return workingTimeCost;
    }

    public void setWorkingTimeCost(double workingTimeCost) {
        this.workingTimeCost = workingTimeCost;
    }

    public boolean isSupportEquipment() {
        return supportEquipment;
    }

    public void setSupportEquipment(boolean supportEquipment) {
        this.supportEquipment = supportEquipment;
    }

    public String getArrivingTime() {
        return arrivingTime;
    }

    public void setArrivingTime(String arrivingTime) {
        this.arrivingTime = arrivingTime;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
