/*
 * Stand-in for com.roamer.slidelistview.SlideBaseAdapter (the SlideListView library), which is not
 * on Maven Central: only the members the app calls. createConvertView builds a row of a front view
 * over its left and right back views (layout ids from getFrontViewId / getLeftBackViewId /
 * getRightBackViewId, 0 for none), with the library's view ids, for SlideListView to slide.
 */
package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.example.swiplistview.R;

public abstract class SlideBaseAdapter extends BaseAdapter {
    private final Context context;

    public SlideBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Which back views of this row may be slid open; every one it has, by default.
     */
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        return SlideListView.SlideMode.BOTH;
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    protected View createConvertView(int position) {
        FrameLayout row = new FrameLayout(context);
        addPart(row, getLeftBackViewId(position), R.id.slide_id_left_back_view, Gravity.LEFT);
        addPart(row, getRightBackViewId(position), R.id.slide_id_right_back_view, Gravity.RIGHT);
        addPart(row, getFrontViewId(position), R.id.slide_id_front_view, Gravity.NO_GRAVITY);
        return row;
    }

    private void addPart(FrameLayout row, int layout, int id, int gravity) {
        if (layout == 0) {
            return;
        }
        FrameLayout part = new FrameLayout(context);
        part.setId(id);
        LayoutInflater.from(context).inflate(layout, part, true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                gravity == Gravity.NO_GRAVITY ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT,
                gravity == Gravity.NO_GRAVITY ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT,
                gravity);
        if (gravity != Gravity.NO_GRAVITY) {
            part.setVisibility(View.INVISIBLE);
        }
        row.addView(part, params);
    }
}
