// Stand-in for the wallet SDK's login callback (com.baidu.wallet.api.ILoginBackListener).
package com.baidu.wallet.api;

public interface ILoginBackListener {

    void onSuccess(int signType, String accessToken);

    void onFail(int errType, String errMsg);
}
