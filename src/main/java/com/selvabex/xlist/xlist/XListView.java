/*
 * Extends ListView with a header row and a footer row, both plain TextViews whose heights follow
 * touch drags. onTouchEvent tracks the finger's raw Y from move to move. A downward drag while
 * position 0 is visible grows the header; an upward drag at the list's end grows the footer; each
 * grows by the drag distance divided by OFFSET_RADIO. On release, a header pulled past
 * triggerHeight sets refreshing and calls onRefresh, and a footer pulled past footerHeight starts
 * loading. showHeader and showFooter set the rows' text and height from the busy flags and pull
 * amounts.
 */
package com.selvabex.xlist.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.dujiangyan.R;

/**
 * A ListView with a pull-to-refresh header (list position 0, so item positions are one ahead of
 * the data) and a load-more footer. Pulling the top row down past the header's height and letting
 * go calls onRefresh; pulling up at the end of the list, or tapping the footer, calls onLoadMore.
 * Each stays busy until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {
    /**
     * Drag damping: a finger move of 18 px changes the header or footer by 10 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final TextView header;
    private final TextView footer;
    private final int triggerHeight;
    private final int footerHeight;
    private IXListViewListener listener;
    private boolean pullRefresh = true;
    private boolean pullLoad;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    /**
     * -1 means no gesture is being tracked, so the next move takes its own Y as the start and adds
     * nothing.
     */
    private float lastY = -1;
    /**
     * headerPull is the header's last requested height in px and may go negative; footerPull is
     * the extra height dragged on top of footerHeight.
     */
    private float headerPull;
    private float footerPull;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both are px at the screen's density; at density 2, 60 dp becomes 120 px. The cast drops
        // any fraction.
        triggerHeight = dp(60);
        footerHeight = dp(48);
        header = row(context, 0);
        // Added in the constructor, before any adapter, with no data and not selectable, so it
        // takes list position 0 and every adapter item sits one position later.
        addHeaderView(header, null, false);
        // The footer is created here but added to the list only in setAdapter.
        footer = row(context, 0);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        showHeader(0);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static TextView row(Context context, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private static void setHeight(TextView view, int height) {
        // ListView lays a row of height 0 out at its wrap-content height; the cap keeps it at 0.
        view.setMaxHeight(Math.max(height, 0));
        // showHeader may pass a negative height after an upward drag; it is clamped to 0 here.
        view.getLayoutParams().height = Math.max(height, 0);
        view.requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footers of the caller, so it stays last.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
            showFooter();
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // Disabling collapses the header but leaves the refreshing flag as it is.
        if (!enable) {
            showHeader(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        showFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader(0);
    }

    public void stopLoadMore() {
        loading = false;
        showFooter();
    }

    private void showHeader(int height) {
        headerPull = height;
        header.setText(refreshing ? R.string.xlist_refreshing
                : height > triggerHeight ? R.string.xlist_release_refresh : R.string.xlist_pull_refresh);
        // While refreshing, the header is held at least triggerHeight tall so the busy text stays
        // in view.
        setHeight(header, refreshing ? Math.max(height, triggerHeight) : height);
    }

    private void showFooter() {
        footer.setVisibility(pullLoad ? VISIBLE : GONE);
        footer.setText(loading ? R.string.xlist_loading
                : footerPull > footerHeight ? R.string.xlist_release_load : R.string.xlist_load_more);
        // Example: footerHeight 96 px with 30 px pulled gives 126 px. With pull-load off, the
        // footer is GONE and 0 tall.
        setHeight(footer, pullLoad ? footerHeight + (int) footerPull : 0);
    }

    private void startLoadMore() {
        // Guards against a second onLoadMore while one is still running, whether it comes from a
        // tap or a release.
        if (!pullLoad || loading) {
            return;
        }
        loading = true;
        showFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private boolean atEnd() {
        // getCount includes the header and footer rows, so this is true only when the footer's
        // position is on screen.
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives without a recorded down starts tracking here, with dy 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch is checked first; the headerPull > 0 term lets an already
                // pulled header shrink on upward moves.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (headerPull > 0 || dy > 0)) {
                    // Example: headerPull 0 and dy 36 px give a 20 px header.
                    showHeader((int) (headerPull + dy / OFFSET_RADIO));
                    // Keeps the list pinned at its top while the header grows.
                    setSelection(0);
                } else if (pullLoad && !loading && atEnd() && (footerPull > 0 || dy < 0)) {
                    // dy is negative when moving up, so the pull grows; dy -18 adds 10 px.
                    // Downward moves shrink it, never below 0.
                    footerPull = Math.max(footerPull - dy / OFFSET_RADIO, 0);
                    showFooter();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A release below the threshold collapses the header, but a header that is already
                // refreshing is left at its size.
                if (headerPull > triggerHeight && !refreshing) {
                    refreshing = true;
                    showHeader(triggerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    showHeader(0);
                }
                // Read before the reset, so startLoadMore's showFooter draws the footer back at
                // its base height with the loading text.
                boolean load = footerPull > footerHeight;
                footerPull = 0;
                if (load) {
                    startLoadMore();
                } else {
                    showFooter();
                }
                break;
        }
        // Every event still reaches ListView, so scrolling and item clicks keep working during
        // pulls.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
