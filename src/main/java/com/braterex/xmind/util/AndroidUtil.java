/*
 * Static helpers that check a permission-result array, test whether the device runs API 23 or
 * later, and format epoch milliseconds as text.
 */
package com.braterex.xmind.util;

import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidUtil {

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as refused. Otherwise every entry must equal
        // PERMISSION_GRANTED; a single denial returns false.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true from Marshmallow (API 23) on, where dangerous permissions are requested at run
     * time.
     */
    public static boolean isMPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String transferLongToDate(String format, long millis) {
        // A new formatter is built on each call with the default locale, so the pattern follows
        // SimpleDateFormat rules.
        return new SimpleDateFormat(format).format(new Date(millis));
    }
}
