package com.draverix.passionlife.util;

import android.util.Base64;

/**
 * Base64 编码（上传图片用）
 */
public class Base64Coder {

    /**
     * 编码为每行 76 个字符、以换行分隔的 Base64 文本
     */
    public static String encodeLines(byte[] in) {
        // Base64.DEFAULT inserts line breaks and ends with a newline, so the receiver must accept
        // them.
        return Base64.encodeToString(in, Base64.DEFAULT);
    }
}
