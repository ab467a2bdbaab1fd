/*
 * Single-method callback; the int is the list position to scroll to.
 */
package com.selvabex.app.notice.cyc;

/**
 * 列表中的一项要求列表滚动到它的位置
 */
public interface OnScrollToListener {
    void scrollTo(int position);
}
