/*
 * Finds the screen's three text views in the given root and stores them in the activity's fields.
 * unbind clears them, and a second call throws.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class StuReportTeaVoteAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StuReportTeaVoteAddActivity target;

  public StuReportTeaVoteAddActivity_ViewBinding(StuReportTeaVoteAddActivity target) {
    // Uses the window's decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StuReportTeaVoteAddActivity_ViewBinding(StuReportTeaVoteAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view is not
    // of the given type, so a layout without these ids stops the screen at bind time.
    target.editView = Utils.findRequiredViewAsType(source, R.id.public_type_long_txt_edit_value, "field 'editView'", EditText.class);
    target.txt_edit = Utils.findRequiredViewAsType(source, R.id.public_type_txt_edit_value, "field 'txt_edit'", EditText.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.public_type_txt_edit_key, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    StuReportTeaVoteAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.editView = null;
    target.txt_edit = null;
    target.txt_title = null;

    super.unbind();
  }
}
