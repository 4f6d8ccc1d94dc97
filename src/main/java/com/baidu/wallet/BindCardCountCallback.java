package com.baidu.wallet;

import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.core.beans.IBeanResponseCallback;

/**
 * Turns the user-info response into a bound-card count for the listener. Any failure, or a missing
 * card array, is reported as -1.
 */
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
        // This assumes the response is a DirectPayContentResponse with non-null pay and easypay;
        // anything else throws here rather than reporting -1.
        DirectPayContentResponse response = (DirectPayContentResponse) responseObj;
        if (response.pay.easypay.bind_card_arr != null) {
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
