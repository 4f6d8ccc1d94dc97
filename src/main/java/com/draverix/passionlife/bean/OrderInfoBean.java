/*
 * Holds one order as fifteen strings covering merchant, product, price, count, status, receipt
 * code, address and remarks, and implements Parcelable so the whole order can travel in an Intent.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order; the two lists must stay aligned field for field.
 */
package com.draverix.passionlife.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的订单的一条订单；订单详情页通过 Intent 以 Parcelable 取得。
 */
public class OrderInfoBean implements Parcelable {
	private String aremark;
	private String buyPrice;
	private String buyTime;
	private String memo;
	private String merchantName;
	private String merchantTel;
	private String orderCount;
	private String orderID;
	private String orderRremark;
	/**
	 * Status arrives both as an id and as a display name, and nothing here keeps the two
	 * consistent.
	 */
	private String orderStatusID;
	private String orderStatusName;
	private String productName;
	private String productPrice;
	private String receiptCode;
	private String recevieAddress;
	public String getAremark() {
		return aremark;
	}
	public void setAremark(String aremark) {
		this.aremark = aremark;
	}
	public String getBuyPrice() {
		return buyPrice;
	}
	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}
	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getMerchantTel() {
		return merchantTel;
	}
	public void setMerchantTel(String merchantTel) {
		this.merchantTel = merchantTel;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getOrderRremark() {
		return orderRremark;
	}
	public void setOrderRremark(String orderRremark) {
		this.orderRremark = orderRremark;
	}
	public String getOrderStatusID() {
		return orderStatusID;
	}
	public void setOrderStatusID(String orderStatusID) {
		this.orderStatusID = orderStatusID;
	}
	public String getOrderStatusName() {
		return orderStatusName;
	}
	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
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
	public String getReceiptCode() {
		return receiptCode;
	}
	public void setReceiptCode(String receiptCode) {
		this.receiptCode = receiptCode;
	}
	public String getRecevieAddress() {
		return recevieAddress;
	}
	public void setRecevieAddress(String recevieAddress) {
		this.recevieAddress = recevieAddress;
	}

	/**
	 * Public no-arg constructor for building an order through setters; the Parcel constructor is
	 * used only for unparcelling.
	 */
	public OrderInfoBean() {
	}

	/**
	 * Reads in exactly writeToParcel's order, because Parcel values carry no names: swapping two
	 * lines would silently put, for example, buyTime into buyPrice. Null fields come back as null,
	 * since writeString and readString both handle null.
	 */
	protected OrderInfoBean(Parcel in) {
		aremark = in.readString();
		buyPrice = in.readString();
		buyTime = in.readString();
		memo = in.readString();
		merchantName = in.readString();
		merchantTel = in.readString();
		orderCount = in.readString();
		orderID = in.readString();
		orderRremark = in.readString();
		orderStatusID = in.readString();
		orderStatusName = in.readString();
		productName = in.readString();
		productPrice = in.readString();
		receiptCode = in.readString();
		recevieAddress = in.readString();
	}

	/**
	 * A new field must be appended here and read at the same position in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(aremark);
		dest.writeString(buyPrice);
		dest.writeString(buyTime);
		dest.writeString(memo);
		dest.writeString(merchantName);
		dest.writeString(merchantTel);
		dest.writeString(orderCount);
		dest.writeString(orderID);
		dest.writeString(orderRremark);
		dest.writeString(orderStatusID);
		dest.writeString(orderStatusName);
		dest.writeString(productName);
		dest.writeString(productPrice);
		dest.writeString(receiptCode);
		dest.writeString(recevieAddress);
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild the bean, so renaming
	 * or removing it makes unparcelling throw.
	 */
	public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
		@Override
		public OrderInfoBean createFromParcel(Parcel in) {
			return new OrderInfoBean(in);
		}

		@Override
		public OrderInfoBean[] newArray(int size) {
			// Returns an array of nulls of the requested size, which Parcel fills when reading
			// typed arrays.
			return new OrderInfoBean[size];
		}
	};
}
