/*
 * Looks up the image, row container and subtitle of a MyImageAdapter.HuaZhanHolder by id in its
 * row view, and nulls those fields on unbind. Each lookup throws if the view is absent or not of
 * the expected type, and unbind throws if it is called twice.
 */
package com.braterex.xmind.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braterex.xmind.R;

public class MyImageAdapter$HuaZhanHolder_ViewBinding implements Unbinder {
  private MyImageAdapter.HuaZhanHolder target;

  public MyImageAdapter$HuaZhanHolder_ViewBinding(MyImageAdapter.HuaZhanHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception that is thrown when the id is
    // missing.
    target.templateImage = Utils.findRequiredViewAsType(source, R.id.template_image, "field 'templateImage'", ImageView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
    target.template_sub_title = Utils.findRequiredViewAsType(source, R.id.template_sub_title, "field 'template_sub_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyImageAdapter.HuaZhanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateImage = null;
    target.viewAll = null;
    target.template_sub_title = null;
  }
}
