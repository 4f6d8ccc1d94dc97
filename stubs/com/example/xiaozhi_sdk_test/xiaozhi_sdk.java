// Stand-in for the door-lock device SDK class (com.example.xiaozhi_sdk_test.xiaozhi_sdk).
// Neither the lock vendor's account service nor a door device can be reached, so by default every call
// answers "false" and no key is written. Only a test's own call (setDoorForTest(true)) puts a lock service
// and a door in range: it then keeps registered phones in memory (a phone registered before answers
// "Phone number is in using"), Login checks the password, GetAllKeys writes the account's key to the
// SharedPreferences given to SetMhandler (key "xiaozhi_sdk_keys_lists"), and OpenDoor opens with a held key.
// Every answer goes to the Handler given to SetMhandler: msg.what 0 = register, 1 = login, 4 = get keys,
// 5 = open door; data Strings "result" ("true"/"false"), "result_text", "result_reason".
package com.example.xiaozhi_sdk_test;

import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class xiaozhi_sdk {

    private static final String KEYS = "xiaozhi_sdk_keys_lists";
    private static boolean inRange;
    // 门禁服务上注册过的号码 -> 密码
    private static final Map<String, String> accounts = new HashMap<String, String>();

    private Handler mhandler;
    private SharedPreferences sp;

    public xiaozhi_sdk() {
    }

    /** Test only: puts a lock service and a door in range (true) or none (false); forgets registrations. */
    public static void setDoorForTest(boolean reachable) {
        inRange = reachable;
        accounts.clear();
    }

    public void SetMhandler(Handler handler, SharedPreferences sp) {
        this.mhandler = handler;
        this.sp = sp;
    }

    // 注册
    public void UserRegister(String phone, String userName, String nickName, String password, String appId) {
        if (!inRange) {
            answer(0, false, "Server unreachable", "no lock service");
        } else if (phone == null || phone.isEmpty()) {
            answer(0, false, "Phone number is empty", "");
        } else if (accounts.containsKey(phone)) {
            answer(0, false, "Phone number is in using", "");
        } else {
            accounts.put(phone, password);
            answer(0, true, "Register success", "");
        }
    }

    // 登录
    public void Login(String phone, String password) {
        if (!inRange) {
            answer(1, false, "Server unreachable", "no lock service");
        } else {
            boolean ok = password != null && password.equals(accounts.get(phone));
            answer(1, ok, ok ? "Login success" : "Wrong phone or password", "");
        }
    }

    // 从服务器获取所有钥匙，存入本地
    public void GetAllKeys(String phone) {
        if (!inRange || !accounts.containsKey(phone)) {
            answer(4, false, "Server unreachable", "no lock service");
            return;
        }
        sp.edit().putString(KEYS, "key-" + phone).commit();
        answer(4, true, "Get keys success", "");
    }

    // 开门
    public void OpenDoor(WifiManager wifiManager) {
        if (!inRange) {
            answer(5, false, "No device found", "no door device in range");
        } else if (sp.getString(KEYS, "").isEmpty()) {
            answer(5, false, "No key", "");
        } else {
            answer(5, true, "Open success", "");
        }
    }

    private void answer(int what, boolean result, String text, String reason) {
        Message msg = mhandler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString("result", String.valueOf(result));
        data.putString("result_text", text);
        data.putString("result_reason", reason);
        msg.setData(data);
        mhandler.sendMessage(msg);
    }
}
