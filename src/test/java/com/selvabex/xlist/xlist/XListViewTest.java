/*
 * Builds an XListView over three rows with both pull modes on and a listener that counts its
 * calls, then drives it with synthetic drags. Each drag sends a down, four moves and an up, then
 * runs the main looper. Upward drags from y 400 to 0 test loading more, and the one downward drag
 * tests refreshing.
 */
package com.selvabex.xlist.xlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Pulling up at the list's end asks for the next page once, until the caller stops loading;
 * pulling down at the top asks for a refresh. Unpulled, the header takes no room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
    /**
     * Kept on the test instance because the anonymous listener cannot change local variables.
     */
    private int loads;
    private int refreshes;

    @Test
    public void pullAtTheEndsCallsTheListenerOncePerLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setPullLoadEnable(true);
        list.setPullRefreshEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the header; a height of 0 means it takes no room while not pulled.
        assertEquals(0, list.getChildAt(0).getHeight());

        drag(list, 400, 0);
        assertEquals(1, loads);
        // A second pull while still loading adds nothing; only after stopLoadMore does the next
        // pull call onLoadMore again.
        drag(list, 400, 0);
        assertEquals(1, loads);
        list.stopLoadMore();
        drag(list, 400, 0);
        assertEquals(2, loads);

        // Starts at y 10, at the top of the list, and pulls 390 pixels downward.
        drag(list, 10, 400);
        assertEquals(1, refreshes);
    }

    private static void drag(XListView list, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // Moves advance in quarter steps: from 400 to 0 they land at 300, 200, 100 and 0, 10 ms
        // apart, before the up at t + 60.
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
        // Lets work posted during the gesture run before the caller reads the counters.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
