package com.wellador.org.ff.personalCenter.bean;

/**
 * Request of user/collectionList: the user's position and the page wanted. newInstance() hands out
 * one shared instance, so the page set through it is the one that is sent.
 */
public class MyFavInfoEntity {

    private static final int PAGE_SIZE = 10;
    private static MyFavInfoEntity instance;

    private double longitude;
    private double latitude;
    private int pageNum = 1;

    public static synchronized MyFavInfoEntity newInstance() {
        if (instance == null) {
            instance = new MyFavInfoEntity();
        }
        return instance;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }
}
