/*
 * Carries a community id and an optional first-level product type id for both menu requests.
 * MarketApi picks the level through the method name, while the fields stay the same.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseReqModel;

/**
 * 类功能：获取商品一级、二级分类菜单（取一级时不设 first_product_type_id）
 */
public class ReqMenuList extends BaseReqModel {
    public String community_id;
    public String first_product_type_id;

    /**
     * Leaving first_product_type_id null drops it from the JSON, since a plain Gson instance omits
     * null fields.
     */
    public ReqMenuList(String community_id, String first_product_type_id) {
        this.community_id = community_id;
        this.first_product_type_id = first_product_type_id;
    }

    public static class Builder {
        private String community_id;
        private String first_product_type_id;

        public Builder setCommunity_id(String community_id) {
            this.community_id = community_id;
            return this;
        }

        public Builder setFirst_product_type_id(String first_product_type_id) {
            this.first_product_type_id = first_product_type_id;
            return this;
        }

        public ReqMenuList build() {
            return new ReqMenuList(community_id, first_product_type_id);
        }
    }
}
