/*
 * Remembers the direction of the latest scroll step. When scrolling stops, if that step moved
 * toward the end of a LinearLayoutManager list and the final item is fully in view, it calls
 * onLoadMore.
 */
package com.selvabex.final_tag.recycerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the user, scrolling up, lets a LinearLayoutManager list come to rest with
 * its last row shown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True when the latest onScrolled step had a positive dy, that is, the content moved toward
     * its end.
     */
    private boolean slidingUp;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Checked only once scrolling comes to rest, so one fling gives at most one onLoadMore.
        // Other layout managers never trigger it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && slidingUp && manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
            // With 20 items, loading happens only when item 19 is fully visible. A partly shown
            // last row does not count.
            if (last == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Overwritten on every step, so a fling that ends with an upward step cancels the trigger.
        slidingUp = dy > 0;
    }

    public abstract void onLoadMore();
}
