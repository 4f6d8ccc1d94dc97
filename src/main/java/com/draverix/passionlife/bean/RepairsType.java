/*
 * Holds a repair type as three strings, a type ID plus the ID and name of a product, with plain
 * getters and setters and no checks on any value.
 */
package com.draverix.passionlife.bean;

public class RepairsType {
	private String repairsTypeID;
	private String repairsProductID;
	private String repairsProductName;
	public String getRepairsTypeID() {
		return repairsTypeID;
	}
	public void setRepairsTypeID(String repairsTypeID) {
		this.repairsTypeID = repairsTypeID;
	}
	public String getRepairsProductID() {
		return repairsProductID;
	}
	public void setRepairsProductID(String repairsProductID) {
		this.repairsProductID = repairsProductID;
	}
	public String getRepairsProductName() {
		return repairsProductName;
	}
	public void setRepairsProductName(String repairsProductName) {
		this.repairsProductName = repairsProductName;
	}
	public RepairsType(){}
	/**
	 * Arguments are stored in the order given; the no-argument constructor above leaves all three
	 * fields null.
	 */
	public RepairsType(String repairsTypeID, String repairsProductID, String repairsProductName){
		this.repairsTypeID = repairsTypeID;
		this.repairsProductID = repairsProductID;
		this.repairsProductName = repairsProductName;
	}
}
