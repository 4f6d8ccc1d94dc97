/*
 * Mutable holder for one order's display values, all kept as Strings with no checking, parsing or
 * defaults.
 */
package com.draverix.passionlife.adapter.property;

public class OrdermanegentBean {
	private String orderMenageSnum;//商家编号
	private String orderMenageStotal;//商家总店
	private String orderMenageTitle;//产品标题
	private String orderMenageStatus;//商家状态
	private String orderMenageTime;//居住时间
	/**
	 * Price, count and total are separate Strings; nothing here multiplies price by count or
	 * checks the total, so the getters return whatever was set.
	 */
	private String orderMenagePrice;//产品价格
	private String orderMenageCount;//产品 数量
	private String orderMenageSumprice;//订单总额
	/**
	 * A new bean returns null from every getter, this one included, until the matching setter
	 * runs.
	 */
	private String orderMenageOrderid;//订单编号
	public String getOrderMenageSnum() {
		return orderMenageSnum;
	}
	public void setOrderMenageSnum(String orderMenageSnum) {
		this.orderMenageSnum = orderMenageSnum;
	}
	public String getOrderMenageStotal() {
		return orderMenageStotal;
	}
	public void setOrderMenageStotal(String orderMenageStotal) {
		this.orderMenageStotal = orderMenageStotal;
	}
	public String getOrderMenageTitle() {
		return orderMenageTitle;
	}
	public void setOrderMenageTitle(String orderMenageTitle) {
		this.orderMenageTitle = orderMenageTitle;
	}
	public String getOrderMenageStatus() {
		return orderMenageStatus;
	}
	public void setOrderMenageStatus(String orderMenageStatus) {
		this.orderMenageStatus = orderMenageStatus;
	}
	public String getOrderMenageTime() {
		return orderMenageTime;
	}
	public void setOrderMenageTime(String orderMenageTime) {
		this.orderMenageTime = orderMenageTime;
	}
	public String getOrderMenagePrice() {
		return orderMenagePrice;
	}
	public void setOrderMenagePrice(String orderMenagePrice) {
		this.orderMenagePrice = orderMenagePrice;
	}
	public String getOrderMenageCount() {
		return orderMenageCount;
	}
	public void setOrderMenageCount(String orderMenageCount) {
		this.orderMenageCount = orderMenageCount;
	}
	public String getOrderMenageSumprice() {
		return orderMenageSumprice;
	}
	public void setOrderMenageSumprice(String orderMenageSumprice) {
		this.orderMenageSumprice = orderMenageSumprice;
	}
	public String getOrderMenageOrderid() {
		return orderMenageOrderid;
	}
	public void setOrderMenageOrderid(String orderMenageOrderid) {
		this.orderMenageOrderid = orderMenageOrderid;
	}
}
