// Stand-in for the wallet SDK's security-center page (com.baidu.paysdk.ui.SecurityCenterActivity): an empty Activity.
package com.baidu.paysdk.ui;

import android.app.Activity;

public class SecurityCenterActivity extends Activity {
}
