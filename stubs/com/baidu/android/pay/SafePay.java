// Stand-in for the wallet SDK's SafePay (com.baidu.android.pay.SafePay): no key material, so nothing is encrypted.
package com.baidu.android.pay;

public class SafePay {

    private static final SafePay sInstance = new SafePay();

    public static SafePay getInstance() {
        return sInstance;
    }

    // 没有密钥：不加密，返回空串
    public String encrypt(String text) {
        return "";
    }

    public String getpw() {
        return "";
    }
}
