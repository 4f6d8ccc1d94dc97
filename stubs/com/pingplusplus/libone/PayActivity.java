// Stand-in for the Ping++ payment SDK's pay page (com.pingplusplus.libone.PayActivity).
// No payment service, no network call, no key: the page answers at once that the user cancelled
// (result "user cancel", not paid). Only a test's own call to setPaidForTest(true) makes it answer
// "pay_successed".
package com.pingplusplus.libone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    // 调用方以此请求码接收支付结果
    public static final int REQUEST_CODE = 100;
    // 支付页结束时的 resultCode；结果在 extras "code"（1 = 成功）和 "result" 中
    public static final int RESULT_CODE = 101;

    public static final String EXTRA_CHARGE = "com.pingplusplus.libone.CHARGE";
    public static final String EXTRA_URL = "com.pingplusplus.libone.URL";

    public static boolean SHOW_CHANNEL_ALIPAY = false;
    public static boolean SHOW_CHANNEL_WECHAT = false;

    private static boolean paidForTest = false;

    // 仅供测试：设为 true 后支付页回答已支付
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Opens the pay page for the order (productInfo is the charge JSON, url the merchant's charge
     * address); the answer comes back in the caller's onActivityResult with request code 100.
     */
    public static void CallPayActivity(Activity activity, String productInfo, String url) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_CHARGE, productInfo);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (paidForTest) {
            data.putExtra("code", 1);
            data.putExtra("result", "pay_successed");
        } else {
            data.putExtra("code", 0);
            data.putExtra("result", "user cancel");
        }
        setResult(RESULT_CODE, data);
        finish();
    }
}
