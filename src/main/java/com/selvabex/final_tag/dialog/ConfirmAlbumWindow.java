/*
 * Shows a title with two choice rows and a cancel row. Each row is wired to the same onClick. That
 * method always closes the window first and then passes only the two choice views on to the
 * listener.
 */
package com.selvabex.final_tag.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvabex.dujiangyan.R;

/**
 * Two choices under a title (e.g. camera / album). A tap on either (R.id.popu_select_one,
 * R.id.popu_select_two) closes the window and goes to the listener; the cancel row only closes.
 */
public class ConfirmAlbumWindow extends PopWindow implements View.OnClickListener {
    private OnPopClickListenner listenner;

    public ConfirmAlbumWindow(Activity activity) {
        super(activity, R.layout.pop_album_window);
        // All three rows share this window as their click handler, so onClick has to tell them
        // apart by view id.
        findViewById(R.id.popu_select_one).setOnClickListener(this);
        findViewById(R.id.popu_select_two).setOnClickListener(this);
        findViewById(R.id.popu_cancel).setOnClickListener(this);
    }

    /**
     * Replaces the title text given by the layout.
     */
    public void setName(String name) {
        ((TextView) findViewById(R.id.popu_name)).setText(name);
    }

    public void setOne_select(String text) {
        ((TextView) findViewById(R.id.popu_select_one)).setText(text);
    }

    public void setTwo_select(String text) {
        ((TextView) findViewById(R.id.popu_select_two)).setText(text);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public void onClick(View v) {
        // The window is closed before the listener runs, so the listener's work starts with this
        // window already gone.
        dismiss();
        // The listener gets the tapped view itself and tells camera from album by v.getId().
        if (v.getId() != R.id.popu_cancel && listenner != null) {
            listenner.onClick(v);
        }
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
