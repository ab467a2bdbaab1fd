/*
 * ButterKnife binding for NewsPagerFragment: after the base binding runs, it finds refresh_lv in
 * the source view as a PullToRefreshListView and stores it on the fragment. unbind clears that
 * field and then the base bindings.
 */
package com.selvabex.app.school;

import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.fragment.BaseFragment_ViewBinding;
import com.selvabex.dujiangyan.R;

public class NewsPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewsPagerFragment target;

  public NewsPagerFragment_ViewBinding(NewsPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.refresh_lv = Utils.findRequiredViewAsType(source, R.id.refresh_lv, "field 'refresh_lv'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    NewsPagerFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_lv = null;

    super.unbind();
  }
}
