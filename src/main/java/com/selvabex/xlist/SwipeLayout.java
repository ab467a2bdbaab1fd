/*
 * A FrameLayout row whose last child slides horizontally over the first child, which onLayout pins
 * to the right edge. onInterceptTouchEvent records the down point and takes over the gesture once
 * a move turns mainly horizontal beyond the touch slop. The surface is then dragged between 0 and
 * minus the bottom view's width, and on release it snaps open or closed through slideTo, which
 * tells the listeners only when the open state changes.
 */
package com.selvabex.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to show the first child (the bottom view,
 * placed at the right edge) under it. Letting go past half the bottom view's width opens it,
 * otherwise it closes; listeners hear each open and close. A tap on a closed row is a click on its
 * list row. A double tap is reported with whether it hit the surface.
 */
public class SwipeLayout extends FrameLayout {
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final GestureDetector detector;
    private DoubleClickListener doubleClickListener;
    /**
     * The down point and the surface's translation at that moment, so a drag continues from
     * wherever the surface was.
     */
    private float downX, downY, startX;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    View surface = getSurfaceView();
                    // Tests the tap against the surface's translated edges, since translation
                    // moves it without changing getLeft and getRight.
                    boolean onSurface = e.getX() >= surface.getLeft() + surface.getTranslationX()
                            && e.getX() < surface.getRight() + surface.getTranslationX();
                    doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
                }
                return true;
            }
        });
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        // With a single child this is zero, so open slides to -0f, which equals 0, and the row
        // never counts as open.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View back = getChildAt(0);
            int end = right - left - getPaddingRight();
            // FrameLayout's own layout puts the bottom view at the left; this moves it to the
            // right edge, then re-applies the translation so its visibility matches.
            back.layout(end - back.getMeasuredWidth(), back.getTop(), end, back.getBottom());
            setSurfaceX(getSurfaceView().getTranslationX());
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        slideTo(-bottomWidth());
    }

    public void close() {
        slideTo(0);
    }

    /**
     * The bottom view is hidden (and so untouchable) while the surface covers it.
     */
    private void setSurfaceX(float x) {
        getSurfaceView().setTranslationX(x);
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(x != 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void slideTo(float x) {
        setSurfaceX(x);
        boolean nowOpen = x != 0;
        if (nowOpen != open) {
            open = nowOpen;
            // Iterates over a copy, so a listener can add listeners during the callback without a
            // ConcurrentModificationException.
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children do, so double taps are noticed even
        // when a child consumes the taps.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startX = getSurfaceView().getTranslationX();
            dragging = false;
        }
        // Returning true takes the rest of the gesture away from the children once a drag has
        // started.
        return startDrag(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // After this, the parent may no longer intercept, so a surrounding list does not scroll in
        // the middle of a swipe.
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    /**
     * A drag slides the surface; a tap closes an open row, else counts as a click on the row of
     * the list around it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // Clamped to between -bottomWidth and 0: with a 200px bottom view, an open row
                    // (startX -200) dragged 50px right sits at -150.
                    setSurfaceX(Math.min(0, Math.max(-bottomWidth(), startX + ev.getX() - downX)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && open) {
                    close();
                } else if (!dragging) {
                    clickRow();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Also reached from ACTION_UP, but a tap leaves dragging false, so only a real
                // drag snaps here. Example: at -150 with a 200px bottom view, -150 < -100, so the
                // row opens.
                if (dragging) {
                    dragging = false;
                    if (getSurfaceView().getTranslationX() < -bottomWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                break;
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    private void clickRow() {
        View row = this;
        // Climbs to the ancestor that is a direct child of an AdapterView, which is the view the
        // list knows as its row.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            // Nothing is clicked when there is no AdapterView above, or when the list no longer
            // knows the row's position.
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }
}
