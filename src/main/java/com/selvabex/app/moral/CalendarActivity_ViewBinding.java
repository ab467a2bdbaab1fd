/*
 * Binds CalendarActivity's month title view and routes taps on the previous-month and next-month
 * buttons to setLastMonth and setNextMonth. Both listeners are DebouncingOnClickListener
 * instances, so rapid repeated taps are collapsed into one call. unbind drops the listeners and
 * the references.
 */
package com.selvabex.app.moral;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class CalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CalendarActivity target;

    private View lastMonthView;
    private View nextMonthView;

    public CalendarActivity_ViewBinding(CalendarActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws an exception naming month_name if the layout has no top_month_name view.
        target.month_name = Utils.findRequiredViewAsType(source, R.id.top_month_name, "field 'month_name'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.last_month, "method 'setLastMonth'");
        lastMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLastMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_month, "method 'setNextMonth'");
        nextMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNextMonth();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.month_name = null;

        // Listeners are removed before the views are released, so the views no longer hold
        // callbacks into the activity.
        lastMonthView.setOnClickListener(null);
        lastMonthView = null;
        nextMonthView.setOnClickListener(null);
        nextMonthView = null;

        super.unbind();
    }
}
