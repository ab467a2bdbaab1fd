/*
 * Binds AppShapeActivity's icon and detail_txt fields to views under a given root after the base
 * class binds its own, and clears them on unbind.
 */
package com.selvabex.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class AppShapeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppShapeActivity target;

  public AppShapeActivity_ViewBinding(AppShapeActivity target) {
    // With no root given, the search covers the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AppShapeActivity_ViewBinding(AppShapeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.app_shape_icon, "field 'icon'", ImageView.class);
    target.detail_txt = Utils.findRequiredViewAsType(source, R.id.app_shape_title, "field 'detail_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    AppShapeActivity target = this.target;
    // A second unbind throws because target was already nulled; this class's fields are cleared
    // before the base cleanup runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.detail_txt = null;

    super.unbind();
  }
}
