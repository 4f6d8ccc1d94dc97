/*
 * Holds the result of a successful settlement: the order ID, order name, total paid, receipt code
 * and payment time. Every value, the price and time included, is kept as a string, so any parsing
 * or formatting is left to the code that reads or writes it. The getters and setters do no checks,
 * and an unset field reads as null.
 */
package com.draverix.passionlife.bean;

public class SettlementSuccessBean {
    private String orderID;             //物业订单号
    private String orderName;           //订单名称
    private String orderPrice;          //订单价格（已付总金额）
    private String receiptCode;         //领取码
    private String tradeTime;           //支付时间

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }
}
