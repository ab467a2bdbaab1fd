/*
 * Wires SafetyMainActivity's name TextView and rescan view found under a root view, routes rescan
 * clicks to setClick, and undoes both in unbind. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.selvabex.app.safety;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class SafetyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SafetyMainActivity target;

  private View safetyTopRescanView;

  @UiThread
  public SafetyMainActivity_ViewBinding(SafetyMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyMainActivity_ViewBinding(final SafetyMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.safety_name = Utils.findRequiredViewAsType(source, R.id.safety_top_name, "field 'safety_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.safety_top_rescan, "method 'setClick'");
    safetyTopRescanView = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so setClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClick();
      }
    });
  }

  @Override
  public void unbind() {
    SafetyMainActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safety_name = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    safetyTopRescanView.setOnClickListener(null);
    safetyTopRescanView = null;

    super.unbind();
  }
}
