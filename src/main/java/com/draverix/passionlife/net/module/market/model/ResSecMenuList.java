/*
 * Response model with the method, the parent first product type ID, the community ID and the
 * second-level product types, each an ID and name.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

/**
 * 类功能：第二步获取有菜单的列表
 */
public class ResSecMenuList extends BaseResModel {
    public String method;
    public String first_product_type_id;
    public String community_id;
    public static class SecTypeList{
        public String second_product_type_id;
        public String second_product_type_name;
    }
    public List<SecTypeList > second_product_type_list;
}
