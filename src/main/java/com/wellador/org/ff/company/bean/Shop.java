/*
 * Holds one shop's profile as a serializable data object: location, audit state and feedback,
 * names and contacts, business ids with their display names, licence data, a description, three
 * image URL strings, three image code strings, three image File fields, a collect flag and the
 * owning Shopkeeper. Each field has a getter/setter pair that only stores or returns the value
 * with no checks, so null, zero and any number pass through unchanged. The fields declared without
 * private can also be read and written directly by classes in the same package.
 */
package com.wellador.org.ff.company.bean;

import java.io.File;
import java.io.Serializable;

public class Shop implements Serializable {

	private String id;// 店铺id
	private double latitude;//纬度
	private double longitude;//经度
	/**
	 * Package-private int that stays 0 until set; this class gives its values no meaning.
	 */
	int auditStatus;// 店铺审核状态
	private String shopName;// 店铺名称
	private String shopImgUrl;// 店铺形象照
	String auditReason;// 审核反馈
	private String licenceImgUrl;// 营业执照照片地址
	private String bossImgUrl;// 头像
	private String bossName;// 负责人姓名
	private String bossMobile;// 联系电话
	/**
	 * Stored on its own and defaults to 0.0; nothing here derives it from latitude and longitude,
	 * so callers must set it themselves.
	 */
	private double distance;

	/**
	 * The explicit 0 equals the int default; it is an int flag, not a boolean, and is not tied to
	 * the licence string below.
	 */
	int haveLicence = 0;// 是否有营业执照
	/**
	 * Both getUser/setUser and getShopkeeper/setShopkeeper use this one field, so a change through
	 * either pair is seen by the other. Java serialization writes the referenced Shopkeeper too,
	 * so that object must be serializable when set, or writing a Shop throws
	 * NotSerializableException.
	 */
	Shopkeeper user;

	String licence;// 营业执照号

	/**
	 * Package-private int, 0 until set.
	 */
	int licenseType;// 执照类型

	private String address;// 地址
	private String primaryBusiness;// 主营业务id
	private String secondaryBusiness;// 副营业务id
	private String primaryBusinessName;// 主营业务名字
	private String secondBusinessName;// 副营业务名字
	private String summary;// 店铺简介

	String tel;// 店铺电话
	String fax;// 店铺传真
	
	/**
	 * java.io.File is Serializable but keeps only a path, so serializing a Shop carries these
	 * paths and not the image bytes.
	 */
	File licenseImgFile, shopfrontImgFile,headImgFile;
	private String bossImgCode,licenceImgCode,shopImgCode;
	/**
	 * Bean property is named collect: read with isCollect() and written with setCollect().
	 */
	boolean isCollect;

	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public String getBossImgCode() {
		return bossImgCode;
	}

	public void setBossImgCode(String bossImgCode) {
		this.bossImgCode = bossImgCode;
	}

	public String getLicenceImgCode() {
		return licenceImgCode;
	}

	public void setLicenceImgCode(String licenceImgCode) {
		this.licenceImgCode = licenceImgCode;
	}

	public String getShopImgCode() {
		return shopImgCode;
	}

	public void setShopImgCode(String shopImgCode) {
		this.shopImgCode = shopImgCode;
	}

	public File getHeadImgFile() {
		return headImgFile;
	}

	public void setHeadImgFile(File headImgFile) {
		this.headImgFile = headImgFile;
	}

	public String getPrimaryBusinessName() {
		return primaryBusinessName;
	}

	public void setPrimaryBusinessName(String primaryBusinessName) {
		this.primaryBusinessName = primaryBusinessName;
	}

	public String getSecondBusinessName() {
		return secondBusinessName;
	}

	public void setSecondBusinessName(String secondBusinessName) {
		this.secondBusinessName = secondBusinessName;
	}

	public String getLicenceImgUrl() {
		return licenceImgUrl;
	}

	public void setLicenceImgUrl(String licenceImgUrl) {
		this.licenceImgUrl = licenceImgUrl;
	}

	/**
	 * Same value as getShopkeeper().
	 */
	public Shopkeeper getUser() {
		return user;
	}

	public void setUser(Shopkeeper user) {
		this.user = user;
	}

	public String getBossImgUrl() {
		return bossImgUrl;
	}

	public void setBossImgUrl(String bossImgUrl) {
		this.bossImgUrl = bossImgUrl;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBossMobile() {
		return bossMobile;
	}

	public void setBossMobile(String bossMobile) {
		this.bossMobile = bossMobile;
	}

	public String getShopImgUrl() {
		return shopImgUrl;
	}

	public void setShopImgUrl(String shopImgUrl) {
		this.shopImgUrl = shopImgUrl;
	}

	public String getBossName() {
		return bossName;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	public String getAuditReason() {
		return auditReason;
	}

	public void setAuditReason(String auditReason) {
		this.auditReason = auditReason;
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

	/**
	 * Alias of getUser(); both read the user field.
	 */
	public Shopkeeper getShopkeeper() {
		return user;
	}

	public void setShopkeeper(Shopkeeper shopkeeper) {
		this.user = shopkeeper;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPrimaryBusiness() {
		return primaryBusiness;
	}

	public void setPrimaryBusiness(String primaryBusiness) {
		this.primaryBusiness = primaryBusiness;
	}

	public String getSecondaryBusiness() {
		return secondaryBusiness;
	}

	public void setSecondaryBusiness(String secondaryBusiness) {
		this.secondaryBusiness = secondaryBusiness;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getLicence() {
		return licence;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public File getLicenseImgFile() {
		return licenseImgFile;
	}

	public void setLicenseImgFile(File licenseImgFile) {
		this.licenseImgFile = licenseImgFile;
	}

	public File getShopfrontImgFile() {
		return shopfrontImgFile;
	}

	public void setShopfrontImgFile(File shopfrontImgFile) {
		this.shopfrontImgFile = shopfrontImgFile;
	}

	/**
	 * Returns the int flag as stored; setting licence does not change it.
	 */
	public int getHaveLicence() {
		return haveLicence;
	}

	public void setHaveLicence(int haveLicence) {
		this.haveLicence = haveLicence;
	}

}
