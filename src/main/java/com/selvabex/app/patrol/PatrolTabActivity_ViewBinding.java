/*
 * Binds the tab layout and view pager of PatrolTabActivity by id and sets them back to null in
 * unbind; no click handlers are attached.
 */
package com.selvabex.app.patrol;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class PatrolTabActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PatrolTabActivity target;

    public PatrolTabActivity_ViewBinding(PatrolTabActivity target) {
        // The window's decor view is the root, so both ids are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolTabActivity_ViewBinding(PatrolTabActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with its field description when the id is missing or the view is of
        // another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.recycler_viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PatrolTabActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
