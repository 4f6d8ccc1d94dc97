/*
 * Response model holding mtthod and leftList, where each ConList entry pairs a name with its
 * conID.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

public class ResFirstPhoneList extends BaseResModel{
    public String mtthod;
    public static class ConList{
        public String name;
        public String conID;
    }
    public List<ConList > leftList;
}
