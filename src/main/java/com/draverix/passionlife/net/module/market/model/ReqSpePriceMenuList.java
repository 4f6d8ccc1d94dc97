/*
 * Request body asking for merchant category menus in one community: leaving first_merchant_type_id
 * null asks for the top level, and setting it asks for the children of that first-level type.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseReqModel;

/**
 * 类功能：获取商家一级、二级分类菜单（取一级时不设 first_merchant_type_id）
 */
public class ReqSpePriceMenuList extends BaseReqModel {
    public String community_id;
    public String first_merchant_type_id;

    public ReqSpePriceMenuList(String community_id, String first_merchant_type_id) {
        this.community_id = community_id;
        this.first_merchant_type_id = first_merchant_type_id;
    }

    /**
     * Builder collects the two ids in any order, and build() passes whatever was set, null
     * included, straight to the constructor.
     */
    public static class Builder {
        private String community_id;
        private String first_merchant_type_id;

        public Builder setCommunity_id(String community_id) {
            this.community_id = community_id;
            return this;
        }

        public Builder setFirst_merchant_type_id(String first_merchant_type_id) {
            this.first_merchant_type_id = first_merchant_type_id;
            return this;
        }

        public ReqSpePriceMenuList build() {
            return new ReqSpePriceMenuList(community_id, first_merchant_type_id);
        }
    }
}
