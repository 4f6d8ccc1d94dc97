// Stand-in for the map SDK's initializer (com.baidu.mapapi.SDKInitializer); the SDK itself is not available.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    // 无地图SDK可初始化，什么也不做
    public static void initialize(Context context) {
    }
}
