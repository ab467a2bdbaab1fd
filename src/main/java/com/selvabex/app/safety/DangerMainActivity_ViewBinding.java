/*
 * Connects DangerMainActivity to its layout. The count text view is written into the activity's
 * count field, and clicks on the maintain_audit_do view call setAudit through a debouncing
 * listener. The clickable view is kept in a field so that unbind can detach its listener.
 */
package com.selvabex.app.safety;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class DangerMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DangerMainActivity target;

  private View maintainAuditDoView;

  @UiThread
  public DangerMainActivity_ViewBinding(DangerMainActivity target) {
    // The one-argument form uses the window's decor view as the search root, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DangerMainActivity_ViewBinding(final DangerMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.maintain_audit_do, "method 'setAudit'");
    maintainAuditDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setAudit();
      }
    });
  }

  @Override
  public void unbind() {
    DangerMainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;

    maintainAuditDoView.setOnClickListener(null);
    maintainAuditDoView = null;

    super.unbind();
  }
}
