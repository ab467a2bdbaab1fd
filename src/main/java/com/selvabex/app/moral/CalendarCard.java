/*
 * Custom view that paints one month as a fixed grid of 6 rows by 7 columns and reports taps on
 * days that carry a check status. fillDate rebuilds every Row and Cell from the static mShowDate
 * and the days list. It marks current-month days by their status and fills the edges with days
 * from the neighbouring months. onDraw then has each Row draw its Cells. Because mShowDate is
 * static, all instances share it, and each constructor resets it through init. Callers change the
 * month and the statuses through update(date, days), which refills the grid and redraws it.
 */
package com.selvabex.app.moral;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvabex.app.moral.bean.MoralDate;

import java.util.ArrayList;
import java.util.List;

public class CalendarCard extends View {
    private boolean callBackCellSpace;
    private Paint mCirclePaint;
    private Cell mClickCell;
    // 格子行数
    private static final int TOTAL_ROW = 6;
    private Row[] rows = new Row[TOTAL_ROW];
    // 格子列数（一星期7天）
    private static final int TOTAL_COL = 7;
    private Paint mTextPaint;
    private int mViewWidth;
    private int mViewHeight;
    private int mCellSpace;
    /**
     * Static, so every CalendarCard shows the same month; init and update(date, days) both
     * overwrite it.
     */
    private static CustomDate mShowDate;//自定义的日期
    /**
     * Plan entries, matched to days by date string; the list stays empty until update(date, days)
     * supplies one.
     */
    private List<MoralDate> days = new ArrayList<>();
    private OnCellClickListener mCellClickListener;
    private float mDownX;
    private float mDownY;
    // 滑动的最小距离
    private int touchSlop;

    public CalendarCard(Context context) {
        super(context);
        init(context);
    }

    /**
     * init runs before the listener is stored, so the first fillDate does not call changeDate.
     */
    public CalendarCard(Context context, OnCellClickListener mCellClickListener) {
        super(context);
        init(context);
        this.mCellClickListener = mCellClickListener;
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public void setmCellClickListener(OnCellClickListener mCellClickListener) {
        this.mCellClickListener = mCellClickListener;
    }
    private void init(Context context) {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(getGreenToDay());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initDate();
    }
    private void initDate() {
        mShowDate = new CustomDate();
        fillDate();
    }
    private void fillDate() {
        for (int i = 0; i < TOTAL_ROW; i++)
            rows[i] = new Row(i);
        int monthDays = DateUtil.getMonthDays(mShowDate.year, mShowDate.month);// 当月天数
        int prevMonthDays = DateUtil.getMonthDays(mShowDate.year, (mShowDate.month - 1)); // 上月天数
        // monthStartDay is the column of day 1, so it is also the number of leading cells from the
        // previous month.
        int monthStartDay = DateUtil.getWeekDayFromDate(mShowDate.year, mShowDate.month);// 这个月第一天是周几
        int index = 0;
        CustomDate date = null;
        // Cells are numbered 0..41 row by row. With monthStartDay 3 and a 30-day month, indices
        // 0..2 hold the previous month's last three days, indices 3..32 hold days 1..30, and
        // indices 33..41 hold next month's days 1..9.
        for (int row = 0; row < TOTAL_ROW; row++) {
            for (int col = 0; col < TOTAL_COL; col++) {//每行的日期
                index = row * TOTAL_COL + col;
                // A current-month day starts as ALLDAY and is replaced only when a plan entry's
                // date equals the day's string form.
                if (index >= monthStartDay && index < (monthStartDay + monthDays)) {//本月的日期
                    date = CustomDate.modifiDayForObject(mShowDate, (index - monthStartDay + 1));
                    rows[row].cells[col] = new Cell(date, State.ALLDAY, col, row);
                    // Every entry is checked, so when two entries share a date, the later one
                    // decides the state.
                    for (MoralDate info : days) {//按检查状态修改格子状态
                        date = CustomDate.modifiDayForObject(mShowDate, (index - monthStartDay + 1));
                        if (info.getDate().equals(date.toString())) {
                            // Status maps to state: "未检查" and any unknown status give TODAY,
                            // "已检查待审核" gives DAY_TAG, and "已审核" gives TAG_UNDO.
                            switch (info.getIscheck()) {
                                case "未检查":
                                    rows[row].cells[col] = new Cell(date, State.TODAY, col, row);
                                    break;
                                case "已检查待审核":
                                    rows[row].cells[col] = new Cell(date, State.DAY_TAG, col, row);
                                    break;
                                case "已审核":
                                    rows[row].cells[col] = new Cell(date, State.TAG_UNDO, col, row);
                                    // Reviewed days get isCheck "false", which CalendarActivity
                                    // reads to open the detail screen instead of the add screen.
                                    date.setIsCheck("false");
                                    break;
                                default:
                                    rows[row].cells[col] = new Cell(date, State.TODAY, col, row);
                                    break;
                            }

                        }
                    }
                } else if (index < monthStartDay) {
                    // 上一个月的日期
                    date = new CustomDate(mShowDate.year, (mShowDate.month - 1),
                            (prevMonthDays - (monthStartDay - index - 1)));
                    // Leading days count back from prevMonthDays: with monthStartDay 3, index 0
                    // gets prevMonthDays - 2 and index 2 gets prevMonthDays.
                    rows[row].cells[col] = new Cell(date, State.PAST_MONTH_DAY, col, row);
                } else if (index >= (monthStartDay + monthDays)) {
                    // 下一个月的日期
                    date = new CustomDate(mShowDate.year, (mShowDate.month + 1), (index
                            - monthStartDay - monthDays + 1));
                    // Trailing days count up from 1, starting at the first cell after the month's
                    // last day.
                    rows[row].cells[col] = new Cell(date, State.NEXT_MONTH_DAY, col, row);
                }
            }
        }
        // changeDate fires after every refill while a listener is set.
        if (null != mCellClickListener) {
            mCellClickListener.changeDate(mShowDate);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < TOTAL_ROW; i++) {
            if (rows[i] != null)
                rows[i].drawCells(canvas);
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Cells are square and sized by the tighter axis. A 700×480 view gives min(480/6, 700/7) =
        // min(80, 100) = 80 px, and a text size of 80/3 = 26 after integer division.
        mCellSpace = Math.min(mViewHeight / TOTAL_ROW, mViewWidth / TOTAL_COL);
        if (!callBackCellSpace) {
            callBackCellSpace = true;
        }
        mTextPaint.setTextSize(mCellSpace / 3);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The down point is recorded, and true is returned for every event so the view keeps
        // receiving the gesture through ACTION_UP.
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            float disX = event.getX() - mDownX;
            float disY = event.getY() - mDownY;
            // Only a near-stationary press counts. The cell is taken from the down point, so with
            // 80 px cells a press at (170, 90) hits column 2, row 1.
            if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop) {
                int col = (int) (mDownX / mCellSpace);
                int row = (int) (mDownY / mCellSpace);
                if (isEffectClick(col, row)) {
                    measureClickCell(col, row);
                }
            }
        }
        return true;
    }

    private boolean isEffectClick(int col, int row) {
        // Taps outside the grid, such as below the sixth row when the view is taller than six
        // cells, are rejected before indexing.
        if (col < 0 || col >= TOTAL_COL || row < 0 || row >= TOTAL_ROW) {
            return false;
        }
        State state = rows[row].cells[col].state;
        // Only days with a status are clickable; plain ALLDAY days and days from neighbouring
        // months are ignored.
        return state == State.TODAY || state == State.DAY_TAG || state == State.TAG_UNDO;
    }

    private void measureClickCell(int col, int row) {
        if (col >= TOTAL_COL || row >= TOTAL_ROW)
            return;
        if (rows[row] != null) {
            mClickCell = new Cell(rows[row].cells[col].date, rows[row].cells[col].state,
                    rows[row].cells[col].col, rows[row].cells[col].row);
            CustomDate date = rows[row].cells[col].date;
            // week is set on the cell's own date object before it is passed to clickDate, so the
            // change stays in the grid.
            date.week = col;
            // 回调点击事件
            if (null != mCellClickListener) {
                mCellClickListener.clickDate(date);
            }
            // The grid is redrawn after the callback returns.
            invalidate();
        }
    }
    /**
     * 组元素绘制颜色状态
     *
     */
    enum State {
        /**
         * State decides the look: TODAY is red, DAY_TAG orange, TAG_UNDO green, ALLDAY white with
         * grey text, and days from other months grey text only.
         */
        TODAY, DAY_TAG, TAG_UNDO, ALLDAY, PAST_MONTH_DAY, NEXT_MONTH_DAY;
    }

    /**
     * 组元素
     *
     */
    class Cell {
        public CustomDate date;
        public State state;
        public int row;
        public int col;

        public Cell(CustomDate date, State state, int col, int row) {
            this.date = date;
            this.state = state;
            this.col = col;
            this.row = row;
        }

        public void drawSelf(Canvas canvas) {
            // Centre of this cell in pixels; with 80 px cells, column 2, row 1 gives (200, 120).
            float centerX = mCellSpace * (col + 0.5F);
            float centerY = mCellSpace * (row + 0.5F);
            float half = mCellSpace / 2.0F;
            switch (state) {
                case TODAY: //未检查
                    mTextPaint.setColor(Color.WHITE);
                    mCirclePaint.setColor(getRedSelect());
                    // Status days get a filled rounded square, inset 1 px on each side, with a
                    // corner radius of 10.
                    canvas.drawRoundRect(new RectF(centerX - half + 1, centerY - half + 1
                            , centerX + half - 1, centerY + half - 1), 10, 10, mCirclePaint);
                    break;
                case DAY_TAG://检查待审核
                    mTextPaint.setColor(Color.WHITE);
                    mCirclePaint.setColor(getOrangeSelect());
                    canvas.drawRoundRect(new RectF(centerX - half + 1, centerY - half + 1
                            , centerX + half - 1, centerY + half - 1), 10, 10, mCirclePaint);
                    break;
                case TAG_UNDO:
                    mTextPaint.setColor(Color.WHITE);
                    mCirclePaint.setColor(getGreenToDay());
                    canvas.drawRoundRect(new RectF(centerX - half + 1, centerY - half + 1
                            , centerX + half - 1, centerY + half - 1), 10, 10, mCirclePaint);
                    break;
                case ALLDAY://全部
                    mTextPaint.setColor(Color.GRAY);
                    mCirclePaint.setColor(Color.WHITE);                            //根据矩形画圆角
                    canvas.drawRoundRect(new RectF(centerX - half + 1, centerY - half + 1
                            , centerX + half - 1, centerY + half - 1), 10, 10, mCirclePaint);
                    break;
                // Days from neighbouring months draw no background, only light grey text.
                case PAST_MONTH_DAY://过去，下个月
                case NEXT_MONTH_DAY:
                    mTextPaint.setColor(getGainsboro());
                    break;
            }
            String content = date.day + "";
            // Text is centred horizontally by half its measured width; vertically it sits 0.7 of a
            // cell down, raised by half the width of its first character.
            canvas.drawText(content, (float) ((col + 0.5) * mCellSpace - mTextPaint.measureText(content) / 2),
                    (float) ((row + 0.7) * mCellSpace - mTextPaint.measureText(content, 0, 1) / 2),
                    mTextPaint);
        }
    }

    class Row {
        /**
         * Indexed by column; fillDate fills all seven slots.
         */
        public Cell[] cells = new Cell[TOTAL_COL];

        public int index;

        Row(int index) {
            this.index = index;
        }

        public void drawCells(Canvas canvas) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    cells[i].drawSelf(canvas);
                }
            }
        }
    }

    /**
     * 刷新
     */
    public void update() {
        // Rebuilds the cells from the current mShowDate and days, then requests a redraw.
        fillDate();
        invalidate();
    }

    public void update(CustomDate date, List<MoralDate> days) {
        // Written to the static field, so the new month applies to every instance.
        CalendarCard.mShowDate = date;
        this.days = days;
        update();
    }
    private int getGreenToDay() {
        return Color.rgb(51, 173, 48);
    }
    private int getRedSelect() {
        return Color.rgb(176, 63, 79);
    }
    private int getOrangeSelect() {
        return Color.rgb(255, 165, 0);
    }

    private int getGainsboro() {
        return Color.rgb(220, 220, 220);
    }


    /**
     * clickDate receives the tapped day's date after its week is set; changeDate receives the
     * shown month after each refill.
     */
    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

}
