package com.selvabex.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view (in a LinearLayout) open or shut by its bottom margin: shown (margin 0) it
 * collapses to margin -height and GONE; hidden it becomes VISIBLE and opens to margin 0.
 */
public class ViewExpandAnimation extends Animation {
    private final View view;
    private final ViewGroup.MarginLayoutParams params;
    private final int start;
    private final int end;

    public ViewExpandAnimation(View view) {
        this.view = view;
        setDuration(300);
        params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean shown = view.getVisibility() == View.VISIBLE && params.bottomMargin == 0;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        start = params.bottomMargin;
        end = shown ? -height : 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        params.bottomMargin = start + (int) ((end - start) * interpolatedTime);
        if (interpolatedTime >= 1f) {
            params.bottomMargin = end;
            if (end != 0) {
                view.setVisibility(View.GONE);
            }
        }
        view.requestLayout();
    }
}
