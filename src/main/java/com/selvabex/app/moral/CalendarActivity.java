/*
 * Shows a month calendar of moral-check plans and lets the user page months, pull to refresh, and
 * open a day. The month offset month_pager feeds initDate, which sets customDate and the
 * startDate/endDatae range. getDate then sends that range with a role type as a
 * get_MoralCheck_Plane task. onSuccess parses the reply and hands customDate and the plan list to
 * the CalendarCard. initDate must run before getDate, because the request reads the range fields.
 * Tapping a status cell starts another screen with request code 0x44d, and a RESULT_OK reply from
 * it reloads the month.
 */
package com.selvabex.app.moral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.moral.bean.MoralDate;
import com.selvabex.app.moral.bean.MoralInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends WcfActivity {
    private static final String TAG = "CalendarActivity";
    @BindView(R.id.top_month_name)
    TextView month_name;
    private SwipeRefreshLayout swipeRefreshLayout;
    CalendarCard calendarCard;
    /**
     * Last plan list received; a successful load replaces the whole list.
     */
    private List<MoralDate>dates=new ArrayList<>();
    private CustomDate customDate;
    /**
     * First and last day of the shown month, filled by initDate and sent as the query range.
     */
    private String startDate, endDatae;
    /**
     * Months away from the current month: 0 is now, -1 is last month and +1 is next month.
     */
    private int month_pager = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moral_calendar);
        initSQToolbar();
        calendarCard = findViewById(R.id.calendar_card);
        calendarCard.setmCellClickListener(new CalendarCard.OnCellClickListener() {
            @Override
            public void changeDate(CustomDate date) {

            }
            @Override
            public void clickDate(CustomDate date) {
                Log.e("zxx", date.toString());
                Intent intent;
                // Cells whose status set isCheck to "false" (reviewed days in CalendarCard) open
                // the detail screen, and every other clickable day opens the add screen.
                if (date.getIsCheck().equals("true"))
                    intent = new Intent(mActivity, MoralAddActivity.class);
                else
                    intent = new Intent(mActivity, MoralDetailActivity.class);
                // The date's string form is stored under moral_date before the next screen starts.
                UserPreferences.getInstance().saveMoralDate("moral_date", date.toString());
                startActivityForResult(intent, 0x44d);
            }
        });
        // Order matters: initDate sets the range that getDate sends, and it writes to month_name,
        // which must already be bound at this point.
        initDate(month_pager);
        initView();
        getDate(true);
    }
    private void initView() {
        swipeRefreshLayout = findViewById(R.id.calendar_moral);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without the progress dialog; the spinner is stopped in
                // onSuccess or onError.
                getDate(false);
            }
        });
    }

    private void initSQToolbar() {
        toolbar.setTitle(R.string.moral_title).setTypeface(Variables.typeface);
    }

    @OnClick(R.id.last_month)
    void setLastMonth() {
        // Pre-decrement so initDate sees the new offset; the reload skips the dialog.
        initDate(--month_pager);
        getDate(false);
    }

    @OnClick(R.id.next_month)
    void setNextMonth() {
        initDate(++month_pager);
        getDate(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 0x44d request used for the day screens triggers a reload, and only on
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x44d)
            getDate(true);
    }

    /**
     * 初始化日期
     *
     * @param increase
     */
    private void initDate(int increase) {
        // The current month plus the offset is normalised by getYearOrMonth, once for the year and
        // once for the month; the day is today's day of the month.
        customDate = new CustomDate(
                getYearOrMonth(DateUtil.getYear(), (DateUtil.getMonth() + increase), true),
                getYearOrMonth(DateUtil.getYear(), (DateUtil.getMonth() + increase), false),
                DateUtil.getCurrentMonthDay());
        month_name.setText(customDate.year + " - " + customDate.month);
        int month = customDate.getMonth();
        int year = customDate.getYear();
        int MonthDays = DateUtil.getMonthDays(year, month);
        // The range runs from day 1 to the last day reported by DateUtil.getMonthDays, so a 30-day
        // month gives day 1 through day 30.
        endDatae = DateUtils.getDate(year, month, MonthDays);
        startDate = DateUtils.getDate(year, month, 1);
    }

    /**
     * 根据第几个月而确定是哪一年，哪一个月
     *
     * @param year
     * @param month
     * @param flag  true为year，false为month
     * @return
     */
    @SuppressWarnings("all")
    private int getYearOrMonth(int year, int month, boolean flag) {
        // A month counter outside 1..12 is rolled into the year. For year Y and month 13,
        // (13-1)/12 = 1, giving Y+1 and month 1. Month 0 gives Y-1 and 12. Month -1 gives Y-(0+1)
        // and 12-1 = 11.
        if (month > 12) {
            year = year + (month - 1) / 12;
            month = (month - 1) % 12 + 1;
        } else if (month == 0) {
            year = year - 1;
            month = 12;
        } else if (month < 0) {
            year = year - (Math.abs(month) / 12 + 1);
            month = 12 - (Math.abs(month) % 12);
        }
        if (flag) {
            return year;
        } else {
            return month;
        }

    }

    public void getDate(boolean showDialog) {
        // The user's check right is matched against three role strings, giving type 0, 1 or 2; any
        // other value leaves -1.
        int type = -1;
        String moralCheckRight = UserPreferences.getInstance().getUserAdmin().getMoralCheckRight();
        switch (moralCheckRight) {
            case "代班领导":
                type = 0;
                break;
            case "值班行政1":
                type = 1;
                break;
            case "值班行政2":
                type = 2;
                break;
        }
        // Parameter order is session key, type, start date, end date.
        Object[] params = {Variables.userInfo.getSession_key(), type, startDate, endDatae};
        ParamsTask task = new ParamsTask(params, "get_MoralCheck_Plane", "get_MoralCheck_Plane");
        if (showDialog) {
            showProgressDialog("");
        }
        execute(task);
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The spinner is stopped after 200 ms; the null and isRefreshing checks are repeated
            // inside the delayed task.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // When isActivity reports false, the reply is dropped with no UI change.
        if (!isActivity()) return false;
        dismissProgressDialog();
        closeSwipeRefresh();
        Log.e("zxx", "onSuccess: " + result);
        switch (task.getName()) {
            case "get_MoralCheck_Plane":
                // The JSON reply becomes a MoralInfo, and its plan list is drawn for the same
                // customDate that set the requested range.
                MoralInfo moralInfo = gson.fromJson(result, MoralInfo.class);
                dates = moralInfo.getMoralCheck_Plane();
                calendarCard.update(customDate, dates);
        }
        // Returns false on every path.
        return false;
    }
    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to whatever started this screen.
        setResult(RESULT_OK);
        super.finish();
    }
}
