/*
 * Holds one favorites entry as strings: product id and name, sNum/sTotal paging values, and
 * favorite id, group-purchase, method and type fields.
 */
package com.draverix.passionlife.bean;

/**
 * 我的收藏的一项；sNum/sTotal 为分页的当前页与总页数。
 */
public class MycollectionBean {
	/**
	 * Uses a lower-case 'd', unlike productID in the other product beans, so the accessors are
	 * getProductId/setProductId.
	 */
	private String productId;
	private String productName;
	/**
	 * Current page and total page count of the favorites listing, as strings.
	 */
	private String sNum;
	private String sTotal;
	private String favoiratesId;
	private String isGroupPurchase;
	private String method;
	private String type;
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getsNum() {
		return sNum;
	}
	public void setsNum(String sNum) {
		this.sNum = sNum;
	}
	public String getsTotal() {
		return sTotal;
	}
	public void setsTotal(String sTotal) {
		this.sTotal = sTotal;
	}
	public void setFavoiratesId(String favoiratesId) {
		this.favoiratesId = favoiratesId;
	}
	public void setIsGroupPurchase(String isGroupPurchase) {
		this.isGroupPurchase = isGroupPurchase;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setType(String type) {
		this.type = type;
	}
}
