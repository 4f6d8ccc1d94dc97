/*
 * Carries one bulletin as strings (id, title, content and date-time) plus sNum and sTotal paging
 * values, all set and read through plain accessors with no checks.
 */
package com.draverix.passionlife.bean;

/**
 * 公告信息：一条公告；sNum/sTotal 为分页的当前页与总页数（字符串）。
 */
public class BulletinInfoBean {
	private String bulletinID;
	private String content;
	private String datetime;
	private String title;
	/**
	 * Paging values stay strings, so comparing pages needs Integer.parseInt, which throws on null
	 * or non-digit text.
	 */
	private String sNum;
	private String sTotal;
	public String getBulletinID() {
		return bulletinID;
	}
	public void setBulletinID(String bulletinID) {
		this.bulletinID = bulletinID;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
}
