/*
 * Holds one product's details: prices, description, merchant contact, purchase count, two lists of
 * shipping options and favorite state. Scalar values are Strings with no parsing. The two lists
 * hold string-to-string maps that the bean stores and returns by reference. Unset fields, lists
 * included, are null.
 */
package com.draverix.passionlife.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductInfoBean {
    //productID	商品ID
    private String productID;
    //productName	商品名称
    private String productName;
    //productIcon	商品图标
    private String productIcon;
    //originalPrice	商品原价
    private String originalPrice;
    //discountPrice	商品折扣价
    private String discountPrice;
    //productDescript	商品简介
    private String productDescript;
    //busphone	商家电话
    private String busphone;
    //busAddress	商家地址
    private String busAddress;
    //buyCount	已购买数量
    private String buyCount;
    //shippingMethodList	快递方式列表
    private ArrayList<HashMap<String, String>> shippingMethodList;
    //shippingTimeList	可送达时间列表
    private ArrayList<HashMap<String, String>> shippingTimeList;
    //remark	备注说明
    private String remark;

    //IsFavorite（表示是否收藏该商品0（表示未收藏），1（表示已收藏））
    private String IsFavorite;

    //favoriteID（表示是此商品的收藏的ID，未收藏时可不传该值）
    private String favoriteID;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBusphone() {
        return busphone;
    }

    public void setBusphone(String busphone) {
        this.busphone = busphone;
    }

    public String getBusAddress() {
        return busAddress;
    }

    public void setBusAddress(String busAddress) {
        this.busAddress = busAddress;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Both prices are text, so showing a saving needs two parses: "100" and "80" give 20, and a
     * null or non-numeric price must be handled first.
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getProductDescript() {
        return productDescript;
    }

    public void setProductDescript(String productDescript) {
        this.productDescript = productDescript;
    }

    /**
     * Purchase count is text; incrementing it means parse, add and set again.
     */
    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     * Iterating it before any set throws NullPointerException.
     */
    public ArrayList<HashMap<String, String>> getShippingMethodList() {
        return shippingMethodList;
    }

    /**
     * Keeps the caller's list without copying, so later changes made by the caller show up here as
     * well.
     */
    public void setShippingMethodList(ArrayList<HashMap<String, String>> shippingMethodList) {
        this.shippingMethodList = shippingMethodList;
    }

    public ArrayList<HashMap<String, String>> getShippingTimeList() {
        return shippingTimeList;
    }

    /**
     * The same reference rules apply as for the shipping method list. The map keys are whatever
     * the source put there, since this class fixes no key.
     */
    public void setShippingTimeList(
            ArrayList<HashMap<String, String>> shippingTimeList) {
        this.shippingTimeList = shippingTimeList;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    /**
     * The parameter's case differs from the IsFavorite field, so the assignment needs no this.
     */
    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getFavoriteID() {
        return favoriteID;
    }

    public void setFavoriteID(String favoriteID) {
        this.favoriteID = favoriteID;
    }
}
