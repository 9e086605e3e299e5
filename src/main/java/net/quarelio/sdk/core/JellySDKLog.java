/*
 * Wraps android.util.Log under one tag and drops every message while the static switch is off,
 * which it is until setShowLog(true) is called.
 */
package net.quarelio.sdk.core;

import android.util.Log;

/**
 * SDK日志, 只在打开日志开关时输出
 */
public class JellySDKLog {
    private static final String TAG = "JellySDK";
    private static boolean showLog = false;

    public static void setShowLog(boolean isShow) {
        showLog = isShow;
    }

    public static void d(String msg) {
        if (showLog) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (showLog) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (showLog) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (showLog) {
            Log.e(TAG, msg);
        }
    }
}
