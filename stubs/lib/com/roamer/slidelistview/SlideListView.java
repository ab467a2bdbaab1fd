/*
 * Stand-in for com.roamer.slidelistview.SlideListView (the SlideListView library, whose old R is
 * com.example.swiplistview.R), which is not on Maven Central: only the members the app calls.
 * A ListView whose rows, built by SlideBaseAdapter.createConvertView, slide sideways to show a
 * back view: dragging a row's front left shows its right back view, right shows its left one;
 * letting go past half the back view's width leaves it open. One row is open at a time; touching
 * another row closes it.
 */
package com.roamer.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.swiplistview.R;

public class SlideListView extends ListView {

    public enum SlideMode {
        NONE, LEFT, RIGHT, BOTH
    }

    private final int touchSlop;
    private SlideBaseAdapter slideAdapter;
    private int openPosition = INVALID_POSITION;
    private boolean openLeft;
    private int touchRow = INVALID_POSITION;
    private float downX, downY, startX;
    private boolean sliding, swallow;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        slideAdapter = adapter instanceof SlideBaseAdapter ? (SlideBaseAdapter) adapter : null;
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter);
    }

    /**
     * Opens the row of this adapter position at once: its left back view when left, else its
     * right one.
     */
    public void openDirect(int position, boolean left) {
        openPosition = position + getHeaderViewsCount();
        openLeft = left;
        syncRows();
    }

    /**
     * Closes the open row at once.
     */
    public void closeDirect() {
        openPosition = INVALID_POSITION;
        syncRows();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        syncRows();
    }

    private void syncRows() {
        for (int i = 0; i < getChildCount(); i++) {
            int position = getFirstVisiblePosition() + i;
            View row = getChildAt(i);
            if (position == openPosition) {
                View back = back(row, openLeft);
                slide(row, back == null ? 0 : openLeft ? width(back) : -width(back));
            } else {
                slide(row, 0);
            }
        }
    }

    private static View front(View row) {
        return row.findViewById(R.id.slide_id_front_view);
    }

    private static View back(View row, boolean left) {
        return row.findViewById(left ? R.id.slide_id_left_back_view : R.id.slide_id_right_back_view);
    }

    private static int width(View view) {
        return view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
    }

    private static void slide(View row, float x) {
        View front = front(row);
        if (front == null) {
            return;
        }
        front.setTranslationX(x);
        View left = back(row, true);
        View right = back(row, false);
        if (left != null) {
            left.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        }
        if (right != null) {
            right.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private View touchedRow() {
        return touchRow == INVALID_POSITION ? null : getChildAt(touchRow - getFirstVisiblePosition());
    }

    private boolean canSlide(boolean toLeftBack) {
        View row = touchedRow();
        int position = touchRow - getHeaderViewsCount();
        if (row == null || slideAdapter == null || position < 0 || position >= slideAdapter.getCount()
                || back(row, toLeftBack) == null) {
            return false;
        }
        SlideMode mode = slideAdapter.getSlideModeInPosition(position);
        return mode == SlideMode.BOTH || mode == (toLeftBack ? SlideMode.LEFT : SlideMode.RIGHT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                touchRow = pointToPosition((int) downX, (int) downY);
                if (openPosition != INVALID_POSITION && touchRow != openPosition) {
                    closeDirect();
                    swallow = true;
                    return true;
                }
                View row = touchedRow();
                startX = row == null || front(row) == null ? 0 : front(row).getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSlide(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSlide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!sliding && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY) && (startX != 0 || canSlide(dx > 0))) {
            sliding = true;
            // The row is taken over from the list's own tap and scroll handling.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallow) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallow = false;
            }
            return true;
        }
        if (!startSlide(ev)) {
            return super.onTouchEvent(ev);
        }
        View row = touchedRow();
        if (row == null) {
            sliding = false;
            return true;
        }
        View left = back(row, true);
        View right = back(row, false);
        float min = right != null && canSlide(false) ? -width(right) : 0;
        float max = left != null && canSlide(true) ? width(left) : 0;
        float x = Math.max(min, Math.min(max, startX + ev.getX() - downX));
        if (action == MotionEvent.ACTION_MOVE) {
            slide(row, x);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sliding = false;
            if (x != 0 && Math.abs(x) >= (x > 0 ? max : -min) / 2) {
                openDirect(touchRow - getHeaderViewsCount(), x > 0);
            } else {
                if (openPosition == touchRow) {
                    openPosition = INVALID_POSITION;
                }
                slide(row, 0);
            }
        }
        return true;
    }
}
