// Stand-in for the wallet SDK's plugin manager proxy (com.baidu.wallet.api.BaiduWalletPluginManagerProxy):
// only the callback type the project uses.
package com.baidu.wallet.api;

public class BaiduWalletPluginManagerProxy {

    public interface IHasBalanceCallback {
        void onResult(boolean hasBalance);
    }
}
