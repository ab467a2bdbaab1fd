/*
 * One bottom navigation item: a centred text filling the frame, and a small white-on-red badge
 * text in the top end corner. The child views exist only after init, so init must run before
 * setbottomText, hideBadge or switchViewStatus. init first removes any earlier children, so
 * calling it again starts over.
 */
package com.selvabex.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 底部导航的一项: 文字, 右上角的角标; 选中时文字换成选中色
 */
public class BottomItem extends FrameLayout {
    private TextView text;
    private TextView badge;

    public BottomItem(Context context) {
        super(context);
    }

    public BottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        removeAllViews();
        text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(15);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(0xFFE53935);
        badge.setTextSize(10);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setbottomText(String s, Typeface typeface) {
        text.setText(s);
        text.setTypeface(typeface);
    }

    public void hideBadge() {
        badge.setVisibility(View.GONE);
    }

    public void switchViewStatus(boolean selected, int selColor, int normColor) {
        // Sets the view's selected state as well as the text colour, so backgrounds that depend on
        // state follow the selection too.
        setSelected(selected);
        text.setTextColor(selected ? selColor : normColor);
    }
}
