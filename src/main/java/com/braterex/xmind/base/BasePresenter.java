/*
 * Presenter contract with a start hook and an onRecycle hook.
 */
package com.braterex.xmind.base;

public interface BasePresenter {
    void onRecycle();

    void start();
}
