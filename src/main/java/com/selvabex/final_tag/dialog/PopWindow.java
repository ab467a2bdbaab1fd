package com.selvabex.final_tag.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The popup windows of this package: a titleless dialog on a layout, shown at the bottom (full
 * width) or in the centre of the screen.
 */
public abstract class PopWindow extends Dialog {

    PopWindow(Activity activity, int layout) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showAtBottom() {
        showAt(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void showAtCenter() {
        int width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        showAt(Gravity.CENTER, width);
    }

    private void showAt(int gravity, int width) {
        getWindow().setGravity(gravity);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
    }
}
