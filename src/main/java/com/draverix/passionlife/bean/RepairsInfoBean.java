/*
 * Describes one repair request with its repairman, progress, paging values and evaluation, all as
 * Strings behind plain accessors. Progress is a code in text form. Nothing here enforces the order
 * of its stages or limits it to the listed values. Unset fields are null.
 */
package com.draverix.passionlife.bean;

public class RepairsInfoBean {

    //repairID	报修ID
    private String repairID;

    //repairName	报修名字
    private String repairName;

    //repairDescript	报修描述内容
    private String repairDescript;

    //submitTime	提交时间
    private String submitTime;

    //progress	进度（1:待审核，2接单中，3已接单，4,完成，5关闭）
    private String progress;

    //repairmanTel	维修工电话
    private String repairmanTel;

    //repairmanName	维修工名字
    private String repairmanName;

    //repairmanPicture	维修工头像
    private String repairmanPicture;

    //    repairRecordID	保修记录ID（维修记录解析相关）
    private String repairRecordID;

    //    sNum分页参数 sTotal分页参数
    private String sNum;
    /**
     * Paging values sit in the same bean as the record fields, so one instance can carry both;
     * each is set independently.
     */
    private String sTotal;

    /**
     * Has no note of its own, and the class gives no allowed values for it.
     */
    private String evaluateType;

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * Declared after its accessors, which reach it just the same.
     */
    private String evaluate;

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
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

    public String getRepairRecordID() {
        return repairRecordID;
    }

    public void setRepairRecordID(String repairRecordID) {
        this.repairRecordID = repairRecordID;
    }

    public String getRepairID() {
        return repairID;
    }

    public void setRepairID(String repairID) {
        this.repairID = repairID;
    }

    public String getRepairName() {
        return repairName;
    }

    public void setRepairName(String repairName) {
        this.repairName = repairName;
    }

    public String getRepairDescript() {
        return repairDescript;
    }

    public void setRepairDescript(String repairDescript) {
        this.repairDescript = repairDescript;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * Codes 1 to 5 per the field note. A check such as "4".equals(getProgress()) for the finished
     * stage is null-safe, while getProgress().equals("4") throws on an unset value.
     */
    public String getProgress() {
        return progress;
    }

    /**
     * Any string is accepted, so a move from stage 5 back to 1 is not blocked here.
     */
    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getRepairmanTel() {
        return repairmanTel;
    }

    public void setRepairmanTel(String repairmanTel) {
        this.repairmanTel = repairmanTel;
    }

    public String getRepairmanName() {
        return repairmanName;
    }

    public void setRepairmanName(String repairmanName) {
        this.repairmanName = repairmanName;
    }

    public String getRepairmanPicture() {
        return repairmanPicture;
    }

    public void setRepairmanPicture(String repairmanPicture) {
        this.repairmanPicture = repairmanPicture;
    }
}
