/*
 * Formats times for display: the current time, and how long ago a stored millisecond timestamp
 * was.
 */
package com.draverix.passionlife.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class CountDown {

    /**
     * 当前时间，如 2016-03-23 09:42
     */
    public static String getCurrTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 上次刷新时间（毫秒数字符串）到现在的说明：刚刚、N分钟前、N小时前，超过一天显示日期
     */
    public static String getRefTime(String lastRef) {
        // lastRef must be a decimal millisecond count; anything else makes Long.parseLong throw
        // NumberFormatException.
        long last = Long.parseLong(lastRef);
        long diff = System.currentTimeMillis() - last;
        // A timestamp in the future gives a negative diff and also lands here.
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            // Integer division rounds down: 150000 ms gives 2分钟前.
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(last));
    }
}
