/*
 * Shows a title, a message and OK and cancel buttons. Both buttons close the window and then reach
 * the same listener, which tells them apart by view id.
 */
package com.selvabex.final_tag.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvabex.dujiangyan.R;

/**
 * A confirmation: title, message, cancel and OK (R.id.pop_dialog_ok). A tap on either button
 * closes the window and goes to the listener.
 */
public class ConfirmContentWindow extends PopWindow implements View.OnClickListener {
    private OnPopClickListenner listenner;

    public ConfirmContentWindow(Activity activity) {
        super(activity, R.layout.pop_content_window);
        findViewById(R.id.pop_dialog_ok).setOnClickListener(this);
        findViewById(R.id.pop_dialog_cancel).setOnClickListener(this);
    }

    /**
     * Sets all three texts in one call. The cancel button keeps its text from the layout.
     */
    public void setTitle_s(String title, String content, String ok) {
        ((TextView) findViewById(R.id.pop_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.pop_dialog_content)).setText(content);
        ((TextView) findViewById(R.id.pop_dialog_ok)).setText(ok);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the listener runs with the window already gone. It learns
        // whether OK was chosen by comparing v.getId() with R.id.pop_dialog_ok.
        dismiss();
        if (listenner != null) {
            listenner.onClick(v);
        }
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
