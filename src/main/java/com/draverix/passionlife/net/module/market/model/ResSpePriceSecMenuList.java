/*
 * Response model with the method, the parent first merchant type ID, the community ID and the
 * second-level merchant types, each an ID and name.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

public class ResSpePriceSecMenuList extends BaseResModel{
    public String method;
    public String first_merchant_type_id;
    public String community_id;
    public static class SecondTypeList{
        public String second_merchant_type_id;
        public String second_merchant_type_name;
    }
    public List<SecondTypeList> second_merchant_type_list;
}
