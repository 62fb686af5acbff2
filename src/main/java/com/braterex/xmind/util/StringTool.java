/*
 * Offers a static check that treats both null and a zero-length CharSequence as empty.
 */
package com.braterex.xmind.util;

public class StringTool {
    /**
     *
     * 功能描述：判断字符串是否为null或长度为0
     *
     * 参数:字符串
     * @return 若为null或长度为0（空字符串"")，返回true,
     *         否则返回false.
     */
    public static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }
}
