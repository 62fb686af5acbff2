/*
 * Alert dialog base that keeps the content view passed to setView, calls the subclass hook
 * onBaseBindView right after, and looks up findViewById in that view first.
 */
package com.braterex.xmind.base;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseAlertDialog extends AlertDialog {
    private View mainView;

    protected abstract void onBaseBindView();

    protected BaseAlertDialog(Context context) {
        this(context, 0);
    }

    protected BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        this.mainView = view;
        // Runs after mainView is set, so subclasses can look up child views here.
        onBaseBindView();
    }

    @Override
    public View findViewById(int id) {
        if (mainView != null) {
            return mainView.findViewById(id);
        }
        return super.findViewById(id);
    }
}
