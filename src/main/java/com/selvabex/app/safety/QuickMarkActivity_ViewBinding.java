/*
 * Connects QuickMarkActivity to its layout. Four views are looked up by id and written into the
 * activity's text_end, maker_string, icon and box fields. Three more views get debouncing click
 * listeners that call setQ_m_long, setText_maker and setClear. Each clickable view is kept in its
 * own field so that unbind can detach its listener. Unbind also nulls the four activity fields
 * before handing over to the base binding.
 */
package com.selvabex.app.safety;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class QuickMarkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuickMarkActivity target;

  private View qMLongView;

  private View qRMakerTextView;

  private View qRClenTextView;

  @UiThread
  public QuickMarkActivity_ViewBinding(QuickMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickMarkActivity_ViewBinding(final QuickMarkActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change shows up as soon as the binding is built.
    target.text_end = Utils.findRequiredViewAsType(source, R.id.q_m_long_end, "field 'text_end'", TextView.class);
    target.maker_string = Utils.findRequiredViewAsType(source, R.id.q_r_maker_edit, "field 'maker_string'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.qr_icon, "field 'icon'", ImageView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.qr_loge_checkbox, "field 'box'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.q_m_long, "method 'setQ_m_long'");
    qMLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Only this handler passes the clicked view on; the other two call their methods with no
        // arguments.
        target.setQ_m_long(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.q_r_maker_text, "method 'setText_maker'");
    qRMakerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setText_maker();
      }
    });
    view = Utils.findRequiredView(source, R.id.q_r_clen_text, "method 'setClear'");
    qRClenTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClear();
      }
    });
  }

  @Override
  public void unbind() {
    QuickMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_end = null;
    target.maker_string = null;
    target.icon = null;
    target.box = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners that capture target.
    qMLongView.setOnClickListener(null);
    qMLongView = null;
    qRMakerTextView.setOnClickListener(null);
    qRMakerTextView = null;
    qRClenTextView.setOnClickListener(null);
    qRClenTextView = null;

    super.unbind();
  }
}
