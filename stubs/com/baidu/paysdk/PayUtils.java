// Stand-in for the wallet SDK's PayUtils (com.baidu.paysdk.PayUtils): never logged in, so there is no cookie.
package com.baidu.paysdk;

import android.content.Context;

public class PayUtils {

    public static String getCookie(Context context) {
        return "";
    }
}
