/*
 * Wires the icon, title, date text and whole-row view of a PDFAdapter.HuaZhanHolder from its row
 * layout by id, and clears all four on unbind. The row view is found with findRequiredView and no
 * type check, since its field is a plain View; the other lookups throw if a view is missing or has
 * another type.
 */
package com.braterex.xmind.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braterex.xmind.R;

public class PDFAdapter$HuaZhanHolder_ViewBinding implements Unbinder {
  private PDFAdapter.HuaZhanHolder target;

  public PDFAdapter$HuaZhanHolder_ViewBinding(PDFAdapter.HuaZhanHolder target, View source) {
    this.target = target;

    target.tempView = Utils.findRequiredViewAsType(source, R.id.temp, "field 'tempView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.allView = Utils.findRequiredView(source, R.id.his_all, "field 'allView'");
  }

  @Override
  public void unbind() {
    PDFAdapter.HuaZhanHolder target = this.target;
    // Throws on a second unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempView = null;
    target.titleView = null;
    target.dateView = null;
    target.allView = null;
  }
}
