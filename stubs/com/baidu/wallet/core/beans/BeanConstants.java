// Stand-in for the wallet SDK's BeanConstants (com.baidu.wallet.core.beans.BeanConstants): no plugin is built in.
package com.baidu.wallet.core.beans;

public class BeanConstants {

    public static boolean isWalletHomePlugin = false;
    public static boolean isTransferPlugin = false;
    public static boolean isFastPayPlugin = false;
    public static boolean isBalancePlugin = false;
    public static boolean isPersonalPlugin = false;
    public static boolean isBankDetectionPlugin = false;
    public static boolean mHasHomePage = false;
}
