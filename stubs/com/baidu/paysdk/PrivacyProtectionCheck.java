// Stand-in for the wallet SDK's PrivacyProtectionCheck (com.baidu.paysdk.PrivacyProtectionCheck):
// without a logged-in wallet account there is no password page to open.
package com.baidu.paysdk;

import android.content.Context;

public class PrivacyProtectionCheck {

    private static final PrivacyProtectionCheck sInstance = new PrivacyProtectionCheck();

    public static PrivacyProtectionCheck getInstance() {
        return sInstance;
    }

    // 未登录钱包，不打开任何页面
    public void checkPwdActivity(Context context, long feature) {
    }
}
