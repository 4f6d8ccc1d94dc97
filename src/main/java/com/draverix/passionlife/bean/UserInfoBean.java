/*
 * Holds the profile of one resident account as seventeen string fields: login and contact details,
 * the property and house it belongs to, and building, floor and room placement. Every setter
 * stores the value exactly as given, null included, and every getter returns the stored value
 * unchanged, so the bean does no validation or conversion. Instances are plain mutable holders
 * with no shared state, and whoever fills one decides which fields are set.
 */
package com.draverix.passionlife.bean;

/**
 * 登录/注册用户的信息，由 ServiceProcess.setUserFlag 存入本地属性。
 */
public class UserInfoBean {
	/**
	 * Identifiers such as houseID and userID are kept as strings, so an id with leading zeros or
	 * letters is stored without change.
	 */
	private String address;
	private String houseID;
	private String loginName;
	private String managerTel;
	private String password;
	private String prtyId;
	private String prtyName;
	private String tel;
	private String trueName;
	private String userID;
	/**
	 * The placement fields from here down follow the same pattern: text goes in and is kept as is,
	 * and nothing checks that the building, floor and room ids agree with each other.
	 */
	private String buildID;
	private String buildName;
	private String floorID;
	private String floorLev;
	private String identityCard;
	private String roomID;
	private String roomName;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHouseID() {
		return houseID;
	}
	public void setHouseID(String houseID) {
		this.houseID = houseID;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getManagerTel() {
		return managerTel;
	}
	public void setManagerTel(String managerTel) {
		this.managerTel = managerTel;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPrtyId() {
		return prtyId;
	}
	public void setPrtyId(String prtyId) {
		this.prtyId = prtyId;
	}
	public String getPrtyName() {
		return prtyName;
	}
	public void setPrtyName(String prtyName) {
		this.prtyName = prtyName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setBuildID(String buildID) {
		this.buildID = buildID;
	}
	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}
	public void setFloorID(String floorID) {
		this.floorID = floorID;
	}
	public void setFloorLev(String floorLev) {
		this.floorLev = floorLev;
	}
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}
	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
