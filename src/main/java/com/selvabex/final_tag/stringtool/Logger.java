/*
 * Writes error-level log lines, under a fixed tag or a given one.
 */
package com.selvabex.final_tag.stringtool;

import android.util.Log;

public class Logger {
    private static final String TAG = "dujiangyan";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
