/*
 * Binds TabFragment's RecyclerView and SwipeRefreshLayout by id from the given root view, failing
 * if either is missing. unbind clears both fields, then the base class's bindings. A second unbind
 * throws IllegalStateException, because target is set to null on the first.
 */
package com.selvabex.app.teaclass;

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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind call fails at the null check
        // above.
        this.target = null;

        target.mRecyclerView = null;
        target.swip = null;

        super.unbind();
    }
}
