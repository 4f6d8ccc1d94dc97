// Stand-in for the wallet SDK's UserInfoQueryListener (com.baidu.android.pay.UserInfoQueryListener).
package com.baidu.android.pay;

public interface UserInfoQueryListener {

    // 绑卡张数，查询失败为 -1
    void onQueryComplete(int count);
}
