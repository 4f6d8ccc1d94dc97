/*
 * Holds one announcement row as seven string fields: content file, creation and send times, id,
 * publisher, status and title. Each setter stores its value as given and each getter returns it,
 * so times stay as text and are never parsed or compared here.
 */
package com.draverix.passionlife.bean.property;

/**
 * 物业端公告管理列表的一条公告。
 */
public class NoticeInfoManageBean {
	private String contentFile;
	private String createTime;
	private String id;
	private String publisher;
	private String sendtime;
	/**
	 * Status is free text, and this class places no limit on its values.
	 */
	private String status;
	private String title;
	public String getContentFile() {
		return contentFile;
	}
	public void setContentFile(String contentFile) {
		this.contentFile = contentFile;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
