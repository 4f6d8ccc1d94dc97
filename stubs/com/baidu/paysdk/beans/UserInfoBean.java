// Stand-in for the wallet SDK's user-info request (com.baidu.paysdk.beans.UserInfoBean):
// there is no wallet service, so every request fails as "not logged in".
package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponseCallback;

public class UserInfoBean {

    private IBeanResponseCallback callback;

    public UserInfoBean(Context context) {
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.callback = callback;
    }

    public void execBean() {
        if (callback != null) {
            callback.onBeanExecFailure(0, -1, "not logged in");
        }
    }
}
