/*
 * Request model that carries only a method name, stored in the inherited method field; the Builder
 * collects the name and build passes it to the constructor.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseReqModel;

/**
 * 类功能：第一步获取左菜单的列表
 */
public class ReqFirstPhoneList extends BaseReqModel {

    public ReqFirstPhoneList(String method) {
       this.method=method;

    }

    public static class Builder {
        private String method;

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public ReqFirstPhoneList build() {
            return new ReqFirstPhoneList(method);
        }
    }
}
