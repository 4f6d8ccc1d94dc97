/*
 * Reopens the Baizhuanfen page after a login that openBaizhuanfen started for a signed-out user.
 * On success it stores the returned credential in AccountManager before calling
 * showBaizhuanfenPage with the same context. On failure it shows a toast from the
 * wallet_base_login_fail string resource.
 */
package com.baidu.wallet;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

class BaizhuanfenLoginListener implements ILoginBackListener {

    final WalletLauncher launcher;
    final Context context;

    BaizhuanfenLoginListener(WalletLauncher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    @Override
    public void onSuccess(int signType, String accessToken) {
        AccountManager.getInstance(context).saveBdussOrToken(signType, accessToken);
        launcher.showBaizhuanfenPage(context);
    }

    @Override
    public void onFail(int errType, String errMsg) {
        GlobalUtils.toast(
                context,
                ResUtils.getString(context,
                        "wallet_base_login_fail"));
    }
}
