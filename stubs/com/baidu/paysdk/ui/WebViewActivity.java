// Stand-in for the wallet SDK's web page (com.baidu.paysdk.ui.WebViewActivity): an empty Activity.
package com.baidu.paysdk.ui;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
