/*
 * Holds one fee line entirely as strings: house number, period start and end as separate date and
 * time fields, unit cost, count, price, late fees, discount, subtotal and total. No arithmetic or
 * date checks happen here.
 */
package com.draverix.passionlife.bean;

/**
 * 缴费信息：一条费用明细，数额与日期都是字符串。
 */
public class FeeInfoBean {
	/**
	 * Amounts stay as text; summing them means parsing each one, and BigDecimal keeps currency
	 * sums free of floating-point rounding.
	 */
	private String count;
	/**
	 * Spelled endData, like startData; these accessors are distinct from getEndTime/getStartTime.
	 */
	private String endData;
	private String endTime;
	private String houseNum;
	private String lateFees;
	private String preferentialFees;
	private String price;
	private String startData;
	private String startTime;
	/**
	 * Subtotal and total are stored as supplied, and nothing here checks them against price, count
	 * or fees.
	 */
	private String subtotal;
	private String total;
	private String unitCost;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getEndData() {
		return endData;
	}
	public void setEndData(String endData) {
		this.endData = endData;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getHouseNum() {
		return houseNum;
	}
	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}
	public String getLateFees() {
		return lateFees;
	}
	public void setLateFees(String lateFees) {
		this.lateFees = lateFees;
	}
	public String getPreferentialFees() {
		return preferentialFees;
	}
	public void setPreferentialFees(String preferentialFees) {
		this.preferentialFees = preferentialFees;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStartData() {
		return startData;
	}
	public void setStartData(String startData) {
		this.startData = startData;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getSubtotal() {
		return subtotal;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getUnitCost() {
		return unitCost;
	}
	public void setUnitCost(String unitCost) {
		this.unitCost = unitCost;
	}
}
