/*
 * Pairs a fee type's id with its name, both Strings stored and returned unchanged, null until
 * their setters run.
 */
package com.draverix.passionlife.bean;

/***
 * 费用类型
 */
public class FeeType {//费用类型对象
    private String feeTypeID; //费用类型编号
    private String feeTypeName;  //费用类型名称

    public String getFeeTypeID() {
        return feeTypeID;
    }

    public void setFeeTypeID(String feeTypeID) {
        this.feeTypeID = feeTypeID;
    }

    public String getFeeTypeName() {
        return feeTypeName;
    }

    public void setFeeTypeName(String feeTypeName) {
        this.feeTypeName = feeTypeName;
    }
}
