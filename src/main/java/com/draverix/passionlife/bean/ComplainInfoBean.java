/*
 * Holds one complaint's ids, name, description, submit time and progress as Strings, set and read
 * through plain accessors with no checks.
 */
package com.draverix.passionlife.bean;

public class ComplainInfoBean {
	private String complainID;
	private String complainName;
	private String complainDescript;
	private String submitTime;
	/**
	 * Progress is free text; no set of allowed values is enforced here.
	 */
	private String progress;
	/**
	 * A second id beside complainID; the two are set separately and nothing here keeps them in
	 * step.
	 */
	private String complainRecordID;
	public String getComplainRecordID() {
		return complainRecordID;
	}

	public void setComplainRecordID(String complainRecordID) {
		this.complainRecordID = complainRecordID;
	}

	public String getComplainID() {
		return complainID;
	}

	public void setComplainID(String complainID) {
		this.complainID = complainID;
	}

	public String getComplainName() {
		return complainName;
	}

	public void setComplainName(String complainName) {
		this.complainName = complainName;
	}

	public String getComplainDescript() {
		return complainDescript;
	}

	public void setComplainDescript(String complainDescript) {
		this.complainDescript = complainDescript;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}
}
