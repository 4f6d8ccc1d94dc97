/*
 * Carries the community and ad position for an advertisement request. Gson turns its public
 * fields, plus the inherited method field, into JSON keys, so renaming a field changes what the
 * server receives.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseReqModel;

/**
 * 类功能：获取广告
 */
public class ReqGetAdvertise extends BaseReqModel {
    public String community_id;
    /** 广告位置：0 首页，1 生活服务 */
    public String advertise_position_id;

    /**
     * There are no defaults: a field the Builder never set stays null, and the plain Gson in
     * BaseReqModel leaves null fields out of the JSON.
     */
    public ReqGetAdvertise(String community_id, String advertise_position_id) {
        this.community_id = community_id;
        this.advertise_position_id = advertise_position_id;
    }

    public static class Builder {
        private String community_id;
        private String advertise_position_id;

        public Builder setCommunity_id(String community_id) {
            this.community_id = community_id;
            return this;
        }

        public Builder setAdvertise_position_id(String advertise_position_id) {
            this.advertise_position_id = advertise_position_id;
            return this;
        }

        public ReqGetAdvertise build() {
            return new ReqGetAdvertise(community_id, advertise_position_id);
        }
    }
}
