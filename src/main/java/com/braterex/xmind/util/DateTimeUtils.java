/*
 * Formats the current moment with fixed patterns. Locale.US keeps the digits ASCII whatever the
 * device language is.
 */
package com.braterex.xmind.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * 当前日期, 如 2024-03-05
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * 当前时间, 24小时制, 小时不补零, 如 9:05
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("H:mm", Locale.US).format(new Date());
    }
}
