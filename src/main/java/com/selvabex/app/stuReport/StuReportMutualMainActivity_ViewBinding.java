/*
 * Connects the activity's bottom button to its field and click handler, and undoes both on unbind.
 * The constructor looks the view up in the given root, stores it in target.button and routes its
 * clicks to target.setButton(). unbind may run only once, and afterwards neither the field nor the
 * view's listener refers to the activity.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class StuReportMutualMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StuReportMutualMainActivity target;

  private View bottomButtonView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  public StuReportMutualMainActivity_ViewBinding(StuReportMutualMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StuReportMutualMainActivity_ViewBinding(final StuReportMutualMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with the quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.public_bottom_button, "field 'button' and method 'setButton'");
    target.button = Utils.castView(view, R.id.public_bottom_button, "field 'button'", Button.class);
    bottomButtonView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // run setButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setButton();
      }
    });
  }

  @Override
  public void unbind() {
    StuReportMutualMainActivity target = this.target;
    // A second unbind fails here instead of touching bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;

    super.unbind();
  }
}
