/*
 * ButterKnife binding for MoralGradeActivity that looks up the required submit button, stores it
 * in the activity's submit field, and sends debounced clicks to setSubmit. unbind clears the field
 * and the listener, then delegates to the base binding.
 */
package com.selvabex.app.moral_patrol;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class MoralGradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MoralGradeActivity target;

  private View submitView;

  public MoralGradeActivity_ViewBinding(MoralGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoralGradeActivity_ViewBinding(final MoralGradeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_recycler_del, "field 'submit' and method 'setSubmit'");
    target.submit = Utils.castView(view, R.id.public_recycler_del, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    MoralGradeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
