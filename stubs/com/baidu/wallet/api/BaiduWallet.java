// Stand-in for the wallet SDK's entry point (com.baidu.wallet.api.BaiduWallet):
// never logged in, and a login attempt fails because there is no wallet service.
package com.baidu.wallet.api;

public class BaiduWallet {

    private static final BaiduWallet sInstance = new BaiduWallet();

    public static BaiduWallet getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return false;
    }

    // 无钱包服务，登录总是失败
    public void login(ILoginBackListener listener) {
        listener.onFail(-1, "not logged in");
    }
}
