/*
 * Pairs a community's name with its id as two Strings, both null until set and returned unchanged.
 */
package com.draverix.passionlife.bean;

public class CommuityInfoBean {
	 private String commuityName;
	 private String commuityID;
	public String getCommuityID() {
		return commuityID;
	}
	public void setCommuityID(String commuityID) {
		this.commuityID = commuityID;
	}
	public String getCommuityName() {
		return commuityName;
	}
	public void setCommuityName(String commuityName) {
		this.commuityName = commuityName;
	}	 
}
