/*
 * Binds the layout views of TeaDetailActivity into its fields and wires the state view's click to
 * setState, then releases all of them in unbind. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType throws when an id is missing or has the wrong type,
 * so the layout must contain every listed view.
 */
package com.selvabex.app.teaclass;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class TeaDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeaDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View stateView;

  public TeaDetailActivity_ViewBinding(TeaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeaDetailActivity_ViewBinding(final TeaDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.choice_detail_title, "field 'title'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.choice_detail_header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.choice_detail_name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.choice_detail_num, "field 'num'", TextView.class);
    target.class_name = Utils.findRequiredViewAsType(source, R.id.choice_detail_class, "field 'class_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.choice_detail_time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.choice_detail_address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choice_detail_state, "field 'state' and method 'setState'");
    target.state = Utils.castView(view, R.id.choice_detail_state, "field 'state'", TextView.class);
    stateView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // setState runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setState();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    TeaDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any repeated call.
    this.target = null;

    target.title = null;
    target.header = null;
    target.name = null;
    target.num = null;
    target.class_name = null;
    target.time = null;
    target.address = null;
    target.state = null;
    target.webView = null;

    // The listener is detached so it no longer holds the activity through target.
    stateView.setOnClickListener(null);
    stateView = null;

    super.unbind();
  }
}
