/*
 * Carries one complaint or suggestion entry as ten independent Strings copied in and out through
 * plain accessors. No field is derived from another and none is validated, so every getter returns
 * null until its setter runs.
 */
package com.draverix.passionlife.bean;

public class ComplainSuggestionListBean {
    /**
     * Urgency is kept as text; nothing here maps it to levels or checks its range.
     */
    private String csRank;  //紧急程度
    private String csContent;  //投诉内容
    private String csId;  //信息编号
    private String csTitle;  //投诉标题
    private String csPubliser;  //投诉人
    private String csFinishtime;  //完成时间
    /**
     * Setting the result or finish time does not change this flag, nor does this flag change them;
     * callers keep the three consistent.
     */
    private String csProseesion;  //是否处理
    private String csProcessingresult;   //处理结果
    private String csStotal;   //创建时间
    /**
     * Stored as given, with no lookup or format check.
     */
    private String csSNum;   //小区编号

    public String getCsRank() {
        return csRank;
    }

    public void setCsRank(String csRank) {
        this.csRank = csRank;
    }

    public String getCsContent() {
        return csContent;
    }

    public void setCsContent(String csContent) {
        this.csContent = csContent;
    }

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public String getCsTitle() {
        return csTitle;
    }

    public void setCsTitle(String csTitle) {
        this.csTitle = csTitle;
    }

    public String getCsPubliser() {
        return csPubliser;
    }

    public void setCsPubliser(String csPubliser) {
        this.csPubliser = csPubliser;
    }

    public String getCsFinishtime() {
        return csFinishtime;
    }

    public void setCsFinishtime(String csFinishtime) {
        this.csFinishtime = csFinishtime;
    }

    public String getCsProseesion() {
        return csProseesion;
    }

    public void setCsProseesion(String csProseesion) {
        this.csProseesion = csProseesion;
    }

    public String getCsProcessingresult() {
        return csProcessingresult;
    }

    public void setCsProcessingresult(String csProcessingresult) {
        this.csProcessingresult = csProcessingresult;
    }

    public String getCsStotal() {
        return csStotal;
    }

    public void setCsStotal(String csStotal) {
        this.csStotal = csStotal;
    }

    public String getCsSNum() {
        return csSNum;
    }

    public void setCsSNum(String csSNum) {
        this.csSNum = csSNum;
    }
}
