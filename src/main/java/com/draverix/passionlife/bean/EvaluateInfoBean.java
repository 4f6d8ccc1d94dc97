/*
 * Holds one evaluation's content, appended content, user and time as Strings, each read and
 * written through a plain accessor with no checks.
 */
package com.draverix.passionlife.bean;

public class EvaluateInfoBean {
	private String evaluateContent;
	/**
	 * Independent of evaluateContent; setting one never fills or clears the other.
	 */
	private String appendEvaluateContent;
	private String evaluateUser;
	private String evaluatetime;
	public String getEvaluateContent() {
		return evaluateContent;
	}
	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}
	public String getAppendEvaluateContent() {
		return appendEvaluateContent;
	}
	public void setAppendEvaluateContent(String appendEvaluateContent) {
		this.appendEvaluateContent = appendEvaluateContent;
	}
	public String getEvaluateUser() {
		return evaluateUser;
	}
	public void setEvaluateUser(String evaluateUser) {
		this.evaluateUser = evaluateUser;
	}
	public String getEvaluatetime() {
		return evaluatetime;
	}
	public void setEvaluatetime(String evaluatetime) {
		this.evaluatetime = evaluatetime;
	}

}
