/*
 * Holds one group-buy product's details: text fields for prices, counts, times, descriptions and
 * favourite state, plus two lists of string maps for shipping methods and times. Setters store
 * exactly what they receive and getters hand it back, so nothing is parsed, ordered or defaulted
 * here.
 */
package com.draverix.passionlife.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupBuyProductInfoBean {
	private String productID;
	private String productName;
	private String productIcon;
	/**
	 * Discount and original price are both Strings; no saving is computed and nothing checks that
	 * one is below the other.
	 */
	private String discountPrice;
	private String productDescript;
	private String originalPrice;
	private String buyCount;
	private String startTime;
	/**
	 * Start and end times are stored as text with no check that the start comes first.
	 */
	private String endTime;
	private String serviceDescript;
	/**
	 * isFavorite and favoriteID are set separately; changing one does not update the other.
	 */
	private String isFavorite;
	private String favoriteID;
	/**
	 * Kept by reference: the setter stores the caller's list and the getter returns that same
	 * object, so changes made through either are seen by both.
	 */
	private ArrayList<HashMap<String, String>> shippingMethodList;
	private ArrayList<HashMap<String, String>> shippingTimeList;
	public String getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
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
	public String getProductIcon() {
		return productIcon;
	}
	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getProductDescript() {
		return productDescript;
	}
	public void setProductDescript(String productDescript) {
		this.productDescript = productDescript;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getBuyCount() {
		return buyCount;
	}
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getServiceDescript() {
		return serviceDescript;
	}
	public void setServiceDescript(String serviceDescript) {
		this.serviceDescript = serviceDescript;
	}
	public ArrayList<HashMap<String, String>> getShippingMethodList() {
		return shippingMethodList;
	}
	public void setShippingMethodList(
			ArrayList<HashMap<String, String>> shippingMethodList) {
		this.shippingMethodList = shippingMethodList;
	}
	public ArrayList<HashMap<String, String>> getShippingTimeList() {
		return shippingTimeList;
	}
	public void setShippingTimeList(
			ArrayList<HashMap<String, String>> shippingTimeList) {
		this.shippingTimeList = shippingTimeList;
	}
	public String getFavoriteID() {
		return favoriteID;
	}
	public void setFavoriteID(String favoriteID) {
		this.favoriteID = favoriteID;
	}
}
