/*
 * Shared choice lists for node styling: text sizes in sp, and color resource ids whose positions
 * are the color indices that nodes store.
 */
package com.braterex.xmind;

public class AppConstants {

    /**
     * 节点可选字体大小(sp)
     */
    public static int[] textsizes = {12, 14, 16, 18, 20, 22, 24, 28, 32};

    /**
     * 节点可选字体颜色
     */
    public static Integer[] fontDialogColors = {
            R.color.text_black, R.color.text_red, R.color.text_orange, R.color.text_green,
            R.color.text_blue, R.color.text_purple, R.color.text_brown, R.color.text_gray};
}
