/*
 * A Robolectric test follows the news path with a local SchoolServer started and stopped around
 * it. NewsFragment is hosted in a bare FragmentActivity, its three columns load, and a news item
 * opens a detail page whose WebView must load the URL it was given. The comment list opened from
 * there is read first. Then an empty comment is refused and a real one is posted, and the new
 * comment is checked in the server's news store.
 */
package com.selvabex.app.school;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.NewsFragment;
import com.selvabex.base.Variables;
import com.selvabex.dujiangyan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The news tab's columns → a news page → its comments: reading them and posting one. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
        // A static list that can outlive a test in the same process is cleared so each test starts
        // without one left by another.
        Variables.schoolMenuList = null;
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void readAndPostComments() {
        login("s001", "stu");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so the ViewPager can be found right after.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment(), "school").commitNow();
        ViewPager pager = home.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        NewsPagerAdapter pages = (NewsPagerAdapter) pager.getAdapter();
        // Column 2 is selected first and must show one row; column 1 then shows two. The rows
        // helper counts neither header nor footer rows.
        pager.setCurrentItem(1);
        ListView column2 = pages.getFragment(1).refresh_lv.getRefreshableView();
        waitFor(() -> rows(column2) == 1);
        pager.setCurrentItem(0);
        ListView column1 = pages.getFragment(0).refresh_lv.getRefreshableView();
        waitFor(() -> rows(column1) == 2);

        // The position follows the ListView's own numbering, header rows included, and here opens
        // the news with id "2".
        shadowOf(column1).performItemClick(1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("newsId"));
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals(detail.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Toolbar view id 1 starts CommentsActivity, and that intent is taken at the next step.
        click(page.toolbar.findViewById(1));

        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.refresh_lv)).getRefreshableView();
        waitFor(() -> rows(list) == 2);
        // The first child is the pull-to-refresh header, which has zero height while not pulled.
        assertEquals(0, list.getChildAt(0).getHeight()); // the pull header, unpulled
        // getView inflates a new view for position 1, the first comment after the header, without
        // needing a layout pass.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("李小红", ((TextView) first.findViewById(R.id.comment_title)).getText().toString());

        comments.findViewById(R.id.write_comment_iv).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        // An empty box is refused with a toast, and the dialog stays open for the retry below.
        box.findViewById(R.id.popu_ok).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.popu_edit)).setText("写得真好");
        box.findViewById(R.id.popu_ok).performClick();
        waitFor(() -> !box.isShowing());
        assertEquals("已评论成功,请等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray stored = server.store().data.getAsJsonObject("news").getAsJsonArray("comments");
        // The new comment is the last one stored, under the logged-in student's name 张小明 and news
        // "2".
        JsonObject c = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("写得真好", c.get("content").getAsString());
        assertEquals("张小明", c.get("name").getAsString());
        assertEquals("2", c.get("news").getAsString());
    }

    static int rows(ListView lv) {
        // Only data rows are counted: for example, 4 adapter items with 1 header and 1 footer
        // count as 2.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
