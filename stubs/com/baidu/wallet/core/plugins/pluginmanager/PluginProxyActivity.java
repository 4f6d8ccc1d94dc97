// Stand-in for the wallet SDK's plugin host page (com.baidu.wallet.core.plugins.pluginmanager.PluginProxyActivity):
// an empty Activity, no plugin is loaded.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.app.Activity;

public class PluginProxyActivity extends Activity {
}
