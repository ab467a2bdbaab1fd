/*
 * Checks that the day picked in ConfirmDateWindow, a DateBean set from a timestamp and
 * DateUtils.getDate all give the same value text, with a matching display name, and that the value
 * survives a Parcel round trip.
 */
package com.selvabex.final_tag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;
import android.widget.DatePicker;

import com.selvabex.app.bean.DateBean;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The day picked in the date window, today's DateBean and the calendar's range all reach the
 * server in one text format, which survives the hand-over between screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormatTest {

    @Test
    public void pickedDayIsSentInTheOneServerFormat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ConfirmDateWindow window = new ConfirmDateWindow(activity);
        final DateBean picked = new DateBean();
        // Copies the window's name and value into the bean only when the clicked view is the set
        // button, the way a caller of the window would.
        window.setOnPopClickListenner(v -> {
            if (v.getId() == R.id.set) {
                picked.setName(window.getTimeName());
                picked.setValue(window.getTimeValue());
                window.dismiss();
            }
        });
        window.showAtBottom();
        ((DatePicker) window.findViewById(R.id.date_picker)).updateDate(2026, Calendar.MARCH, 5);
        // The picker takes the month 0-based (Calendar.MARCH), DateUtils.getDate takes it 1-based
        // (3), and both must yield the zero-padded "2026/03/05".
        window.findViewById(R.id.set).performClick();

        assertEquals("2026/03/05", picked.getValue());
        assertEquals(DateUtils.getDate(2026, 3, 5), picked.getValue());
        assertEquals("2026年03月05日", picked.getName());

        Calendar late = Calendar.getInstance();
        // 23:59 on the same day checks that a late time still maps to that date's text and not to
        // the next day.
        late.set(2026, Calendar.MARCH, 5, 23, 59);
        DateBean today = new DateBean();
        today.setValue_long(late.getTimeInMillis(), true);
        assertEquals(picked.getValue(), today.getValue());
        assertEquals(picked.getName(), today.getName());

        Parcel parcel = Parcel.obtain();
        today.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start what writeToParcel wrote.
        parcel.setDataPosition(0);
        assertEquals("2026/03/05", DateBean.CREATOR.createFromParcel(parcel).getValue());
    }
}
