/*
 * Response model with the method, the community ID and a list of first-level product types, each
 * an ID and name pair.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

/**
 * 类功能：第一步获取左菜单的列表
 */
public class ResFirstMenuList extends BaseResModel {
    public String method;
    public String community_id;
    public List<FirstTypeList> first_product_type_list;


    public static class FirstTypeList{
        public String first_product_type_id;
        public String first_product_type_name;
    }
}
