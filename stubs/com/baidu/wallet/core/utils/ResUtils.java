// Stand-in for the wallet SDK's ResUtils (com.baidu.wallet.core.utils.ResUtils):
// holds the texts of the wallet strings the project asks for by name.
package com.baidu.wallet.core.utils;

import android.content.Context;

public class ResUtils {

    public static String getString(Context context, String name) {
        if ("ebpay_no_network".equals(name)) {
            return "网络不可用，请稍后重试";
        } else if ("wallet_base_login_fail".equals(name)) {
            return "登录失败";
        }
        return name;
    }
}
