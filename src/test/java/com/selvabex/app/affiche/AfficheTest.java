/*
 * Drives the announcement list and detail screens in Robolectric against a SchoolServer that setUp
 * starts and tearDown stops for each test. The list test waits for the first ten rows, scrolls
 * near the end and drags the pull-to-refresh view to load two more. It then clicks a row and
 * follows the started intent into the detail screen. The page URL is checked twice: its fetched
 * body must contain the row's title, and the WebView must have loaded that same URL. The static
 * helpers count data rows, read a row's text and replay a drag gesture.
 */
package com.selvabex.app.affiche;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.dujiangyan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** Announcements (column 0208): the list pages by ten, a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AfficheTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void listPagesAndOpensTheDetail() throws Exception {
        AfficheActivity list = Robolectric.buildActivity(AfficheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AfficheActivity.class)).setup().get();
        PullToRefreshListView ptr = list.findViewById(R.id.refresh_lv);
        ListView lv = ptr.getRefreshableView();
        // The first page holds ten rows, and announcement 12 comes first.
        waitFor(() -> rows(lv) == 10);
        assertEquals("公告12：安全教育", text(lv, 0, R.id.title));

        // Selecting the second-to-last row brings the list's end into view, so the drag starts
        // there; idling one second lets posted scroll work run first.
        lv.setSelection(lv.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Dragging from y 400 to y 0 pulls upward, and the next page adds rows 10 and 11 for a
        // total of 12, ending with announcement 1.
        drag(ptr, 400, 0);
        waitFor(() -> rows(lv) == 12);
        assertEquals("公告1：期中考试安排", text(lv, 11, R.id.title));

        // The fetched page must contain 安全教育, the title of data row 0, so list position 1 is
        // expected to land on that row past the list's header.
        shadowOf(lv).performItemClick(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AfficheDetailActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // Fetches the detail URL from the running server and decodes it as UTF-8 so the Chinese
        // title can be matched.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("安全教育"));
        AfficheDetailActivity detail = Robolectric.buildActivity(AfficheDetailActivity.class, next).setup().get();
        // The detail screen must hand the intent's URL unchanged to its WebView.
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Counts data rows only: header and footer views are subtracted from the adapter count, e.g. 1
     * header + 10 rows + 1 footer gives 12 − 1 − 1 = 10.
     */
    static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static CharSequence text(ListView lv, int row, int id) {
        // Builds a fresh row view (no recycled view) at the row's position past the headers, so
        // text can be read even when the row is off screen.
        View v = lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv);
        return ((TextView) v.findViewById(id)).getText();
    }

    /**
     * Replays a gesture: one DOWN, four MOVE events at equal steps 10 ms apart, and an UP at 60
     * ms, all at x 50. For 400→0 the moves land at y 300, 200, 100 and 0. Idling the main looper
     * afterwards lets posted callbacks run.
     */
    static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
