/*
 * One page of products, shaped like the merchant page, with page counters as strings and getData()
 * returning product_list itself for the shared paging code.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.PageModel;
import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

/**
 * 类功能：商品列表的一页
 */
public class ResProductList extends BaseResModel implements PageModel<ResProductList.ProductList> {
    /** 总页数 */
    public String s_total;
    /** 本页页码 */
    public String s_num;
    public List<ProductList> product_list;

    public static class ProductList {
        public String product_id;
        public String product_name;
        public String product_img_url;
        /**
         * Price is kept as text, so callers convert it before doing arithmetic.
         */
        public String product_price;
    }

    @Override
    public List<ProductList> getData() {
        return product_list;
    }
}
