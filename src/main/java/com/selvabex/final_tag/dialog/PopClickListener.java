package com.selvabex.final_tag.dialog;

import android.view.View;

/**
 * Clicks in a popup: on one of its views, or on an entry of a list popup.
 */
public interface PopClickListener {
    void popClick(View view);

    void popClick(CPWBean bean, String value);
}
