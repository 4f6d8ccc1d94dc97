/*
 * Holds one cart product as strings plus a boolean checked flag for the list's tick state, and
 * implements Parcelable so selected items can be passed in an Intent. writeToParcel and the Parcel
 * constructor handle the six strings and then the flag in the same order, and CREATOR links
 * Android's unparcelling to that constructor.
 */
package com.draverix.passionlife.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物车的一件商品；checked 为列表中的勾选状态；结算页通过 Intent 以 Parcelable 列表取得。
 */
public class ShoppingCartBean implements Parcelable {
	private String buyCount;
	private String orderID;
	private String productID;
	private String productImgUrl;
	private String productName;
	private String productPrice;
	/**
	 * Defaults to false, so a newly built bean starts unticked.
	 */
	private boolean checked;
	public String getBuyCount() {
		return buyCount;
	}
	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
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
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public ShoppingCartBean() {
	}

	protected ShoppingCartBean(Parcel in) {
		buyCount = in.readString();
		orderID = in.readString();
		productID = in.readString();
		productImgUrl = in.readString();
		productName = in.readString();
		productPrice = in.readString();
		// The flag travels as one byte: true is written as 1, and any nonzero byte reads back as
		// true.
		checked = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(buyCount);
		dest.writeString(orderID);
		dest.writeString(productID);
		dest.writeString(productImgUrl);
		dest.writeString(productName);
		dest.writeString(productPrice);
		// Written last, so it must stay the last value read in the Parcel constructor.
		dest.writeByte((byte) (checked ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ShoppingCartBean> CREATOR = new Creator<ShoppingCartBean>() {
		@Override
		public ShoppingCartBean createFromParcel(Parcel in) {
			return new ShoppingCartBean(in);
		}

		@Override
		public ShoppingCartBean[] newArray(int size) {
			return new ShoppingCartBean[size];
		}
	};
}
