/*
 * Holds one supermarket product as strings: id, name, image URL and price, through plain
 * accessors.
 */
package com.draverix.passionlife.bean;

/**
 * 生活超市的一件商品。
 */
public class LifeSuperMarketBean {
	private String productID;
	private String productImgUrl;
	private String productName;
	/**
	 * The price is raw text, so no currency symbol or formatting is added here.
	 */
	private String productPrice;
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductImgUrl() {
		return productImgUrl;
	}
	public void setProductImgUrl(String productImgUrl) {
		this.productImgUrl = productImgUrl;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
}
