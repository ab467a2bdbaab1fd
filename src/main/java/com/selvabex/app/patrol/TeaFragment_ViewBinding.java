/*
 * Binds TeaFragment's recyclerView field to the required public_recycler view in the given root,
 * and releases it on unbind.
 */
package com.selvabex.app.patrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.selvabex.base.fragment.BaseFragment_ViewBinding;
import com.selvabex.dujiangyan.R;

public class TeaFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TeaFragment target;

  public TeaFragment_ViewBinding(TeaFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeaFragment target = this.target;
    // Because target is cleared first, unbind works once and throws on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
