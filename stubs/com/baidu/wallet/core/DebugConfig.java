// Stand-in for the wallet SDK's DebugConfig (com.baidu.wallet.core.DebugConfig): there is no wallet host.
package com.baidu.wallet.core;

import android.content.Context;

public class DebugConfig {

    private static final DebugConfig sInstance = new DebugConfig();

    public static DebugConfig getInstance(Context context) {
        return sInstance;
    }

    public String getWalletHttpsHost() {
        return "";
    }
}
