/*
 * Wires MaintainNewActivity's views: the count field gets the TextView with id count, and a click
 * on the maintain_audit_do view calls setAudit through a debouncing listener. The one-argument
 * constructor binds against the activity window's decor view. unbind clears the field and the
 * listener and drops the reference to the activity.
 */
package com.selvabex.app.maintainnew;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class MaintainNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MaintainNewActivity target;

  private View maintainAuditDoView;

  public MaintainNewActivity_ViewBinding(MaintainNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintainNewActivity_ViewBinding(final MaintainNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.maintain_audit_do, "method 'setAudit'");
    maintainAuditDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAudit();
      }
    });
  }

  @Override
  public void unbind() {
    MaintainNewActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;

    maintainAuditDoView.setOnClickListener(null);
    maintainAuditDoView = null;

    super.unbind();
  }
}
