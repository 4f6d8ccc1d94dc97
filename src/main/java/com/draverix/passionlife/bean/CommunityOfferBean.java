/*
 * Holds one job posting as strings: position id, names, type, salary, education, experience,
 * headcount, address, company and publish time, plus sNum/sTotal paging values. Every accessor
 * stores or returns its value unchanged, so null stays null and no field is trimmed, parsed or
 * checked. Any numeric or date handling, such as ordering by publish time or counting openings,
 * falls to the code that reads the bean.
 */
package com.draverix.passionlife.bean;

/**
 * 社区招聘：一条职位信息；sNum/sTotal 为分页的当前页与总页数（字符串）。
 */
public class CommunityOfferBean {
	private String positionAddress;
	private String positionEducation;
	private String positionID;
	private String positionJobName;
	private String positionName;
	/**
	 * The headcount is text; a value such as "5" must be parsed before any arithmetic.
	 */
	private String positionNumber;
	/**
	 * Salary is kept exactly as received, so any range or unit stays inside the text.
	 */
	private String positionSalary;
	private String positionType;
	private String positionWorkExperience;
	private String publishCompany;
	/**
	 * Publish time is a plain string; sorting by it compares text, not dates.
	 */
	private String publishTime;
	/**
	 * Current page and total page count as strings; for example "2" and "5" mean three more pages
	 * remain only after both are parsed.
	 */
	private String sNum;
	private String sTotal;
	private String areaId;
	private String index;
	private String method;
	private String num;
	private String positionDescript;
	private String search;
	public String getPositionAddress() {
		return positionAddress;
	}
	public void setPositionAddress(String positionAddress) {
		this.positionAddress = positionAddress;
	}
	public String getPositionEducation() {
		return positionEducation;
	}
	public void setPositionEducation(String positionEducation) {
		this.positionEducation = positionEducation;
	}
	public String getPositionID() {
		return positionID;
	}
	public void setPositionID(String positionID) {
		this.positionID = positionID;
	}
	public String getPositionJobName() {
		return positionJobName;
	}
	public void setPositionJobName(String positionJobName) {
		this.positionJobName = positionJobName;
	}
	public String getPositionName() {
		return positionName;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	public String getPositionNumber() {
		return positionNumber;
	}
	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}
	public String getPositionSalary() {
		return positionSalary;
	}
	public void setPositionSalary(String positionSalary) {
		this.positionSalary = positionSalary;
	}
	public String getPositionType() {
		return positionType;
	}
	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}
	public String getPositionWorkExperience() {
		return positionWorkExperience;
	}
	public void setPositionWorkExperience(String positionWorkExperience) {
		this.positionWorkExperience = positionWorkExperience;
	}
	public String getPublishCompany() {
		return publishCompany;
	}
	public void setPublishCompany(String publishCompany) {
		this.publishCompany = publishCompany;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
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
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setPositionDescript(String positionDescript) {
		this.positionDescript = positionDescript;
	}
	public void setSearch(String search) {
		this.search = search;
	}
}
