/*
 * Connects the bottom button of the vote-tally screen: it finds the view, stores it in the
 * activity's button field, and routes clicks to setButton through a debouncing listener. unbind
 * clears the field and the listener and may be called only once.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class StuReportTeaVoteTallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StuReportTeaVoteTallActivity target;

  private View bottomButtonView;

  public StuReportTeaVoteTallActivity_ViewBinding(StuReportTeaVoteTallActivity target) {
    // With no source view given, the window's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public StuReportTeaVoteTallActivity_ViewBinding(final StuReportTeaVoteTallActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is required, so a layout without public_bottom_button fails here with a message
    // naming the field and the method.
    view = Utils.findRequiredView(source, R.id.public_bottom_button, "field 'button' and method 'setButton'");
    target.button = Utils.castView(view, R.id.public_bottom_button, "field 'button'", Button.class);
    bottomButtonView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap does
    // not open two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setButton();
      }
    });
  }

  @Override
  public void unbind() {
    StuReportTeaVoteTallActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;

    super.unbind();
  }
}
