/*
 * Holds one government document row as strings: id, name, read flag, send time, status and paging
 * values.
 */
package com.draverix.passionlife.bean;

/**
 * 政务公文列表的一行；readFlag 为已读标记，sNum/sTotal 为分页的当前页与总页数。
 */
public class GovernmentDocumentBean {
	private String documentName;
	private String id;
	/**
	 * The read flag is text, so callers compare its value with equals.
	 */
	private String readFlag;
	/**
	 * Current page and total page count, kept as strings like the bulletin and job beans.
	 */
	private String sNum;
	private String sTotal;
	private String sendTime;
	private String status;
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReadFlag() {
		return readFlag;
	}
	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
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
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
