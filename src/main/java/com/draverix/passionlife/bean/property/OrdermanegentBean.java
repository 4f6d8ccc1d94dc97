/*
 * Holds one row of order management data as nine strings: the order's identity, status and time,
 * the item title, and several price and count figures. Every value, amounts and counts included,
 * is stored as text with no parsing, so totals such as the order sum are not computed here and
 * must be set by the caller. The getters and setters are plain and do no checks, and an unset
 * field reads as null.
 */
package com.draverix.passionlife.bean.property;

/**
 * 订单管理Bean
 */
public class OrdermanegentBean
{
    private String orderMenageOrderid;        // 订单id
    private String orderMenageCount;          // 订单名称
    private String orderMenagePrice;          // 订单价格
    private String orderMenageStatus;         // 订单状态
    private String orderMenageTime;           // 订单时间
    private String orderMenageTitle;          // 商品名称
    /**
     * Kept apart from the order price and the order total; nothing here ties the three amounts
     * together or checks that they agree.
     */
    private String orderMenageStotal;          // 服务总计
    private String orderMenageSnum;          // 服务人数
    private String orderMenageSumprice;          // 订单总计

    public String getOrderMenageSnum() {
        return orderMenageSnum;
    }

    public void setOrderMenageSnum(String orderMenageSnum) {
        this.orderMenageSnum = orderMenageSnum;
    }

    public String getOrderMenageStotal() {
        return orderMenageStotal;
    }

    public void setOrderMenageStotal(String orderMenageStotal) {
        this.orderMenageStotal = orderMenageStotal;
    }

    public String getOrderMenageTitle() {
        return orderMenageTitle;
    }

    public void setOrderMenageTitle(String orderMenageTitle) {
        this.orderMenageTitle = orderMenageTitle;
    }
    public String getOrderMenageStatus()
    {
        return orderMenageStatus;
    }

    public void setOrderMenageStatus(String orderMenageStatus)
    {
        this.orderMenageStatus = orderMenageStatus;
    }

    public String getOrderMenageTime()
    {
        return orderMenageTime;
    }

    public void setOrderMenageTime(String orderMenageTime)
    {
        this.orderMenageTime = orderMenageTime;
    }

    public String getOrderMenagePrice()
    {
        return orderMenagePrice;
    }

    public void setOrderMenagePrice(String orderMenagePrice)
    {
        this.orderMenagePrice = orderMenagePrice;
    }

    public String getOrderMenageCount()
    {
        return orderMenageCount;
    }

    public void setOrderMenageCount(String orderMenageCount)
    {
        this.orderMenageCount = orderMenageCount;
    }

    /**
     * Returns the total exactly as it was set, not a sum of the other amounts; null if it was
     * never set.
     */
    public String getOrderMenageSumprice() {
        return orderMenageSumprice;
    }

    public void setOrderMenageSumprice(String orderMenageSumprice) {
        this.orderMenageSumprice = orderMenageSumprice;
    }

    public String getOrderMenageOrderid()
    {
        return orderMenageOrderid;
    }

    public void setOrderMenageOrderid(String orderMenageOrderid)
    {
        this.orderMenageOrderid = orderMenageOrderid;
    }

}
