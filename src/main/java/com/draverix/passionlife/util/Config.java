/*
 * Holds the server base addresses for API calls, images, payment and the update download, whose
 * address is the image server base plus a file path.
 */
package com.draverix.passionlife.util;

public class Config {
    /** 服务器地址 */
    public static final String SERVER_URL = "http://203.0.113.10:9006/app/terminalapi/call";
    /** 图片服务器地址 */
    public static final String IMG_URL = "http://203.0.113.10:9006";
    /** 支付服务器地址 */
    public static final String PAY_URL = "http://203.0.113.10:9006";
    /** 更新下载地址 */
    public static final String UPDATE_DOWN_LOAD_URL = IMG_URL + "/public/file/Draverix.apk";

    /** 支付请求路径 */
    public static final String URL = "http://203.0.113.10:9006/app/pay/charge";
}
