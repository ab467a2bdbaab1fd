/*
 * Lets the user pick a first and last day in two DatePickers and, when the toolbar's one menu item
 * is tapped, checks their order before returning both days to the caller. A reversed range only
 * shows a toast: no result is set and the screen stays open. An equal first and last day passes
 * the check.
 */
package com.selvabex.app.moral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.SQToolBar;

/**
 * The leader's date-range filter: picks a first and a last day and returns them as "start_time"
 * and "end_time" (CustomDate's form) with RESULT_OK.
 */
public class AdminCalendarActivity extends BaseActivity {
    private DatePicker start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moral_admin_calendar);
        start = findViewById(R.id.moral_start_date);
        end = findViewById(R.id.moral_end_date);
        toolbar.setTitle("查找").setTypeface(Variables.typeface);
        toolbar.addMenuText(1, "确定").setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                CustomDate from = toDate(start), to = toDate(end);
                // Comparing the printed strings works because every part is zero-padded to a fixed
                // width: month 9 prints as 09 and sorts before 10, where an unpadded 9 would sort
                // after 10.
                if (from.toString().compareTo(to.toString()) > 0) {
                    toastShow("开始日期不能晚于结束日期");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("start_time", from.toString());
                data.putExtra("end_time", to.toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private static CustomDate toDate(DatePicker picker) {
        // DatePicker counts months from 0 and CustomDate from 1, hence the +1.
        return new CustomDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
