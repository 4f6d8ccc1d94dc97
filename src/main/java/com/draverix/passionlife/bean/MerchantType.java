/*
 * Pairs a merchant type ID with its name; both can be given at construction or set later.
 */
package com.draverix.passionlife.bean;

public class MerchantType {
    private String merchantTypeID;
    private String merchantTypeName;

    /**
     * Leaves both fields null, for code that fills the bean through setters.
     */
    public MerchantType() {
    }

    /**
     * Both arguments are Strings, so swapping ID and name still compiles; pass the ID first.
     */
    public MerchantType(String merchantTypeID, String merchantTypeName) {
        this.merchantTypeID = merchantTypeID;
        this.merchantTypeName = merchantTypeName;
    }

    public String getMerchantTypeID() {
        return merchantTypeID;
    }

    public void setMerchantTypeID(String merchantTypeID) {
        this.merchantTypeID = merchantTypeID;
    }

    public String getMerchantTypeName() {
        return merchantTypeName;
    }

    public void setMerchantTypeName(String merchantTypeName) {
        this.merchantTypeName = merchantTypeName;
    }
}
