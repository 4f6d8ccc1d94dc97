/*
 * Holds one repair request row as six strings: contact, content, creation time, id, progress and
 * repair type. Setters store values as given and getters return them, with no parsing.
 */
package com.draverix.passionlife.bean.property;

/**
 * 物业端报修管理列表的一条报修。
 */
public class RepairsManageInfoBean {
	private String contact;
	private String content;
	private String createTime;
	private String id;
	/**
	 * Progress is plain text, and nothing here restricts or orders its values.
	 */
	private String progression;
	private String repairType;
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	public String getProgression() {
		return progression;
	}
	public void setProgression(String progression) {
		this.progression = progression;
	}
	public String getRepairType() {
		return repairType;
	}
	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}
}
