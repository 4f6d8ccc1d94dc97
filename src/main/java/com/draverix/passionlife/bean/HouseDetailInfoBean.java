/*
 * Carries one housing listing as 21 String fields, filled by setters and read back by getters with
 * no logic between them. Every field starts null and stays so until its setter runs. Numbers such
 * as price, area and room counts are kept as text, so any arithmetic or comparison must parse them
 * first and deal with null or non-numeric values. The class is Serializable with a fixed version
 * number, so instances can be written to a byte stream and read back.
 */
package com.draverix.passionlife.bean;

import java.io.Serializable;

public class HouseDetailInfoBean implements Serializable {

    /**
     * Fixed at 1, so a stream written before fields are added or removed still deserializes;
     * fields missing from the stream come back null instead of failing.
     */
    private static final long serialVersionUID = 1L;

    // 房价（元／平）
    private String averagePrice;

    // 房源标题
    private String houseTitle;

    //房源ID
    private String houseInfoID;

    //小区名称
    private String communityName;

    //租售方式
    private String rentalSalesMode;

    //付款方式
    private String paymentMode;

    //房间型号【室】
    private String roomNum;

    //房间型号【厅】
    private String hallNum;

    //房间型号【卫】
    private String wcNum;

    //房间型号【厨】
    private String kitchenNum;

    //楼层
    private String floorNum;

    //使用面积
    private String area;

    //所属区域
    private String address;

    //价格
    private String price;

    //发布时间
    private String publishTime;

    //出租方电话
    private String tel;

    //装修类型
    private String decorateType;

    //配套设施
    private String attachDevice;

    //房屋特色
    private String houseCharact;

    //房屋介绍
    private String houseAbstract;

    //房屋图片
    private String houseImg;

    /**
     * Returns null if setHouseInfoID was never called, since no default is supplied.
     */
    public String getHouseInfoID() {
        return houseInfoID;
    }

    public void setHouseInfoID(String houseInfoID) {
        this.houseInfoID = houseInfoID;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Room, hall, bathroom and kitchen counts live in four separate strings. Nothing checks that
     * they hold digits, so a caller adding them must parse each one.
     */
    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getHallNum() {
        return hallNum;
    }

    public void setHallNum(String hallNum) {
        this.hallNum = hallNum;
    }

    public String getKitchenNum() {
        return kitchenNum;
    }

    public void setKitchenNum(String kitchenNum) {
        this.kitchenNum = kitchenNum;
    }

    public String getWcNum() {
        return wcNum;
    }

    public void setWcNum(String wcNum) {
        this.wcNum = wcNum;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    /**
     * Area, price and average price are unrelated strings here. The class does not check that
     * price divided by area matches the average, so each is shown as supplied.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHouseImg() {
        return houseImg;
    }

    public void setHouseImg(String houseImg) {
        this.houseImg = houseImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRentalSalesMode() {
        return rentalSalesMode;
    }

    public void setRentalSalesMode(String rentalSalesMode) {
        this.rentalSalesMode = rentalSalesMode;
    }

    public String getHouseAbstract() {
        return houseAbstract;
    }

    public void setHouseAbstract(String houseAbstract) {
        this.houseAbstract = houseAbstract;
    }

    /**
     * Publish time is stored as given; no date format is parsed or checked.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(String decorateType) {
        this.decorateType = decorateType;
    }

    public String getAttachDevice() {
        return attachDevice;
    }

    public void setAttachDevice(String attachDevice) {
        this.attachDevice = attachDevice;
    }

    public String getHouseCharact() {
        return houseCharact;
    }

    public void setHouseCharact(String houseCharact) {
        this.houseCharact = houseCharact;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public void setHouseTitle(String houseTitle) {
        this.houseTitle = houseTitle;
    }

    /**
     * Plain text like the other prices, so comparing two listings by average price needs a numeric
     * parse: compared as strings, "12000" sorts before "9500" because '1' is less than '9'.
     */
    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }
}
