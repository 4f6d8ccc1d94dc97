/*
 * Holds one group-buy product as strings: id, name, description, image URL, original and
 * discounted prices, buy count and end time.
 */
package com.draverix.passionlife.bean;

/**
 * 团购列表的一件商品。
 */
public class GroupBuyBean {
	/**
	 * Buy count is text and must be parsed before any arithmetic.
	 */
	private String buyCount;
	/**
	 * Both prices are text; a saving such as original "20" minus discount "15" = 5 needs both
	 * values parsed first.
	 */
	private String discountPrice;
	private String imgUrl;
	private String originalPrice;
	private String productDescript;
	private String productID;
	private String productName;
	private String endTime;
	public String getBuyCount() {
		return buyCount;
	}
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getProductDescript() {
		return productDescript;
	}
	public void setProductDescript(String productDescript) {
		this.productDescript = productDescript;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
