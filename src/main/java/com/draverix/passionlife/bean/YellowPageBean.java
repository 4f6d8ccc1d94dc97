/*
 * Holds one merchant from a yellow-page lookup as five strings: address, id, name, phone and type.
 * Setters store values unchanged and getters return them, with no checks.
 */
package com.draverix.passionlife.bean;

/**
 * 黄页查询结果的一个商家。
 */
public class YellowPageBean {
	private String sellerAddress;
	private String sellerID;
	private String sellerName;
	/**
	 * The phone is text rather than a number, so leading zeros and separators survive as given.
	 */
	private String sellerPhone;
	private String sellerType;
	public String getSellerAddress() {
		return sellerAddress;
	}
	public void setSellerAddress(String sellerAddress) {
		this.sellerAddress = sellerAddress;
	}
	public String getSellerID() {
		return sellerID;
	}
	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public String getSellerPhone() {
		return sellerPhone;
	}
	public void setSellerPhone(String sellerPhone) {
		this.sellerPhone = sellerPhone;
	}
	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}
}
