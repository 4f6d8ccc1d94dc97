/*
 * Holds one recommended item as strings: id, name, description, price, address and a URL, through
 * accessors with no checks.
 */
package com.draverix.passionlife.bean;

/**
 * 推荐信息的一项。
 */
public class RecommentInfoBean {
	private String itemAddress;
	private String itemDescript;
	private String itemID;
	private String itemName;
	private String itemPrice;
	/**
	 * The URL is stored as given, and its form is never checked.
	 */
	private String itemUrl;
	public String getItemAddress() {
		return itemAddress;
	}
	public void setItemAddress(String itemAddress) {
		this.itemAddress = itemAddress;
	}
	public String getItemDescript() {
		return itemDescript;
	}
	public void setItemDescript(String itemDescript) {
		this.itemDescript = itemDescript;
	}
	public String getItemID() {
		return itemID;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getItemUrl() {
		return itemUrl;
	}
	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}
}
