/*
 * Wraps a DatePicker with cancel and set buttons. Unlike the other windows, its click handler
 * never closes it. The listener reads the chosen day in two forms: a display string formatted from
 * the day's start in milliseconds, and a value built from the year, month and day numbers.
 */
package com.selvabex.final_tag.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.DateUtils;

import java.util.Calendar;

/**
 * Picks a day. Clicks on its buttons (R.id.cancel, R.id.set) go to the listener, which reads the
 * day with getTimeName() (shown, DateUtils.NAME) and getTimeValue() (sent, DateUtils.VALUE) and
 * dismisses the window itself.
 */
public class ConfirmDateWindow extends PopWindow implements View.OnClickListener {
    private final DatePicker picker;
    private final TextView cancel;
    private OnPopClickListenner listenner;

    public ConfirmDateWindow(Activity activity) {
        super(activity, R.layout.pop_date_window);
        picker = findViewById(R.id.date_picker);
        // Kept as a field so setCancelName can relabel it later.
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        findViewById(R.id.set).setOnClickListener(this);
    }

    public void setCancelName(String name) {
        cancel.setText(name);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public String getTimeName() {
        // Formats the picked day's midnight, in milliseconds, with the NAME pattern.
        return DateUtils.getDateTime(DateUtils.NAME, picked());
    }

    public String getTimeValue() {
        // DatePicker months run from 0, so the picker's third month, getMonth() == 2, is passed to
        // DateUtils as 3.
        return DateUtils.getDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    private long picked() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond. Without it, the current time of
        // day would stay in the result, and the display string could differ from call to call.
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        // Neither button closes the window here. The listener must call dismiss() for both cancel
        // and set.
        if (listenner != null) {
            listenner.onClick(v);
        }
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
