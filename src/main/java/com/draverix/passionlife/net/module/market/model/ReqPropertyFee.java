/*
 * Carries the user id and bill id for a property-fee request, and both are sent as JSON keys of
 * the same names.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseReqModel;

/**
 * 类功能：获取物业费账单（id 为空时取当前账单）
 */
public class ReqPropertyFee extends BaseReqModel {
    public String userid;
    public String id;

    public ReqPropertyFee(String userid, String id) {
        this.userid = userid;
        // A null id is left out of the JSON, since the default Gson skips null fields.
        this.id = id;
    }

    public static class Builder {
        private String userid;
        private String id;

        public Builder setUserid(String userid) {
            this.userid = userid;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public ReqPropertyFee build() {
            return new ReqPropertyFee(userid, id);
        }
    }
}
