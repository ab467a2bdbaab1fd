package com.selvabex.final_tag.recycerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list that lays out all its rows (wrap_content height) and leaves scrolling to the
 * scroll view around it.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * A scroll view measures the list with the screen's height as a hint, which would end the
     * layout there; the rows past it are laid out too.
     */
    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[1] = Integer.MAX_VALUE / 2;
    }
}
