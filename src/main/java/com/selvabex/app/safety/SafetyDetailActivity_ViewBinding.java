/*
 * Looks up the six views of the safety detail layout by id and writes them into
 * SafetyDetailActivity's annotated fields. Unbind nulls the same six fields and then lets the base
 * binding release its own.
 */
package com.selvabex.app.safety;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class SafetyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SafetyDetailActivity target;

  @UiThread
  public SafetyDetailActivity_ViewBinding(SafetyDetailActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyDetailActivity_ViewBinding(SafetyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field named in the
    // message.
    target.state = Utils.findRequiredViewAsType(source, R.id.safety_detail_state, "field 'state'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.safety_detail_name, "field 'user_name'", TextView.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.safety_detail_head_icon, "field 'user_head'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.safety_detail_content, "field 'content'", TextView.class);
    target.check_name = Utils.findRequiredViewAsType(source, R.id.safety_detail_checkname, "field 'check_name'", TextView.class);
    target.mult = Utils.findRequiredViewAsType(source, R.id.safety_detail_mult, "field 'mult'", MultiPictureView.class);
  }

  @Override
  public void unbind() {
    SafetyDetailActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.user_name = null;
    target.user_head = null;
    target.content = null;
    target.check_name = null;
    target.mult = null;

    super.unbind();
  }
}
