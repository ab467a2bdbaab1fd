/*
 * Connects the seven view fields of DangerDetailActivity to views found by id inside a source
 * view. unbind sets those fields back to null and hands off to the base binding.
 */
package com.selvabex.app.safety;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class DangerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DangerDetailActivity target;

  public DangerDetailActivity_ViewBinding(DangerDetailActivity target) {
    // With no source given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DangerDetailActivity_ViewBinding(DangerDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires that the view exists and has the given type. The quoted field name is
    // used in the error if it does not.
    target.mult = Utils.findRequiredViewAsType(source, R.id.danger_detail_mult, "field 'mult'", MultiPictureView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.danger_detail_head_icon, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.danger_detail_name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.danger_detail_content, "field 'content'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.danger_detail_place, "field 'place'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.danger_detail_time, "field 'state'", TextView.class);
    target.submit_time = Utils.findRequiredViewAsType(source, R.id.danger_detail_submittime, "field 'submit_time'", TextView.class);
  }

  @Override
  public void unbind() {
    DangerDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mult = null;
    target.head = null;
    target.name = null;
    target.content = null;
    target.place = null;
    target.state = null;
    target.submit_time = null;

    super.unbind();
  }
}
