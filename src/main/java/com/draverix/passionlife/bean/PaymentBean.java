/*
 * Describes one fee record with its name, time, amount and paid flag, all as Strings with plain
 * accessors.
 */
package com.draverix.passionlife.bean;

public class PaymentBean {
    //        feeID	费用ID
    private String feeID;

    //        feeName	费用名称
    private String feeName;

    //        feeTime	费用时间
    private String feeTime;

    //        fee	费用
    private String fee;

    //        isPayment	是否已缴费（0:否，1：是）
    private String isPayment;

    public String getFeeID() {
        return feeID;
    }

    public void setFeeID(String feeID) {
        this.feeID = feeID;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeTime() {
        return feeTime;
    }

    public void setFeeTime(String feeTime) {
        this.feeTime = feeTime;
    }

    /**
     * The amount is text, so a total over several fees must parse each one first.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * The paid flag is "0" or "1" text per its note. Using "1".equals(getIsPayment()) reads a null
     * flag as unpaid rather than throwing.
     */
    public String getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(String isPayment) {
        this.isPayment = isPayment;
    }
}
