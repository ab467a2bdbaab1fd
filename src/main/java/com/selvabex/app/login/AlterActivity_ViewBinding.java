/*
 * Binds three required password EditText views from the layout into an AlterActivity's old, first
 * and again fields, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view, and each lookup fails with an exception if its view id is missing or is not
 * an EditText.
 */
package com.selvabex.app.login;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class AlterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlterActivity target;

  public AlterActivity_ViewBinding(AlterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlterActivity_ViewBinding(AlterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.old = Utils.findRequiredViewAsType(source, R.id.alter_old_password, "field \'old\'", EditText.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.alter_new_first_password, "field \'first\'", EditText.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.alter_new_again_password, "field \'again\'", EditText.class);
  }

  @Override
  public void unbind() {
    AlterActivity target = this.target;
    // A second unbind call ends here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old = null;
    target.first = null;
    target.again = null;

    // The base class's bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
