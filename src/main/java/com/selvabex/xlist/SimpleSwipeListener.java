package com.selvabex.xlist;

/**
 * A SwipeLayout.SwipeListener that does nothing; override what you need.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
