/*
 * Binds the three tab labels of PatrolMainActivity by id and routes each click to setTop_one,
 * setTop_two or setTop_three. unbind clears those fields, removes the listeners and then releases
 * the base binding.
 */
package com.selvabex.app.patrol;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class PatrolMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind finds it null and throws.
     */
    private PatrolMainActivity target;

    /**
     * These fields keep the clicked views so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View view2131231329;
    private View view2131231331;
    private View view2131231330;

    public PatrolMainActivity_ViewBinding(PatrolMainActivity target) {
        // The window's decor view is the root, so the ids are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolMainActivity_ViewBinding(final PatrolMainActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing; the view found is
        // both the field and the click source.
        view = Utils.findRequiredView(source, R.id.patrol_top_one, "field 'top_one' and method 'setTop_one'");
        target.top_one = Utils.castView(view, R.id.patrol_top_one, "field 'top_one'", AppCompatTextView.class);
        view2131231329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam turns the clicked View into the AppCompatTextView that the handler's
                // parameter needs.
                target.setTop_one(Utils.castParam(p0, "doClick", 0, "setTop_one", 0, AppCompatTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.patrol_top_three, "field 'top_three' and method 'setTop_three'");
        target.top_three = Utils.castView(view, R.id.patrol_top_three, "field 'top_three'", AppCompatTextView.class);
        view2131231330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTop_three(Utils.castParam(p0, "doClick", 0, "setTop_three", 0, AppCompatTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.patrol_top_two, "field 'top_two' and method 'setTop_two'");
        target.top_two = Utils.castView(view, R.id.patrol_top_two, "field 'top_two'", AppCompatTextView.class);
        view2131231331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTop_two(Utils.castParam(p0, "doClick", 0, "setTop_two", 0, AppCompatTextView.class));
            }
        });
    }

    @Override
    public void unbind() {
        PatrolMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_one = null;
        target.top_three = null;
        target.top_two = null;

        // Removing the listeners stops the views from calling into the activity after unbind.
        view2131231329.setOnClickListener(null);
        view2131231329 = null;
        view2131231330.setOnClickListener(null);
        view2131231330 = null;
        view2131231331.setOnClickListener(null);
        view2131231331 = null;

        super.unbind();
    }
}
