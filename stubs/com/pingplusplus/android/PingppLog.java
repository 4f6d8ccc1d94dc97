// Stand-in for the Ping++ payment SDK's log switch (com.pingplusplus.android.PingppLog).
package com.pingplusplus.android;

import android.util.Log;

public class PingppLog {

    public static boolean DEBUG = false;

    public static void d(String msg) {
        if (DEBUG) {
            Log.d("PingppLog", msg);
        }
    }
}
