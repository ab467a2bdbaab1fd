/*
 * Wires the activity's login and forgot-password views to `setLogin` and `setForGet` using
 * debounced click listeners, on top of the base binding. `unbind` removes those listeners, drops
 * the view references and may run only once.
 */
package com.selvabex.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View loginView;
  private View userForgetPassView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for finding the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // `findRequiredView` looks up the view under `source`; the text passed with it names the
    // handler for an error message.
    view = Utils.findRequiredView(source, R.id.login, "method 'setLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_forget_pass, "method 'setForGet'");
    userForgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setForGet();
      }
    });
  }

  @Override
  public void unbind() {
    // `target` is nulled on the first call, so a second `unbind` throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginView.setOnClickListener(null);
    loginView = null;
    userForgetPassView.setOnClickListener(null);
    userForgetPassView = null;

    super.unbind();
  }
}
