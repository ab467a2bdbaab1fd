/*
 * Binds the fragment's recycler view from the inflated layout into its recyclerView field, which
 * initRecycler reads, and clears that field on unbind.
 */
package com.selvabex.app.stuReport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selvabex.base.fragment.BaseFragment_ViewBinding;
import com.selvabex.dujiangyan.R;

public class StuReportTeaVoteTallDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StuReportTeaVoteTallDetailFragment target;

  public StuReportTeaVoteTallDetailFragment_ViewBinding(StuReportTeaVoteTallDetailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // The view is required and cast to RecyclerView, so a layout without public_recycler fails
    // here instead of later in initRecycler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StuReportTeaVoteTallDetailFragment target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
