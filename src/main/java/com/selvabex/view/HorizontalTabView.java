/*
 * A horizontally scrolling row of text tabs built from a list of titles, with the checked tab in
 * the checked colour and the rest dark grey. A tap and setItemChecked both recolour every tab and
 * scroll the chosen one toward the centre, but only a tap also tells the listener. addItems
 * rebuilds the row from scratch and checks the first tab.
 */
package com.selvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.dujiangyan.R;

import java.util.List;

/**
 * A scrolling row of text tabs. A tap checks the tab and reports its index; setItemChecked checks
 * one from outside (without reporting) and scrolls it into view.
 */
public class HorizontalTabView extends HorizontalScrollView {
    /**
     * The scroll view's single child. Each of its children is a TextView, which setItemChecked
     * relies on when it casts them.
     */
    private final LinearLayout tabs;
    private OnItemSelectedListener listener;

    public HorizontalTabView(Context context) {
        this(context, null);
    }

    public HorizontalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tabs by these titles and checks the first.
     */
    public void addItems(List<String> titles) {
        tabs.removeAllViews();
        // 12dp of side padding, converted to pixels for this screen's density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recolours before the listener runs, so the listener sees the tapped tab
                    // already checked.
                    setItemChecked(index);
                    if (listener != null) {
                        listener.OnSelected(index);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (titles.size() > 0) {
            setItemChecked(0);
        }
    }

    public void setItemChecked(int position) {
        // Out-of-range positions are ignored, and so is every position when there are no tabs.
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position
                    ? getResources().getColor(R.color.tab_checked) : Color.DKGRAY);
        }
        final View tab = tabs.getChildAt(position);
        // Posted so the scroll uses laid-out positions; right after addItems the new tabs have not
        // been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Puts the tab's centre at the view's centre: with a 400px view and a 100px tab at
                // 500px, the scroll goes to 500 - 150 = 350.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    public interface OnItemSelectedListener {
        void OnSelected(int position);
    }
}
