/*
 * Holds one job offer's company and position details as independent String fields. Setters store
 * what they are given without checking or converting, and every getter returns null until its
 * setter runs.
 */
package com.draverix.passionlife.bean;

public class CommunityOfferDetailsBean {
	 private String companyName;
	 private String companyNature;//公司性质
	 private String companyScale;//公司规模
	 /**
	  * Kept as text, so any range or limit written here is not parsed into numbers.
	  */
	 private String workAge;//工作年龄限制
	 private String positionAddress;//上班地点
	 private String educationBackground;
	 /**
	  * Salary is a String; no numeric value or currency is derived from it.
	  */
	 private String positionSalary;
	 private String phone;
	 /**
	  * positionName and positionJobName are separate fields with separate setters; setting one
	  * leaves the other unchanged.
	  */
	 private String positionName;
	 private String industryTypes;
	 /**
	  * Stored as a plain String; nothing here checks that it is a well-formed URL.
	  */
	 private String descriptUrl;
	 private String method;
	 private String positionId;//职位的编号
	 /**
	  * The publish time is stored as text, with no parsing or format check.
	  */
	 private String positionPulishTime;
	 private String positionJobName;
	public String getPositionPulishTime() {
		return positionPulishTime;
	}
	public void setPositionPulishTime(String positionPulishTime) {
		this.positionPulishTime = positionPulishTime;
	}
	public String getPositionJobName() {
		return positionJobName;
	}
	public void setPositionJobName(String positionJobName) {
		this.positionJobName = positionJobName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPositionSalary() {
		return positionSalary;
	}
	public void setPositionSalary(String positionSalary) {
		this.positionSalary = positionSalary;
	}
	public String getEducationBackground() {
		return educationBackground;
	}
	public void setEducationBackground(String educationBackground) {
		this.educationBackground = educationBackground;
	}
	public String getPositionName() {
		return positionName;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getPositionId() {
		return positionId;
	}
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
	public String getDescriptUrl() {
		return descriptUrl;
	}
	public void setDescriptUrl(String descriptUrl) {
		this.descriptUrl = descriptUrl;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getIndustryTypes() {
		return industryTypes;
	}
	public void setIndustryTypes(String industryTypes) {
		this.industryTypes = industryTypes;
	}
	public String getCompanyNature() {
		return companyNature;
	}
	public void setCompanyNature(String companyNature) {
		this.companyNature = companyNature;
	}
	public String getCompanyScale() {
		return companyScale;
	}
	public void setCompanyScale(String companyScale) {
		this.companyScale = companyScale;
	}
	public String getWorkAge() {
		return workAge;
	}
	public void setWorkAge(String workAge) {
		this.workAge = workAge;
	}
	public String getPositionAddress() {
		return positionAddress;
	}
	public void setPositionAddress(String positionAddress) {
		this.positionAddress = positionAddress;
	}
	 
}
