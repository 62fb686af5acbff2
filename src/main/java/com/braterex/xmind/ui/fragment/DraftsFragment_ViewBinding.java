/*
 * Connects a DraftsFragment to its layout: the constructor finds the tl_1 tab strip and the pager
 * in the root view and stores them in the fragment's fields, and unbind clears them again; unbind
 * works once, and a second call throws IllegalStateException.
 */
package com.braterex.xmind.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.braterex.xmind.R;

public class DraftsFragment_ViewBinding implements Unbinder {
  private DraftsFragment target;

  public DraftsFragment_ViewBinding(DraftsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout'", SegmentTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DraftsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
