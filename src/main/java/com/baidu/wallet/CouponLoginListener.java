/*
 * Resumes the coupon flow after a login that openCoupon started for a signed-out user. On success
 * it stores the credential in AccountManager and then calls showCouponPage. On failure it shows a
 * toast from the wallet_base_login_fail string resource.
 */
package com.baidu.wallet;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class CouponLoginListener implements ILoginBackListener {

    final WalletLauncher launcher;
    final Context context;

    CouponLoginListener(WalletLauncher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    @Override
    public void onSuccess(int signType, String accessToken) {
        AccountManager.getInstance(context).saveBdussOrToken(signType, accessToken);
        launcher.showCouponPage(context);
    }

    @Override
    public void onFail(int errType, String errMsg) {
        GlobalUtils.toast(
                context,
                ResUtils.getString(context,
                        "wallet_base_login_fail"));
    }
}
