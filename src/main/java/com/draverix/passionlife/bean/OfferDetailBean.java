/*
 * Holds one job offer's details as eleven String fields, set and read through plain accessors with
 * no checks or conversions. Values such as salary, experience and company size are free text, so
 * any sorting or filtering by them means parsing ranges out of the strings. Every field stays null
 * until set.
 */
package com.draverix.passionlife.bean;

/**
 * Description:offer详情bean
 **/
public class OfferDetailBean {
    //    "positionName": "Android开发工程师",  //招聘职位
    private String positionName;

    //    "phone" //联系电话
    private String phone;

    //    "workAge": "3年以上"      //要求经验
    private String workAge;

    //    "positionSalary": "15K-20K", //职位薪资
    private String positionSalary;

    //    "companyName" //企业名称
    private String companyName;

    //    "educationBackground": "本科", //要求学历
    private String educationBackground;

    //    "industryTypes": "计算机软件" //行业类别
    private String industryTypes;

    //    "companyNature": "民营",  //企业性质
    private String companyNature;

    //    "companyScale": "100-500人", //企业规模
    private String companyScale;

    //    "positionAddress" //工作地点
    private String positionAddress;
    /**
     * The only field without a sample value in the notes above; nothing here checks that it is a
     * usable address before a caller opens it.
     */
    private String descriptUrl;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    /**
     * A range like the "15K-20K" sample is one string. To filter by pay, a caller has to split it,
     * parse 15 and 20, and handle a value with no dash.
     */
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

    /**
     * Stored as text such as the "3年以上" sample, so a minimum-years check needs its own parsing.
     */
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

    /**
     * Phone text is returned unchanged; no format check is made.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescriptUrl() {
        return descriptUrl;
    }

    public void setDescriptUrl(String descriptUrl) {
        this.descriptUrl = descriptUrl;
    }
}
