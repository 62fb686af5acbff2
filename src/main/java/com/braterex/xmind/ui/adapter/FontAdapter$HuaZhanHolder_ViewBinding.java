/*
 * Finds the title, download and viewAll views of a FontAdapter.HuaZhanHolder by id in its row
 * view, and clears them again on unbind. findRequiredViewAsType throws if a view is missing or has
 * another type, so the row layout must contain all three with matching types.
 */
package com.braterex.xmind.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braterex.xmind.R;

public class FontAdapter$HuaZhanHolder_ViewBinding implements Unbinder {
  private FontAdapter.HuaZhanHolder target;

  public FontAdapter$HuaZhanHolder_ViewBinding(FontAdapter.HuaZhanHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FontAdapter.HuaZhanHolder target = this.target;
    // Unbind may run once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.download = null;
    target.viewAll = null;
  }
}
