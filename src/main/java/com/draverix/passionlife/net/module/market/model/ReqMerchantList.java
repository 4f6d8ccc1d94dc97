/*
 * Carries the filters and paging values for the merchant list: two category levels, the community,
 * and index and num. Every value is a string, so numbers go out as JSON strings, such as "0" and
 * "20" rather than 0 and 20.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseReqModel;

/**
 * 类功能：分页获取商家列表
 */
public class ReqMerchantList extends BaseReqModel {
    public String first_merchant_type_id;
    public String second_merchant_type_id;
    public String community_id;
    /**
     * index and num are sent exactly as given, and nothing here checks that they are numeric or
     * positive.
     */
    public String index;
    public String num;

    /**
     * The Builder passes its values in this same parameter order. Swapping two String parameters
     * would still compile but would send values under the wrong keys.
     */
    public ReqMerchantList(String first_merchant_type_id, String second_merchant_type_id, String community_id,
                           String index, String num) {
        this.first_merchant_type_id = first_merchant_type_id;
        this.second_merchant_type_id = second_merchant_type_id;
        this.community_id = community_id;
        this.index = index;
        this.num = num;
    }

    public static class Builder {
        private String first_merchant_type_id;
        private String second_merchant_type_id;
        private String community_id;
        private String index;
        private String num;

        public Builder setFirst_merchant_type_id(String first_merchant_type_id) {
            this.first_merchant_type_id = first_merchant_type_id;
            return this;
        }

        public Builder setSecond_merchant_type_id(String second_merchant_type_id) {
            this.second_merchant_type_id = second_merchant_type_id;
            return this;
        }

        public Builder setCommunity_id(String community_id) {
            this.community_id = community_id;
            return this;
        }

        public Builder setIndex(String index) {
            this.index = index;
            return this;
        }

        public Builder setNum(String num) {
            this.num = num;
            return this;
        }

        public ReqMerchantList build() {
            // Unset values stay null and are left out of the JSON by the default Gson in
            // BaseReqModel.
            return new ReqMerchantList(first_merchant_type_id, second_merchant_type_id, community_id, index, num);
        }
    }
}
