/*
 * Binds StuReportDossierBaseActivity's annotated fields: the constructor looks up each view by id
 * in the source view and assigns it, with Utils.findRequiredViewAsType failing when a view is
 * missing or of the wrong type. unbind nulls the same fields so the activity's views can be
 * released, and each level first binds and last unbinds its base class.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class StuReportDossierBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StuReportDossierBaseActivity target;

  public StuReportDossierBaseActivity_ViewBinding(StuReportDossierBaseActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public StuReportDossierBaseActivity_ViewBinding(StuReportDossierBaseActivity target, View source) {
    // The base binding assigns BaseActivity's fields before this class assigns its own.
    super(target, source);

    this.target = target;

    // The quoted field name is used only in the error message when the view cannot be found or
    // cast.
    target.item_flow = Utils.findRequiredViewAsType(source, R.id.public_detail_item_flow_layout, "field 'item_flow'", FlowLayout.class);
    target.bottom_button = Utils.findRequiredViewAsType(source, R.id.public_detail_bottom_button, "field 'bottom_button'", Button.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.public_detail_head, "field 'user_head'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.public_detail_name, "field 'user_name'", TextView.class);
    target.user_state = Utils.findRequiredViewAsType(source, R.id.public_detail_state, "field 'user_state'", TextView.class);
    target.user_tell = Utils.findRequiredViewAsType(source, R.id.public_detail_tell, "field 'user_tell'", TextView.class);
    target.detail_tile = Utils.findRequiredViewAsType(source, R.id.public_detail_title, "field 'detail_tile'", TextView.class);
    target.top_flow = Utils.findRequiredViewAsType(source, R.id.public_detail_top_flow_layout, "field 'top_flow'", FlowLayout.class);
    target.top_multi = Utils.findRequiredViewAsType(source, R.id.public_detail_top_multi, "field 'top_multi'", MultiPictureView.class);
    target.top_tag = Utils.findRequiredViewAsType(source, R.id.public_item_tag, "field 'top_tag'", TextView.class);
    target.end_layout = Utils.findRequiredViewAsType(source, R.id.public_detail_item_end_layout, "field 'end_layout'", RelativeLayout.class);
    target.end_txt = Utils.findRequiredViewAsType(source, R.id.public_detail_item_end_txt, "field 'end_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    StuReportDossierBaseActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding is marked released even as the views are
    // dropped.
    this.target = null;

    target.item_flow = null;
    target.bottom_button = null;
    target.user_head = null;
    target.user_name = null;
    target.user_state = null;
    target.user_tell = null;
    target.detail_tile = null;
    target.top_flow = null;
    target.top_multi = null;
    target.top_tag = null;
    target.end_layout = null;
    target.end_txt = null;

    // Base-class fields are released after this class's own fields.
    super.unbind();
  }
}
