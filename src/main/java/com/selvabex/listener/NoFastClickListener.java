/*
 * Throttles clicks from views, popups and menus. An event reaches the subclass hooks only if at
 * least 1000 ms have passed since the previous event of any of these kinds on the same listener
 * instance. Subclasses override whichever of the empty hooks they need.
 */
package com.selvabex.listener;

import android.view.View;

import com.selvabex.final_tag.dialog.CPWBean;
import com.selvabex.final_tag.dialog.PopClickListener;
import com.selvabex.view.OnMenuClickListener;

public abstract class NoFastClickListener implements View.OnClickListener, PopClickListener, OnMenuClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            fastClick(v);
        }
    }

    @Override
    public void popClick(View view) {
        if (isFastClick()) {
            fastClick(view);
        }
    }

    @Override
    public void popClick(CPWBean bean, String value) {
        if (isFastClick()) {
            onClick(bean, value);
        }
    }

    @Override
    public void onMenuClick(View v, int tag) {
        if (isFastClick()) {
            // The tag is stored on the view first, so fastClick can read it from the view; onClick
            // with the tag then runs as well.
            v.setTag(tag);
            fastClick(v);
            onClick(v, tag);
        }
    }

    private boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean isClick = (curClickTime - lastClickTime) >= 1000;
        // The time is recorded even for rejected clicks. With taps at 0, 600 and 1200 ms, only the
        // first passes, because each later gap is 600 ms; a pause of a full second is needed
        // first.
        lastClickTime = curClickTime;
        return isClick;
    }

    public void fastClick(View v) {
    }

    public void onClick(View v, int tag) {
    }

    public void onClick(CPWBean bean, String value) {
    }
}
