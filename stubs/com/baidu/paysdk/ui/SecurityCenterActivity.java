// Stand-in for the wallet SDK's security-center page (com.baidu.paysdk.ui.SecurityCenterActivity):
// there is no wallet account, so the page answers that the wallet is not logged in.
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SecurityCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView answer = new TextView(this);
        answer.setText("钱包未登录");
        setContentView(answer);
    }
}
