/*
 * Binds StuReportGetDossierActivity's avatar, name, two flow layouts and health title by id. Utils
 * throws at once if a required view is missing or has the wrong type. Taps on the health and base
 * titles call setHealth and setBase through debounced listeners. The two clicked views are kept so
 * that unbind can remove their listeners; unbind then clears every bound field before the base
 * binding clears its own.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class StuReportGetDossierActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StuReportGetDossierActivity target;

  private View healthTitleView;

  private View baseTitleView;

  public StuReportGetDossierActivity_ViewBinding(StuReportGetDossierActivity target) {
    // With no root view given, binds against the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StuReportGetDossierActivity_ViewBinding(final StuReportGetDossierActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Reused for both clicked views. Each is saved to its own field before the next lookup
    // overwrites it.
    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.public_detail_head, "field 'head'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.public_detail_name, "field 'user_name'", TextView.class);
    target.one_flow = Utils.findRequiredViewAsType(source, R.id.public_detail_item_flow_layout, "field 'one_flow'", FlowLayout.class);
    target.two_flow = Utils.findRequiredViewAsType(source, R.id.stu_report_dossier_two_flow, "field 'two_flow'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.stu_report_dossier_health_title, "field 'health_title' and method 'setHealth'");
    target.health_title = Utils.castView(view, R.id.stu_report_dossier_health_title, "field 'health_title'", AppCompatTextView.class);
    healthTitleView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls setHealth only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHealth();
      }
    });
    view = Utils.findRequiredView(source, R.id.stu_report_dossier_base_title, "method 'setBase'");
    baseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBase();
      }
    });
  }

  @Override
  public void unbind() {
    StuReportGetDossierActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.user_name = null;
    target.one_flow = null;
    target.two_flow = null;
    target.health_title = null;

    // The listeners reach the activity through target, so they are removed before the views are
    // dropped.
    healthTitleView.setOnClickListener(null);
    healthTitleView = null;
    baseTitleView.setOnClickListener(null);
    baseTitleView = null;

    // The base class clears its own fields last, after this subclass has cleared its fields.
    super.unbind();
  }
}
