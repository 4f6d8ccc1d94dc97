/*
 * Starts the wallet's screens for a host app and answers small account queries about it. Most
 * screens are plugin activities reached through PluginProxyActivity, with the package, component
 * and sometimes a function name packed into intent extras; the rest are WebViewActivity and
 * SecurityCenterActivity. Screens that need an account go through launchAfterLogin or their own
 * login listener, which stores the credential and then resumes the same launch. openFeature maps
 * numeric feature codes to these entry points, and callers reach the class through the lazily
 * created instance from getInstance.
 */
package com.baidu.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.pay.SafePay;
import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.paysdk.PayUtils;
import com.baidu.paysdk.PrivacyProtectionCheck;
import com.baidu.paysdk.beans.UserInfoBean;
import com.baidu.paysdk.ui.SecurityCenterActivity;
import com.baidu.paysdk.ui.WebViewActivity;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.BaiduWalletPluginManagerProxy;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.plugins.pluginmanager.PluginProxyActivity;
import com.baidu.wallet.core.utils.BaiduWalletUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.ResUtils;

import java.net.URLEncoder;

public class WalletLauncher {
    
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static WalletLauncher sInstance = null;
    private static Object sLock = new Object();
    
    /**
     * Creation happens inside the sLock block, so concurrent first calls build only one instance;
     * the return after the block reads the value that the block set.
     */
    public static WalletLauncher getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new WalletLauncher();
            }
        }
        
        return sInstance;
    }
    
    /**
     * Starts the intent at once when the user is logged in. Otherwise it hands the intent to a
     * LaunchAfterLoginListener, which starts it only after login succeeds.
     */
    private void launchAfterLogin(final Context context, final Intent intent) {
        // Android requires this flag to start an activity from a non-Activity context. Setting it
        // again on an intent that already has it, as openTransfer does, changes nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!BaiduWallet.getInstance().isLogin()) {
            BaiduWallet.getInstance().login(new LaunchAfterLoginListener(this, context,intent));
        } else {
            context.startActivity(intent);
            BaiduWalletUtils.startActivityAnim(context);
        }
    }
    
    /**
     * Opens the wallet home plugin with no network or login check.
     */
    public void openWalletHome(Context context) {
        Intent intent = new Intent();
        // 插件均通过插件代理页面启动，未内置的插件加载标志为 2
        
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME",
                "com.baidu.home");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME",
                "WalletHomeActivity");
        if (!BeanConstants.isWalletHomePlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }
    
    /**
     * Shows a no-network toast and returns when offline. Otherwise it builds the transfer plugin
     * intent and passes it to launchAfterLogin, so the user must be signed in before the plugin
     * opens.
     */
    public void openTransfer(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(
                    context,
                    ResUtils.getString(context,
                            "ebpay_no_network"));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME",
                "com.baidu.transfer");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME",
                "TransferHomePageActivity");
        // Inside this branch isTransferPlugin is false, so the ternary always puts 2.
        if (!BeanConstants.isTransferPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    BeanConstants.isTransferPlugin ? 0
                            : 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchAfterLogin(context, intent);
    }
    
    /**
     * Unlike transfer, fast pay opens with no network or login check.
     */
    public void openFastPay(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME",
                "com.baidu.fastpay");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME",
                "WalletPlugin");
        if (!BeanConstants.isFastPayPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }
    
    /**
     * Needs a network but not a login, so the balance plugin is started directly.
     */
    public void openBalance(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(
                    context,
                    ResUtils.getString(context,
                            "ebpay_no_network"));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME",
                "com.baidu.balance");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME",
                "WalletBalanceActivity");
        if (!BeanConstants.isBalancePlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    BeanConstants.isBalancePlugin ? 0
                            : 2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }
    
    /**
     * Needs both a network and a login. It shares its package and component with openTransRecords,
     * and PLUGIN_FUNCTION is the only extra that differs between the two.
     */
    public void openPersonal(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(
                    context,
                    ResUtils.getString(context,
                            "ebpay_no_network"));
            return;
        }
        
        Intent intent = new Intent();
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME",
                "com.baidu.personal");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME",
                "WalletPlugin");
        if (!BeanConstants.isPersonalPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    2);
        }
        intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION",
                "accessMyBankInfo");        
        // No NEW_TASK flag is set here because launchAfterLogin adds it.
        launchAfterLogin(context, intent);
    }
    
    /**
     * Opens the security center activity directly, with no network or login check and without the
     * plugin proxy.
     */
    public void openSecurityCenter(Context context) {
        Intent intent = new Intent(context, SecurityCenterActivity.class);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }
    
    /**
     * Builds the same intent as openPersonal except for the accessTransRecords function value, so
     * both open one plugin component. It needs a network and a login.
     */
    public void openTransRecords(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(
                    context,
                    ResUtils.getString(context,
                            "ebpay_no_network"));
            return;
        }
        
        Intent intent = new Intent();
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME",
                "com.baidu.personal");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME",
                "WalletPlugin");
        if (!BeanConstants.isPersonalPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    2);
        }
        intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_FUNCTION",
                "accessTransRecords");        
        launchAfterLogin(context, intent);
    }
    
    public void onQueryUserInfoStart(Context context,
            UserInfoQueryListener listener) {
    }
      
    
    /**
     * The result arrives only through listener.onQueryComplete, as the bound card count or -1. A
     * null listener gets no call at all.
     */
    public void queryUserInfo(Context context, UserInfoQueryListener listener) {
        // 获取绑卡张数
        fetchUserInfo(context, listener);
    }
    
    /**
     * Answers false at once when the context is null, the user is signed out or there is no
     * network. Only when all three checks pass is the answer left to handleHasBalance.
     */
    public void checkHasBalance(Context context,
            BaiduWalletPluginManagerProxy.IHasBalanceCallback callback) {
        
        if (context != null && BaiduWallet.getInstance().isLogin()
                    && NetworkUtils.isNetworkAvailable(context)) {
            handleHasBalance(context, callback);
        } else {
            callback.onResult(false);
        }
    }
    
    /**
     * Needs a network. A signed-in user goes straight to showCouponPage; otherwise
     * CouponLoginListener calls showCouponPage after login succeeds.
     */
    public void openCoupon(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            GlobalUtils.toast(
                    context,
                    ResUtils.getString(context,
                            "ebpay_no_network"));
            return;
        }
        
        if (BaiduWallet.getInstance().isLogin()) {
            showCouponPage(context);
        } else {
            BaiduWallet.getInstance().login(new CouponLoginListener(this, context));
        }
    }
    
    /**
     * Starts the bank detection plugin with no network or login check.
     */
    public void openBankDetection(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PluginProxyActivity.class);
        intent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME",
                "com.baidu.bankdetection");
        intent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME",
                "WalletPlugin");
        if (!BeanConstants.isBankDetectionPlugin) {
            intent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",
                    2);
        }
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }
    
    /**
     * Returns silently on a null listener, since nobody could receive the result. Without a
     * context, a network or a login, the listener gets -1 straight away. Otherwise UserInfoBean
     * runs the request, and BindCardCountCallback reports the count or -1.
     */
    private void fetchUserInfo(Context context, UserInfoQueryListener listener) {
        if (listener == null) {
            return;
        }
        if (context != null && NetworkUtils.isNetworkAvailable(context)
                    && BaiduWallet.getInstance().isLogin()) {
            UserInfoBean userInfoBean = new UserInfoBean(context);
            userInfoBean
                    .setResponseCallback(new BindCardCountCallback(this, listener));
            userInfoBean.execBean();
        } else {
            listener.onQueryComplete(-1);
        }
    }
    
    private void handleHasBalance(Context context,
            final BaiduWalletPluginManagerProxy.IHasBalanceCallback callback) {
        
    }
    
    /**
     * Package-private so that CouponLoginListener can call it after login. It builds an H5 URL on
     * the wallet HTTPS host with the SafePay-encrypted cookie as atbc and the SafePay getpw value
     * as key, then opens the URL in WebViewActivity.
     */
    final void showCouponPage(Context context) {
        String cookie = PayUtils.getCookie(context);
        String encodedCookie = SafePay.getInstance().encrypt(cookie);
        // URL-encoding keeps reserved characters such as & or = in the value from splitting the
        // query string.
        encodedCookie = URLEncoder.encode(encodedCookie);
        String URL = DebugConfig.getInstance(context).getWalletHttpsHost() + 
                "/content/mywallet/h5/sdk_page/sdk_quan_manager.html?atbc="+encodedCookie+
                "&key="+URLEncoder.encode(SafePay.getInstance().getpw());
        
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("webview_title", "ebpay_coupon");
        bundle.putString("jump_url", URL);
        intent.putExtras(bundle);
        // Needed because the context may come from a login listener rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BaiduWalletUtils.startActivityAnim(context);
    }
    
    /**
     * Follows the same pattern as openCoupon: it needs a network, opens the page directly when
     * signed in, and otherwise lets BaizhuanfenLoginListener open it after login.
     */
    public void openBaizhuanfen(android.content.Context paramContext) {
        if (!NetworkUtils.isNetworkAvailable(paramContext)) {
            GlobalUtils.toast( paramContext,
                    ResUtils.getString(paramContext,
                            "ebpay_no_network"));
            return;
        }     
        if (BaiduWallet.getInstance().isLogin()) {
            showBaizhuanfenPage(paramContext);
        } else {
            BaiduWallet.getInstance().login(new BaizhuanfenLoginListener(this, paramContext));
        }
    }

    /**
     * Opens BaizhuanfenActivity in the balance plugin package. Unlike openBalance, it always
     * writes the load flag: 0 when isBalancePlugin is true and 2 otherwise. It runs directly or
     * from BaizhuanfenLoginListener, and it has no network check of its own.
     */
    final void showBaizhuanfenPage(Context paramContext) {
        Intent localIntent = new Intent();
        localIntent.setClass(paramContext, PluginProxyActivity.class);
        localIntent.putExtra("com.baidu.paysdk.core.plugins.PACKAGE_NAME","com.baidu.balance");
        localIntent.putExtra("com.baidu.paysdk.core.plugins.COMPONENT_NAME", "BaizhuanfenActivity");
        localIntent.putExtra("com.baidu.paysdk.core.plugins.PLUGIN_LOAD_FLAG",BeanConstants.isBalancePlugin ? 0 : 2);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        paramContext.startActivity(localIntent);
    }
    
    /**
     * Handles one feature code at a time. Codes are compared for equality, so a combination such
     * as 3 (1 | 2) matches no branch and opens nothing, as does any unlisted value. A null context
     * or a negative code returns at once.
     */
    public void openFeature(android.content.Context paramContext,
            long paramLong, String paramString) {
        if ((paramContext == null) || (paramLong < 0L))
            return;
        if (paramLong == 1L) {
            openFastPay(paramContext);
        } else if (paramLong == 2L) {
            openTransfer(paramContext);
        } else if (paramLong == 4L) {
            openPersonal(paramContext);
        } else if (paramLong == 8L) {
            // Codes 8, 16 and 32 set the shared BeanConstants.mHasHomePage flag before opening
            // their screen. Nothing in this class clears it.
            BeanConstants.mHasHomePage = true;
            openSecurityCenter(paramContext);
        } else if (paramLong == 16L) {
            BeanConstants.mHasHomePage = true;
            // The code itself is passed on as the second argument, which is how
            // PrivacyProtectionCheck tells 16 and 32 apart.
            PrivacyProtectionCheck.getInstance().checkPwdActivity(paramContext,
                    16L);
        } else if (paramLong == 32L) {
            BeanConstants.mHasHomePage = true;
            PrivacyProtectionCheck.getInstance().checkPwdActivity(paramContext,
                    32L);
        } else if (paramLong == 64L) {
            openCoupon(paramContext);
        } else if (paramLong == 128L) {
            openBaizhuanfen(paramContext);
        }
    }
    
}
