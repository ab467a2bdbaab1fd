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
     * layout there, and a new layout starts from the focused row; the rows past it on both sides
     * are laid out too.
     */
    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = Integer.MAX_VALUE / 2;
        extraLayoutSpace[1] = Integer.MAX_VALUE / 2;
    }
}
