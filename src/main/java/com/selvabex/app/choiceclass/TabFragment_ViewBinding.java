/*
 * Binds TabFragment's recycler and swipe layout fields to their views by id at construction.
 * unbind nulls both fields and drops target.
 */
package com.selvabex.app.choiceclass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.selvabex.base.fragment.BaseFragment_ViewBinding;
import com.selvabex.dujiangyan.R;

public class TabFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choice_fragment_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.choice_fragment_swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swip = null;

    super.unbind();
  }
}
