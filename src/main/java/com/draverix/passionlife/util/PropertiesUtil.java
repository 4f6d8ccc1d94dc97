/*
 * Static wrapper around a private SharedPreferences file named "passionlife". init must run before
 * any other method, because preferences stays null until then.
 */
package com.draverix.passionlife.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用保存的键值（登录信息、所选小区、刷新时间等），存于 SharedPreferences。
 * 应用启动时由 RequestManager.init 调用 init(Context)。
 */
public class PropertiesUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("passionlife", Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过的键返回 null
     */
    public static String getProperties(String key) {
        return preferences.getString(key, null);
    }

    /**
     * value 为 null 时删除该键
     */
    public static void setProperties(String key, String value) {
        // commit writes synchronously before returning.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 清除保存的信息
     * @param type 0：退出应用且未记住登录，全部清除；1：注销登录，清除全部但保留登录名，供登录页显示
     */
    public static void clearProperties(int type) {
        // Read before clearing so it survives the wipe.
        String loginName = getProperties("loginName");
        preferences.edit().clear().commit();
        // Any type other than 1 leaves everything cleared.
        if (type == 1) {
            setProperties("loginName", loginName);
        }
    }
}
