/*
 * Serializable bean for one item's starting state: an id and name, a date, three running readings
 * (work hours, PTO hours and kilometres), a specification and count, the truck id it belongs to,
 * and four interval values. It has no behaviour beyond getters and setters, so each field is null
 * or zero until set.
 */
package com.wellador.myxutls.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can be written and read through standard Java object serialization
 * along with all their fields.
 */
public class MaintianInitializeInfo implements Serializable {
    private String id;
    private String name;
    /**
     * Stored as a plain long; this class does no unit or format conversion on it.
     */
    private long date;
    private double workHour;//hour
    private double ptoHour;//ptoHour
    private double workKm;//workKm
    private String specification;
    /**
     * A double, so fractional quantities are accepted.
     */
    private double count;
    /**
     * A plain string that ties this record to a truck; nothing here checks that the id exists.
     */
    private String truckId;
    /**
     * The four interval fields are ints while the matching readings above are doubles, so
     * intervals hold whole numbers only.
     */
    private int intervalMonth;
    private int intervalHour;
    private int intervalPto;
    private int intervalKm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getWorkHour() {
        return workHour;
    }

    public void setWorkHour(double workHour) {
        this.workHour = workHour;
    }

    public double getPtoHour() {
        return ptoHour;
    }

    public void setPtoHour(double ptoHour) {
        this.ptoHour = ptoHour;
    }

    public double getWorkKm() {
        return workKm;
    }

    public void setWorkKm(double workKm) {
        this.workKm = workKm;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public int getIntervalMonth() {
        return intervalMonth;
    }

    public void setIntervalMonth(int intervalMonth) {
        this.intervalMonth = intervalMonth;
    }

    public int getIntervalHour() {
        return intervalHour;
    }

    public void setIntervalHour(int intervalHour) {
        this.intervalHour = intervalHour;
    }

    public int getIntervalPto() {
        return intervalPto;
    }

    public void setIntervalPto(int intervalPto) {
        this.intervalPto = intervalPto;
    }

    public int getIntervalKm() {
        return intervalKm;
    }

    public void setIntervalKm(int intervalKm) {
        this.intervalKm = intervalKm;
    }
}
