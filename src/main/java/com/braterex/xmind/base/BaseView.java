/*
 * View contract that receives its presenter of type T.
 */
package com.braterex.xmind.base;

public interface BaseView<T> {
    void setPresenter(T t);
}
