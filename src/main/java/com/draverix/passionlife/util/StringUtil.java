/*
 * Converts text to numbers without throwing: any parse failure becomes 0, including null, an
 * out-of-range value, or surrounding spaces for int (float trims them).
 */
package com.draverix.passionlife.util;

public class StringUtil {

    /**
     * 字符串转 int，为空或格式不对时返回 0
     */
    public static int str2int(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 字符串转 float，为空或格式不对时返回 0
     */
    public static float str2float(String str) {
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return 0;
        }
    }
}
