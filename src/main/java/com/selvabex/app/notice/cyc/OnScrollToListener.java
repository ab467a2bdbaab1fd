package com.selvabex.app.notice.cyc;

/**
 * Asks a list's owner to scroll to a position.
 */
public interface OnScrollToListener {
    void scrollTo(int position);
}
