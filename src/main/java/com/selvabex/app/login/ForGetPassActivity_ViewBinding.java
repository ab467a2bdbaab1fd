/*
 * Wires ForGetPassActivity's views and click handlers from its layout, and undoes the wiring in
 * unbind. Each required view is looked up by id under the given root. The send-code view is stored
 * as a field and also triggers setSendcode. The submit button has only a click binding to
 * setSubmit. unbind nulls the fields, removes both click listeners and then calls the base class,
 * and it fails if called twice.
 */
package com.selvabex.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class ForGetPassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForGetPassActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View sendcodeView;

  private View submitView;

  public ForGetPassActivity_ViewBinding(ForGetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForGetPassActivity_ViewBinding(final ForGetPassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the sendcode field and the setSendcode click. castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.user_detail_phone_get, "field \'sendcode\' and method \'setSendcode\'");
    target.sendcode = Utils.castView(view, R.id.user_detail_phone_get, "field \'sendcode\'", TextView.class);
    sendcodeView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendcode();
      }
    });
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.user_pass_three, "field \'phone_edit\'", EditText.class);
    target.code_edit = Utils.findRequiredViewAsType(source, R.id.user_pass_four, "field \'code_edit\'", EditText.class);
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.user_pass_one, "field \'name_edit\'", EditText.class);
    target.pass_edit = Utils.findRequiredViewAsType(source, R.id.user_pass_two, "field \'pass_edit\'", EditText.class);
    target.pass_edit_agin = Utils.findRequiredViewAsType(source, R.id.user_pass_fiv, "field \'pass_edit_agin\'", EditText.class);
    target.one_layout = Utils.findRequiredViewAsType(source, R.id.user_one_layout, "field \'one_layout\'", LinearLayout.class);
    target.two_layout = Utils.findRequiredViewAsType(source, R.id.user_two_layout, "field \'two_layout\'", LinearLayout.class);
    // The submit button is not assigned to any activity field. Only its listener is attached here.
    view = Utils.findRequiredView(source, R.id.user_forget_pass_submit, "method \'setSubmit\'");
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
    ForGetPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendcode = null;
    target.phone_edit = null;
    target.code_edit = null;
    target.name_edit = null;
    target.pass_edit = null;
    target.pass_edit_agin = null;
    target.one_layout = null;
    target.two_layout = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    sendcodeView.setOnClickListener(null);
    sendcodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
