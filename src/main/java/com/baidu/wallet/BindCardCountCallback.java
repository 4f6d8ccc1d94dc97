/*
 * Turns the UserInfoBean response into a bound card count for an UserInfoQueryListener, as started
 * by WalletLauncher.fetchUserInfo. The listener hears exactly once per bean result: the length of
 * bind_card_arr on success, or -1 when the request fails.
 */
package com.baidu.wallet;

import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.core.beans.IBeanResponseCallback;

class BindCardCountCallback implements IBeanResponseCallback {

    final WalletLauncher launcher;
    final UserInfoQueryListener listener;
    
    BindCardCountCallback(WalletLauncher launcher, UserInfoQueryListener listener) {
        this.launcher = launcher;
        this.listener = listener;
    }

    @Override
    public void onBeanExecSuccess(int operationId, Object responseObj,
            String msg) {
        // This assumes the response is a DirectPayContentResponse; a missing response, pay or
        // easypay section is reported as -1.
        DirectPayContentResponse response = (DirectPayContentResponse) responseObj;
        if (response != null && response.pay != null && response.pay.easypay != null
                && response.pay.easypay.bind_card_arr != null) {
            // An empty bind_card_arr reports 0, which a caller can tell apart from the -1 used on
            // every failure path.
            listener.onQueryComplete(response.pay.easypay.bind_card_arr.length);
        } else {
            listener.onQueryComplete(-1);
        }
    }

    @Override
    public void onBeanExecFailure(int operationId, int errorCode, String msg) {
        listener.onQueryComplete(-1);
    }
    
}
