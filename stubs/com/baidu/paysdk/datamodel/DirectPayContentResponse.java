// Stand-in for the wallet SDK's DirectPayContentResponse (com.baidu.paysdk.datamodel.DirectPayContentResponse):
// only the fields the project reads (pay.easypay.bind_card_arr).
package com.baidu.paysdk.datamodel;

public class DirectPayContentResponse {

    public Pay pay;

    public static class Pay {
        public EasyPay easypay;
    }

    public static class EasyPay {
        // 已绑定的银行卡
        public Object[] bind_card_arr;
    }
}
