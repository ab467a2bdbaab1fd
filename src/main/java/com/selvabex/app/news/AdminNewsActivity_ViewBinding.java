/*
 * Binds AdminNewsActivity's views with Butter Knife. The constructor finds refresh_lv in the given
 * root, by default the window's decor view, and fails if it is missing; unbind clears it and the
 * base bindings.
 */
package com.selvabex.app.news;

import android.view.View;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.xlist.xlist.XListView;

public class AdminNewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdminNewsActivity target;

  public AdminNewsActivity_ViewBinding(AdminNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminNewsActivity_ViewBinding(AdminNewsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refresh_lv = Utils.findRequiredViewAsType(source, R.id.refresh_lv, "field 'refresh_lv'", XListView.class);
  }

  @Override
  public void unbind() {
    AdminNewsActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_lv = null;

    super.unbind();
  }
}
