/*
 * Binds SafetyFalseDoActivity's annotated fields and its click method to views found under a
 * source view, which is the window's decor view when only the activity is given. The constructor
 * looks up each required view by id, casts it to its field's type, and wires the project layout to
 * setChoiceType. unbind reverses this: it clears the target, nulls each bound field, removes the
 * click listener, then calls the base unbind.
 */
package com.selvabex.app.safety;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class SafetyFalseDoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SafetyFalseDoActivity target;

  private View projectLayoutView;

  public SafetyFalseDoActivity_ViewBinding(SafetyFalseDoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafetyFalseDoActivity_ViewBinding(final SafetyFalseDoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.add_mult = Utils.findRequiredViewAsType(source, R.id.safety_false_mult, "field 'add_mult'", MultiPictureView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.safety_false_content, "field 'content'", EditText.class);
    target.safety_type = Utils.findRequiredViewAsType(source, R.id.safety_false_type, "field 'safety_type'", TextView.class);
    target.safety_project = Utils.findRequiredViewAsType(source, R.id.safety_false_project_name, "field 'safety_project'", TextView.class);
    target.safety_date = Utils.findRequiredViewAsType(source, R.id.safety_false_date, "field 'safety_date'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.safety_false_project_layout, "method 'setChoiceType'");
    projectLayoutView = view;
    // The debouncing listener drops rapid repeated clicks, so setChoiceType is not launched twice
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChoiceType();
      }
    });
  }

  @Override
  public void unbind() {
    SafetyFalseDoActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_mult = null;
    target.content = null;
    target.safety_type = null;
    target.safety_project = null;
    target.safety_date = null;

    projectLayoutView.setOnClickListener(null);
    projectLayoutView = null;

    super.unbind();
  }
}
