/*
 * Connects the bottom button of StuReportDossierScoreMainActivity to its button field and forwards
 * its clicks to setButton, then undoes both in unbind. The one-argument constructor binds against
 * the window's decor view. Both constructors first run BaseActivity_ViewBinding.
 */
package com.selvabex.app.stuReport;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class StuReportDossierScoreMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StuReportDossierScoreMainActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View bottomButtonView;

  @UiThread
  public StuReportDossierScoreMainActivity_ViewBinding(StuReportDossierScoreMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuReportDossierScoreMainActivity_ViewBinding(final StuReportDossierScoreMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_bottom_button, "field 'button' and method 'setButton'");
    target.button = Utils.castView(view, R.id.public_bottom_button, "field 'button'", Button.class);
    bottomButtonView = view;
    // ButterKnife's debouncing listener drops repeat clicks that fire in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setButton();
      }
    });
  }

  @Override
  public void unbind() {
    StuReportDossierScoreMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;

    super.unbind();
  }
}
