/*
 * Static helpers for the current community id, image URLs, input format checks, tap throttling and
 * month formatting. The two click checks keep their last accepted time in static fields, so every
 * caller in the process shares the same window.
 */
package com.draverix.passionlife.util;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Tools {

    private static long lastClickTime = -1;
    private static long lastDoubleClickTime = -1;

    /**
     * 当前小区ID；未选择小区（未登录）时为体验小区
     */
    public static String getCommuityID() {
        String communityID = PropertiesUtil.getProperties("communityID");
        // A missing or empty stored value means no community was chosen, so the fixed trial id is
        // returned instead.
        if (communityID == null || communityID.equals("")) {
            return ConstantValue.EXPERIENCE_COMMUNITY_ID;
        }
        return communityID;
    }

    /**
     * 图片地址：服务器返回的相对路径加上图片服务器地址（已是完整地址的不再加），并带上要显示的宽高
     */
    public static String getPicUrl(String path, String width, String height) {
        // A path already starting with http, which includes https, is used as is. For example,
        // path /img/a.png with 100 and 80 gives the image server base +
        // /img/a.png?width=100&height=80.
        String url = path.startsWith("http") ? path : Config.IMG_URL + path;
        return url + "?width=" + width + "&height=" + height;
    }

    /**
     * 手机号码：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号后 6 位：5 位数字加 1 位数字或 X
     */
    public static boolean isCard(String card) {
        return card.matches("^\\d{5}[0-9Xx]$");
    }

    /**
     * 1 秒内重复点击
     */
    public static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        // Only an accepted tap updates the stored time. Taps at 0, 600 and 1200 ms therefore give
        // false, true, false: the window runs from the last accepted tap, not the last tap.
        if (lastClickTime >= 0 && time >= lastClickTime && time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 0.5 秒内重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        if (lastDoubleClickTime >= 0 && time >= lastDoubleClickTime && time - lastDoubleClickTime < 500) {
            return true;
        }
        lastDoubleClickTime = time;
        return false;
    }

    /**
     * 日期转为年月，如 2016-03-01 转为 2016年03月；不是这种格式的原样返回
     */
    public static String coverDate(String date) {
        try {
            // parse reads from the start and ignores trailing text, so a day part after yyyy-MM is
            // dropped. Text that does not begin with a year and month throws and is returned
            // unchanged.
            return new SimpleDateFormat("yyyy年MM月", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
