/*
 * Response model holding s_total and s_num as nullable Integer counts, plus rightList entries with
 * a name, profession, phone and icon URL.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

public class ResSecPhoneList  extends BaseResModel {
    public Integer s_total;

    public Integer s_num;
    public static class Listmap{
        public String name;
        public String profession;
        public String phone;
        public String iconurl;
    }
    public List<Listmap > rightList;
}
