/*
 * One page of merchants: the page counters s_total and s_num arrive as strings, so callers parse
 * them before comparing pages. getData() returns merchant_list itself, so paging code reads the
 * rows without knowing the field name.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.PageModel;
import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

/**
 * 类功能：商家列表的一页
 */
public class ResMerchantList extends BaseResModel implements PageModel<ResMerchantList.MerchantList> {
    /** 总页数 */
    public String s_total;
    /** 本页页码 */
    public String s_num;
    public List<MerchantList> merchant_list;

    public static class MerchantList {
        public String merchant_id;
        public String merchant_name;
        public String merchant_img_url;
    }

    @Override
    public List<MerchantList> getData() {
        return merchant_list;
    }
}
