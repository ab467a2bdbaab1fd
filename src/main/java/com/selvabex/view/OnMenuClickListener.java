package com.selvabex.view;

import android.view.View;

/**
 * A click on a menu item, with the item's id.
 */
public interface OnMenuClickListener {
    void onMenuClick(View v, int id);
}
