/*
 * Makes two of TextWatcher's three callbacks empty, leaving afterTextChanged for subclasses.
 */
package com.selvabex.final_tag.tool_textwatcher;

import android.text.TextWatcher;

/**
 * A TextWatcher whose users override only afterTextChanged.
 */
public abstract class MyWatcher implements TextWatcher {
    /**
     * Both callbacks are left empty; a subclass overrides them only when it needs them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
