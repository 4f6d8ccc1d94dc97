/*
 * Holds one key record: community, door, building and room, device ID and serial, two SSIDs, the
 * key password, validity dates and owner. It is built from a JSON string or a map that use the
 * same key names, which differ from the field names, or field by field through setters. The JSON
 * constructor swallows errors and leaves fields null, while the map constructor lets them
 * propagate.
 */
package com.example.xiaozhi_sdk_test;

import java.util.HashMap;

import org.json.JSONObject;

public class KeyInfor {

	private String id;// 钥匙主键

	private String xqId;// 小区id
	private String xqName;//小区名
	private String doorId;//门id
	private String buildName;//楼栋
	private String buildNameOther;//房间号
	
	private String deviceId;// 设备id
	private String deviceSn;//设备编号
	private String ssid;// 用户ssid
	private String baseSsid;// 基站ssid
	private String keyPassword;// 用户获取的密码
	private String startDate;// 开始时间
	private String endDate;// 结束时间

	
	private String ownerId; //业主Id
	
	private String ownerName; //业主名称
	
	/**
	 * Neither the JSON nor the map constructor reads phone; only setPhone fills it.
	 */
	private String phone;
	
	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public KeyInfor(){
		
	}
	
	//json字符串转为实体类
	public KeyInfor(String jsonStr){
		
		// Keys are read in this order. The first missing key, or a non-string value in a key other
		// than id, numVillage or doorId, stops parsing,
		// which leaves that field and every later one null. The exception is printed and not
		// rethrown, so the caller still gets an object.
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// id, numVillage and doorId go through toString, so a number or a string is accepted;
			// the other keys are cast to String.
			id=jsonObj.get("id").toString();
			xqId=jsonObj.get("numVillage").toString();
			xqName=(String) jsonObj.get("customerName");
			doorId=jsonObj.get("doorId").toString();
			// Key names differ from fields: numStore fills buildName, numHouse buildNameOther,
			// equipentNum deviceSn, ret1 ssid, ret2 baseSsid and equipentKey keyPassword.
			buildName=(String) jsonObj.get("numStore");
			buildNameOther=(String) jsonObj.get("numHouse");
			deviceId=(String) jsonObj.get("deviceId");
			deviceSn=(String) jsonObj.get("equipentNum");
			ssid=(String) jsonObj.get("ret1");
			baseSsid=(String) jsonObj.get("ret2");
			keyPassword=(String) jsonObj.get("equipentKey");
			startDate=(String) jsonObj.get("startDate");
			endDate=(String) jsonObj.get("endDate");
			ownerId=(String) jsonObj.get("ownerId");
			ownerName=(String) jsonObj.get("ownerName");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//map转实体类
	public KeyInfor(HashMap<String,Object> map){
		id=map.get("id").toString();
		xqId=map.get("numVillage").toString();
		// customerName supplies the community name held in xqName.
		xqName=(String) map.get("customerName");
		doorId=map.get("doorId").toString();
		buildName=(String)map.get("numStore");
		buildNameOther=(String)map.get("numHouse");
		deviceId=(String)map.get("deviceId");
		deviceSn=(String)map.get("equipentNum");
		ssid=(String)map.get("ret1");
		baseSsid=(String)map.get("ret2");
		keyPassword=(String)map.get("equipentKey");
		startDate=(String)map.get("startDate");
		endDate=(String)map.get("endDate");
		ownerId=(String)map.get("ownerId");
		ownerName=(String)map.get("ownerName");
		
	}
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXqId() {
		return xqId;
	}

	public void setXqId(String xqId) {
		this.xqId = xqId;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getXqName() {
		return xqName;
	}

	public void setXqName(String xqName) {
		this.xqName = xqName;
	}

	public String getDoorId() {
		return doorId;
	}

	public void setDoorId(String doorId) {
		this.doorId = doorId;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getBuildNameOther() {
		return buildNameOther;
	}

	public void setBuildNameOther(String buildNameOther) {
		this.buildNameOther = buildNameOther;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getBaseSsid() {
		return baseSsid;
	}

	public void setBaseSsid(String baseSsid) {
		this.baseSsid = baseSsid;
	}

	public String getKeyPassword() {
		return keyPassword;
	}

	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}


	public String getOwnerId() {
		return ownerId;
	}


	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}


	public String getPhone() {
		return phone;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}
}
