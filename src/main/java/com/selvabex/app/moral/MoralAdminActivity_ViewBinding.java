/*
 * Binds two views of MoralAdminActivity from a root view into its fields, and clears them again on
 * unbind.
 */
package com.selvabex.app.moral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class MoralAdminActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MoralAdminActivity target;

  @UiThread
  public MoralAdminActivity_ViewBinding(MoralAdminActivity target) {
    // When no root is given, the window's decor view is the root, so both ids are looked up across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoralAdminActivity_ViewBinding(MoralAdminActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the target field, so a missing view or a view of another type
    // fails with an exception that names that field.
    target.layout = Utils.findRequiredViewAsType(source, R.id.moral_add_tag, "field 'layout'", RelativeLayout.class);
    target.yj = Utils.findRequiredViewAsType(source, R.id.moral_add_yj, "field 'yj'", TextView.class);
  }

  @Override
  public void unbind() {
    MoralAdminActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.yj = null;

    // The two fields are nulled before the base class unbinds its own views.
    super.unbind();
  }
}
