// Stand-in for the wallet SDK's BaiduWalletUtils (com.baidu.wallet.core.utils.BaiduWalletUtils).
package com.baidu.wallet.core.utils;

import android.content.Context;

public class BaiduWalletUtils {

    // 页面切换动画：替身不设动画
    public static void startActivityAnim(Context context) {
    }
}
