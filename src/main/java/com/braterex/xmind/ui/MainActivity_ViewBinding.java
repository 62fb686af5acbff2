/*
 * Wires MainActivity's @BindView fields and its onClick handler to the layout's views, and undoes
 * that wiring in unbind. The one-argument constructor searches from the window's decor view. The
 * two-argument one finds each required view by id, casts it into the matching field and, for the
 * four clickable ids, sets a debouncing listener that forwards to target.onClick. Those four views
 * are kept in fields so unbind can detach their listeners.
 */
package com.braterex.xmind.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.xmind.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private MainActivity target;

  /**
   * Clickable views held only so unbind can clear their listeners.
   */
  private View view7f090191;

  private View view7f090086;

  private View view7f090108;

  private View view7f09010a;

  public MainActivity_ViewBinding(MainActivity target) {
    // setContentView must have run before this, since every lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent; castView throws
    // if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting_ib' and method 'onClick'");
    target.setting_ib = Utils.castView(view, R.id.setting, "field 'setting_ib'", ImageButton.class);
    view7f090191 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toastAll = Utils.findRequiredViewAsType(source, R.id.toast_all, "field 'toastAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_xmind, "field 'createXmind_ib' and method 'onClick'");
    target.createXmind_ib = Utils.castView(view, R.id.create_xmind, "field 'createXmind_ib'", ImageButton.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mainFuAll = Utils.findRequiredViewAsType(source, R.id.main_fu, "field 'mainFuAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_delete, "field 'deleteImageView' and method 'onClick'");
    target.deleteImageView = Utils.castView(view, R.id.main_delete, "field 'deleteImageView'", ImageView.class);
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_share, "field 'shareImageView' and method 'onClick'");
    target.shareImageView = Utils.castView(view, R.id.main_share, "field 'shareImageView'", ImageView.class);
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against double unbinding before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_ib = null;
    target.toastAll = null;
    target.createXmind_ib = null;
    target.mViewPager = null;
    target.mainFuAll = null;
    target.deleteImageView = null;
    target.shareImageView = null;

    // Clearing each listener drops the callbacks' reference back to the activity.
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
