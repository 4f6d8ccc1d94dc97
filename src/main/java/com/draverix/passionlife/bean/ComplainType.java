/*
 * Pairs a complaint type's id with its display name, two Strings that stay null until set and come
 * back unchanged.
 */
package com.draverix.passionlife.bean;

public class ComplainType {
	private String complainTypeID;
	private String complainTypeName;
	public String getComplainTypeID() {
		return complainTypeID;
	}
	public void setComplainTypeID(String complainTypeID) {
		this.complainTypeID = complainTypeID;
	}
	public String getComplainTypeName() {
		return complainTypeName;
	}
	public void setComplainTypeName(String complainTypeName) {
		this.complainTypeName = complainTypeName;
	}
}
