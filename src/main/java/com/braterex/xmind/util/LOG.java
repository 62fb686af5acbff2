/*
 * Formats the message with String.format and logs it at info level under the fixed tag LOG.
 */
package com.braterex.xmind.util;

import android.util.Log;

public class LOG {
    private static final String TAG = "LOG";

    public static void jLogi(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }
}
