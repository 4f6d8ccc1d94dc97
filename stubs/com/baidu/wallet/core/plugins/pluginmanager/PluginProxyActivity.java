// Stand-in for the wallet SDK's plugin host page (com.baidu.wallet.core.plugins.pluginmanager.PluginProxyActivity):
// no plugin is loaded and there is no wallet account, so the page answers that the wallet is not logged in.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PluginProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView answer = new TextView(this);
        answer.setText("钱包未登录");
        setContentView(answer);
        setResult(RESULT_CANCELED);
    }
}
