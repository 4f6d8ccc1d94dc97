/*
 * Carries one chargeable item's id, type name, item name and charge standard as Strings, set and
 * read through plain accessors with no checks.
 */
package com.draverix.passionlife.bean;

public class ApplicationBean {//收费项目对象
    private String applicationID;  //申请编号
    private String applicationTypeName;  //收费类型名称
    private String applicationName;  //收费项目名称
    /**
     * Kept as text, so any amount or unit written in it is not parsed or validated here.
     */
    private String chargeStandard;  //收费标准

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getApplicationTypeName() {
        return applicationTypeName;
    }

    public void setApplicationTypeName(String applicationTypeName) {
        this.applicationTypeName = applicationTypeName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getChargeStandard() {
        return chargeStandard;
    }

    public void setChargeStandard(String chargeStandard) {
        this.chargeStandard = chargeStandard;
    }
}
