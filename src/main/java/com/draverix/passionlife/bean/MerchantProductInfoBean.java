/*
 * Holds one merchant product as strings: id, name, icon, price, discounted price and a group-buy
 * marker.
 */
package com.draverix.passionlife.bean;

/**
 * 商家的一件商品；isGroupBuy 为是否团购的标记。
 */
public class MerchantProductInfoBean {
	/**
	 * The discounted price sits beside price, and choosing which one to show is left to the
	 * caller.
	 */
	private String discountPrice;
	/**
	 * The group-buy marker is a String, not a boolean, so callers compare its text and
	 * getIsGroupBuy returns it unchanged.
	 */
	private String isGroupBuy;
	private String price;
	private String productID;
	private String productIcon;
	private String productName;
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getIsGroupBuy() {
		return isGroupBuy;
	}
	public void setIsGroupBuy(String isGroupBuy) {
		this.isGroupBuy = isGroupBuy;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductIcon() {
		return productIcon;
	}
	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
}
