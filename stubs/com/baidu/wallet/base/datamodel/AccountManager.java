// Stand-in for the wallet SDK's AccountManager (com.baidu.wallet.base.datamodel.AccountManager):
// there is no wallet account, so nothing is kept.
package com.baidu.wallet.base.datamodel;

import android.content.Context;

public class AccountManager {

    private static final AccountManager sInstance = new AccountManager();

    public static AccountManager getInstance(Context context) {
        return sInstance;
    }

    public void saveBduss(String bduss) {
    }

    public void saveBdussOrToken(int signType, String token) {
    }
}
