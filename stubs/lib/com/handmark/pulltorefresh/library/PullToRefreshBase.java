/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Chris Banes'
 * Android-PullToRefresh 2.1.x), which is not on Maven Central: only the members the app calls.
 * A view T with a loading header and footer: pulling T down at its top (or up at its end, in
 * Mode.BOTH) past the loading view's height and letting go shows "refreshing" and calls the
 * OnRefreshListener2; onRefreshComplete() ends it. setRefreshing() starts a pull-down refresh
 * from code.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this != PULL_FROM_END;
        }

        boolean showsEnd() {
            return this != PULL_FROM_START;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final TextView headerLayout;
    protected final TextView footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private final int loadingHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode pulling;
    private Mode refreshingFrom;
    private float initialY;
    private OnRefreshListener2<T> listener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        headerLayout = loadingView(context);
        footerLayout = loadingView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        reset();
    }

    private static TextView loadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Only the field changes in this stub, so the header and footer stay in the list whatever the
     * mode; the library's setMode also rebuilds its loading layouts for the new mode.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final boolean isRefreshing() {
        return refreshingFrom != null;
    }

    /**
     * Shows the header refreshing and calls onPullDownToRefresh (on the main thread, afterwards).
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            startRefreshing(Mode.PULL_FROM_START);
        }
    }

    /**
     * The header or footer closes here at once, while the library scrolls it back smoothly.
     */
    public final void onRefreshComplete() {
        refreshingFrom = null;
        reset();
    }

    private void startRefreshing(final Mode from) {
        refreshingFrom = from;
        TextView view = from == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        // The labels here are fixed Chinese texts, while the library takes them from its string
        // resources.
        show(view, loadingHeight, from == Mode.PULL_FROM_START ? "正在刷新…" : "正在加载…");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || refreshingFrom != from) {
                    return;
                }
                if (from == Mode.PULL_FROM_START) {
                    listener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    listener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    private void reset() {
        show(headerLayout, 0, "");
        show(footerLayout, 0, "");
    }

    private static void show(TextView view, int height, String text) {
        view.setText(text);
        // ListView lays a row of height 0 out at its wrap-content height; the cap keeps it at 0.
        view.setMaxHeight(Math.max(height, 0));
        view.getLayoutParams().height = Math.max(height, 0);
        view.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                // While a refresh runs, this stub lets move events through to the list, so it
                // still scrolls; by default the library intercepts and swallows them until the
                // refresh completes.
                if (pulling == null && !isRefreshing() && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.showsStart() && isReadyForPullStart()) {
                        pulling = Mode.PULL_FROM_START;
                    } else if (dy < 0 && mode.showsEnd() && isReadyForPullEnd()) {
                        pulling = Mode.PULL_FROM_END;
                    }
                }
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null) {
            return super.onTouchEvent(ev);
        }
        boolean start = pulling == Mode.PULL_FROM_START;
        int pull = (int) ((ev.getY() - initialY) / FRICTION);
        pull = start ? Math.max(pull, 0) : Math.max(-pull, 0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (start) {
                    show(headerLayout, pull, pull > loadingHeight ? "松开刷新" : "下拉刷新");
                } else {
                    show(footerLayout, pull, pull > loadingHeight ? "松开加载" : "上拉加载更多");
                    onFooterShown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Mode from = pulling;
                pulling = null;
                if (pull > loadingHeight) {
                    startRefreshing(from);
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }

    /**
     * Keeps the growing footer in sight.
     */
    protected void onFooterShown() {
    }
}
