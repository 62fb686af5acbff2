/*
 * Wires a MindHistoryFragment to its layout. The constructor looks up the five view fields in the
 * root view and attaches click listeners to the delete, share and create buttons, each forwarding
 * to the fragment's onClick. unbind reverses this once, nulling the fields and removing the
 * listeners; a second call throws IllegalStateException.
 */
package com.braterex.xmind.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.xmind.R;

public class MindHistoryFragment_ViewBinding implements Unbinder {
  private MindHistoryFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View deleteClickView;

  private View shareClickView;

  private View createClickView;

  public MindHistoryFragment_ViewBinding(final MindHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.toastAll = Utils.findRequiredViewAsType(source, R.id.toast_all, "field 'toastAll'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mainFuAll = Utils.findRequiredViewAsType(source, R.id.main_fu, "field 'mainFuAll'", LinearLayout.class);
    // findRequiredView throws with this description if the id is missing from the layout, and
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.main_delete, "field 'deleteImageView' and method 'onClick'");
    target.deleteImageView = Utils.castView(view, R.id.main_delete, "field 'deleteImageView'", ImageView.class);
    deleteClickView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap cannot open two delete dialogs or share sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_share, "field 'shareImageView' and method 'onClick'");
    target.shareImageView = Utils.castView(view, R.id.main_share, "field 'shareImageView'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_create, "method 'onClick'");
    createClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MindHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toastAll = null;
    target.mViewPager = null;
    target.mainFuAll = null;
    target.deleteImageView = null;
    target.shareImageView = null;

    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    createClickView.setOnClickListener(null);
    createClickView = null;
  }
}
