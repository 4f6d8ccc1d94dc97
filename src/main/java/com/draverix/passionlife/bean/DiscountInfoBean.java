/*
 * Holds one merchant discount as strings (id, title, publishing merchant, date-time and content),
 * each stored as given.
 */
package com.draverix.passionlife.bean;

/**
 * 优惠信息：一条商家优惠。
 */
public class DiscountInfoBean {
	private String datetime;
	/**
	 * The id is a String, so comparisons must use equals rather than ==.
	 */
	private String discountID;
	private String publishMerchant;
	private String title;
	private String content;
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getDiscountID() {
		return discountID;
	}
	public void setDiscountID(String discountID) {
		this.discountID = discountID;
	}
	public String getPublishMerchant() {
		return publishMerchant;
	}
	public void setPublishMerchant(String publishMerchant) {
		this.publishMerchant = publishMerchant;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
