/*
 * Holds one application entry with its payment method, paging values, type name, name and charge
 * standard, all as Strings behind plain accessors with no checks.
 */
package com.draverix.passionlife.bean;

public class PropertySeverceBean {

    //applicationId	应用ID
    private String applicationId;

    //method	支付方式（0：线上支付，1：线下支付,2 下载APP,3页面跳转）
    private String method;

    // sNum	分页参数
    private String sNum;

    // sTotal	分页参数
    private String sTotal;

    //  applicationlist	应用列表
    private String applicationlist;

    //  applicationTypeName	应用类型名称
    private String applicationTypeName;

    //applicationName	应用名称
    private String applicationName;

    //chargeStandard	收费标准
    private String chargeStandard;



    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * The accessor keeps the field's lower-case s (getsTotal rather than getSTotal), so callers
     * and any name-based mapping must use this exact spelling.
     */
    public String getsTotal() {
        return sTotal;
    }

    public void setsTotal(String sTotal) {
        this.sTotal = sTotal;
    }

    public String getsNum() {
        return sNum;
    }

    public void setsNum(String sNum) {
        this.sNum = sNum;
    }

    /**
     * One of the codes 0 to 3 from the field note, stored as text. Branching on it should compare
     * with equals, and an unknown or null value matches no branch.
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * A single String despite the list name; this class does not split it into entries.
     */
    public String getApplicationlist() {
        return applicationlist;
    }

    public void setApplicationlist(String applicationlist) {
        this.applicationlist = applicationlist;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationTypeName() {
        return applicationTypeName;
    }

    public void setApplicationTypeName(String applicationTypeName) {
        this.applicationTypeName = applicationTypeName;
    }

    public String getChargeStandard() {
        return chargeStandard;
    }

    public void setChargeStandard(String chargeStandard) {
        this.chargeStandard = chargeStandard;
    }
}
