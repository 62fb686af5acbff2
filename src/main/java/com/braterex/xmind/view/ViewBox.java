/*
 * Mutable integer rectangle stored as four edges, which clear resets and toString prints.
 */
package com.braterex.xmind.view;

public class ViewBox {
    public int top;
    public int left;
    public int right;
    public int bottom;

    /**
     * Sets all four edges to zero, giving an empty box.
     */
    public void clear() {
        top = 0;
        left = 0;
        right = 0;
        bottom = 0;

    }

    @Override
    public String toString() {
        return "ViewBox{" +
                "top=" + top +
                ", left=" + left +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
