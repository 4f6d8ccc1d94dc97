// Stand-in for the door-lock device SDK class (com.example.xiaozhi_sdk_test.xiaozhi_sdk).
// Neither the lock vendor's account service nor a door device can be reached, so every call answers
// "false" on the Handler given to SetMhandler (msg.what 0 = register, 1 = login, 4 = get keys,
// 5 = open door; data Strings "result", "result_text", "result_reason"). No key is written to the
// SharedPreferences.
package com.example.xiaozhi_sdk_test;

import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class xiaozhi_sdk {

    private Handler mhandler;

    public xiaozhi_sdk() {
    }

    // 钥匙本应由 GetAllKeys 写入 sp；替身拿不到钥匙，不写
    public void SetMhandler(Handler handler, SharedPreferences sp) {
        this.mhandler = handler;
    }

    // 注册
    public void UserRegister(String phone, String userName, String nickName, String password, String appId) {
        answer(0, "Server unreachable", "no lock service");
    }

    // 登录
    public void Login(String phone, String password) {
        answer(1, "Server unreachable", "no lock service");
    }

    // 从服务器获取所有钥匙
    public void GetAllKeys(String phone) {
        answer(4, "Server unreachable", "no lock service");
    }

    // 开门：附近没有门禁设备
    public void OpenDoor(WifiManager wifiManager) {
        answer(5, "No device found", "no door device in range");
    }

    private void answer(int what, String text, String reason) {
        Message msg = mhandler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString("result", "false");
        data.putString("result_text", text);
        data.putString("result_reason", reason);
        msg.setData(data);
        mhandler.sendMessage(msg);
    }
}
