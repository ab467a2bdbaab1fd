/*
 * Robolectric tests run the news management screens against a local SchoolServer that each test
 * starts and stops. A teacher with rights opens the column list and enters the first column. There
 * the teacher toggles one item's publish state, deletes a second after a confirmation dialog and
 * opens a third as a web page. A teacher without rights gets the failure background and an empty
 * list. Each step is checked on screen and also in the server's stored news JSON, read through
 * status.
 */
package com.selvabex.app.news;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.app.WebActivity;
import com.selvabex.base.Variables;
import com.selvabex.dujiangyan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import schoolserver.SchoolServer;

/** News management: columns → a column's news → publish, forbid, delete, open a page. */
@RunWith(RobolectricTestRunner.class)
public class ManageNewsTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
        // The field is static, so it is cleared here to keep a menu list left by an earlier test
        // from reaching this one.
        Variables.schoolMenuList = null;
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void publishForbidDeleteAndOpen() {
        login("t001", "tea");
        ManageNewsActivity manage = Robolectric.buildActivity(ManageNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageNewsActivity.class)).setup().get();
        ListView columns = manage.findViewById(R.id.manage_news_list);
        // Columns arrive from the server after setup, so the test waits for the adapter to fill
        // before it clicks.
        waitFor(() -> columns.getAdapter().getCount() == 3);
        shadowOf(columns).performItemClick(0);
        // Robolectric does not launch the started activity itself, so the captured intent is built
        // into AdminNewsActivity by hand.
        AdminNewsActivity admin = Robolectric.buildActivity(AdminNewsActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("学校新闻", admin.toolbar.getTitle().getText().toString());
        ListView list = admin.findViewById(R.id.refresh_lv);
        waitFor(() -> rows(list) == 3);

        // Row 0 holds the item with id "3": 发布 sets its stored status to "1" and relabels the
        // button 禁止, and a second press sets the status back to "0".
        assertEquals("发布", text(row(list, 0), R.id.no));
        row(list, 0).findViewById(R.id.no).performClick();
        waitFor(() -> "1".equals(status("3")));
        waitFor(() -> "禁止".equals(text(row(list, 0), R.id.no)));
        row(list, 0).findViewById(R.id.no).performClick();
        waitFor(() -> "0".equals(status("3")));

        row(list, 1).findViewById(R.id.yes).performClick();
        // Deletion only reaches the server once the latest alert dialog's positive button is
        // pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list) == 2);
        // A null status means the item with id "2" is no longer in the store.
        assertNull(status("2"));

        // The position goes straight to the ListView, so it counts any header views.
        shadowOf(list).performItemClick(2);
        Intent web = shadowOf(admin).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("我校举行秋季运动会", web.getStringExtra("title_tag"));
        assertTrue(web.getStringExtra("uri_tag").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void aTeacherWithoutRightsGetsNoColumns() {
        login("t003", "tea");
        ManageNewsActivity manage = Robolectric.buildActivity(ManageNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageNewsActivity.class)).setup().get();
        // The failure background becomes visible once the server refuses t003.
        waitFor(() -> manage.findViewById(R.id.fail_load_bg).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) manage.findViewById(R.id.manage_news_list)).getAdapter().getCount());
    }

    /**
     * Scans the stored news items linearly by id and returns null when no item matches.
     */
    private String status(String id) {
        for (JsonElement e : server.store().data.getAsJsonObject("news").getAsJsonArray("items")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                return n.get("status").getAsString();
            }
        }
        return null;
    }

    static int rows(ListView lv) {
        // Only data rows are counted; for example, an adapter count of 5 with one header and one
        // footer gives 3.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The row as laid out on screen. */
    static View row(ListView lv, int i) {
        // Idling the main looper lets pending layout run before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child indexes count only views on screen, so the row index is shifted by the headers and
        // the first visible position; with one header and first visible 0, row 0 is child 1. The
        // result is null for a row off screen.
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
