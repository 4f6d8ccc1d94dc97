/*
 * Holds a prepared intent while the user logs in, for WalletLauncher.launchAfterLogin. After a
 * successful login it stores the credential in AccountManager, starts the held intent and plays
 * the wallet's activity animation.
 */
package com.baidu.wallet;

import android.content.Context;
import android.content.Intent;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.BaiduWalletUtils;

class LaunchAfterLoginListener implements ILoginBackListener {

    final WalletLauncher launcher;
    final Context context;
    final Intent intent;

    LaunchAfterLoginListener(WalletLauncher launcher, Context context, Intent intent) {
        this.launcher = launcher;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onSuccess(int signType, String accessToken) {
        AccountManager.getInstance(context).saveBdussOrToken(signType, accessToken);
        // The intent already carries FLAG_ACTIVITY_NEW_TASK, because launchAfterLogin adds it
        // before building this listener.
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }

    @Override
    public void onFail(int errType, String errMsg) {
    }
    
}
