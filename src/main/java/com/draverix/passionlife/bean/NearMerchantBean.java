/*
 * Describes one merchant entry: location, name, image, ratings, contact details and favorite
 * state, all kept as Strings with plain getters and setters. Nothing is parsed or validated, so
 * coordinates, grades and scores must be converted by the caller, and unset fields are null. The
 * favorite flag and the favorite ID are separate fields that no method here keeps in step.
 */
package com.draverix.passionlife.bean;

public class NearMerchantBean {
    /**
     * Favorite state is "0" or "1" text per its note. Test it with "1".equals(getIsFavorite()) so
     * that a null value reads as not favorited.
     */
    private String IsFavorite;//（表示是否收藏该商家0:未收藏，1：已收藏）

    /**
     * Independent of IsFavorite; the class does not clear it when the flag is set to "0".
     */
    private String favoriteID;//（表示是此商家的收藏的ID，未收藏时可不传该值）

    //        merchantLot	经度
    private String merchantLot;

    //        merchantLat	纬度
    private String merchantLat;

    //        merchantsID	商家ID
    private String merchantsID;

    //        merchantsName	商家名称
    private String merchantsName;

    //        imgUrl	商家图片
    private String imgUrl;

    //        priceDescript	消费水平
    private String priceDescript;

    //        merchantDescript	商家描述
    private String merchantDescript;

    //        merchantGrade	等级（从1到4是从劣到优）
    private String merchantGrade;

    //        merchandiseQuality	商品质量（分数构成：满分5，底分3，及格3.6，良4，优5）
    private String merchandiseQuality;

    //        serviceAttitude	服务态度（分数构成：满分5，底分3，及格3.6，良4，优5）
    private String serviceAttitude;

    //        serviceEfficiency	服务效率（分数构成：满分5，底分3，及格3.6，良4，优5）
    private String serviceEfficiency;

    //        merchantAddress	商家地址
    private String merchantAddress;

    //        merchantTel	商家电话
    private String merchantTel;

    /**
     * Coordinate text is returned as stored; turning it into a double, and handling a null or
     * malformed value, is up to the caller.
     */
    public String getMerchantLot() {
        return merchantLot;
    }

    public void setMerchantLot(String merchantLot) {
        this.merchantLot = merchantLot;
    }

    public String getMerchantLat() {
        return merchantLat;
    }

    public void setMerchantLat(String merchantLat) {
        this.merchantLat = merchantLat;
    }

    public String getMerchantsID() {
        return merchantsID;
    }

    public void setMerchantsID(String merchantsID) {
        this.merchantsID = merchantsID;
    }

    public String getMerchantsName() {
        return merchantsName;
    }

    public void setMerchantsName(String merchantsName) {
        this.merchantsName = merchantsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPriceDescript() {
        return priceDescript;
    }

    public void setPriceDescript(String priceDescript) {
        this.priceDescript = priceDescript;
    }

    public String getMerchantDescript() {
        return merchantDescript;
    }

    public void setMerchantDescript(String merchantDescript) {
        this.merchantDescript = merchantDescript;
    }

    /**
     * The 1 to 4 range from the field note is not enforced; any string is accepted.
     */
    public String getMerchantGrade() {
        return merchantGrade;
    }

    public void setMerchantGrade(String merchantGrade) {
        this.merchantGrade = merchantGrade;
    }

    /**
     * The three scores share the 3 to 5 scale from their notes, but as Strings they need parsing
     * before averaging. For example, "4", "4.5" and "3.6" give 12.1 / 3 ≈ 4.03.
     */
    public String getMerchandiseQuality() {
        return merchandiseQuality;
    }

    public void setMerchandiseQuality(String merchandiseQuality) {
        this.merchandiseQuality = merchandiseQuality;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public String getServiceEfficiency() {
        return serviceEfficiency;
    }

    public void setServiceEfficiency(String serviceEfficiency) {
        this.serviceEfficiency = serviceEfficiency;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantTel() {
        return merchantTel;
    }

    public void setMerchantTel(String merchantTel) {
        this.merchantTel = merchantTel;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment reaches the field
     * without needing this.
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

    /**
     * A second contact number alongside merchantTel; the two are stored separately and neither
     * falls back to the other.
     */
    public String getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(String merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    /**
     * Declared after its accessors; field order in a Java class does not affect how getters and
     * setters reach it.
     */
    private String merchantMobile;
}
