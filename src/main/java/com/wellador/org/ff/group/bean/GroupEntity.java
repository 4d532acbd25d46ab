/*
 * Carries the new group's fields as a plain mutable holder with no checks. Unset values stay at
 * Java defaults: 0 for type and coordinates, null for the rest.
 */
package com.wellador.org.ff.group.bean;

import com.wellador.org.ff.common.bean.Contacts;

import java.io.File;
import java.util.List;

/**
 * What CreateGroupActivity collects for org/createOrg: name, type (1 普通群, 10 维修群), place,
 * first members and an optional avatar file.
 */
public class GroupEntity {

    private String name;
    private int type;
    private String address;
    /**
     * A plain double with no range check; 0 when no place was set.
     */
    private double latitude;
    private double longitude;
    /**
     * The list object passed in is stored as it is, not copied, so later changes to it show
     * through.
     */
    private List<Contacts> contacts;
    private File imgFile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<Contacts> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setImgFile(File imgFile) {
        this.imgFile = imgFile;
    }
}
