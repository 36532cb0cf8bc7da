/*
 * Sends every message to Log.e under one tag; String.valueOf turns a null message into the text
 * null.
 */
package net.ralroren.base.utils.log;

import android.util.Log;

/**
 * The app's log: silent until init(true).
 */
public class MyLog {

    private static final String TAG = "MyLog";
    private static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
