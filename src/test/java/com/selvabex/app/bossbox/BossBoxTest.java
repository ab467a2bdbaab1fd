/*
 * Drives the principal's mailbox screens against a local school server whose JSON store the tests
 * edit and read directly. Each test starts logged out. The guest test adds ten letters, then
 * checks paging to twelve rows, the detail dialog, and the letter editor's validation and
 * submission. The boss test logs in as teacher t002 and opens the management screen from the
 * toolbar. There it publishes, forbids, replies to and deletes letters, then checks what a guest
 * sees. Helpers find letters by id, force list layout to reach a row's view, and replay a pull-up
 * gesture.
 */
package com.selvabex.app.bossbox;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.Base;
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

/** The principal's mailbox, as the personal centre opens it (no extras, no login check). */
@RunWith(RobolectricTestRunner.class)
public class BossBoxTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
        logout();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Clears every static login holder so the mailbox opens as a guest; the fields are static, so
     * they would otherwise keep a previous test's login.
     */
    private static void logout() {
        Variables.userInfo = null;
        Base.user = null;
        Variables.isBoss = null;
    }

    private JsonArray letters() {
        // Gson returns the stored array itself, so letters added here go into the server's data.
        return server.store().data.getAsJsonObject("bossbox").getAsJsonArray("letters");
    }

    private JsonObject letter(String id) {
        // A linear scan by string id that returns null when no letter has that id; the delete
        // check relies on the null.
        for (JsonElement e : letters()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.refresh_lv)).getRefreshableView();
    }

    private static int rows(Activity a) {
        // Unwraps the header/footer adapter so only letters are counted.
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(Activity a, int index) {
        ListView lv = list(a);
        // Scrolls the row into view and forces a 480x800 layout so the ListView creates child
        // views. Children exist only for visible positions, so the index is offset by the first
        // visible position.
        lv.setSelection(index + lv.getHeaderViewsCount());
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        return lv.getChildAt(index + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    private static String status(Activity a, int index) {
        return ((TextView) row(a, index).findViewById(R.id.status_tv)).getText().toString();
    }

    private static Activity open(Class<? extends Activity> type) {
        Activity a = Robolectric.buildActivity(type, new Intent()).setup().get();
        // Waits until the first page has loaded at least one letter.
        waitFor(() -> !list(a).getAdapter().isEmpty() && rows(a) > 0);
        return a;
    }

    /** A finger pulls the list up from its end and lets go. */
    private static void pullUp(Activity a) {
        View v = a.findViewById(R.id.refresh_lv);
        // Lays the list out with its last row in view so the pull starts at the end.
        row(a, rows(a) - 1);
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}};
        // All events share one timestamp, and the y path 300→200→20 pulls upward by 280 px.
        for (int[] m : moves) v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
    }

    @Test
    public void anyoneReadsAndWritesLetters() {
        // Clones letter 9001 ten times with ids 8000 to 8009, so guests have more than one page.
        // The last added, 新留言9, shows first.
        for (int i = 0; i < 10; i++) {
            JsonObject l = letter("9001").deepCopy();
            l.addProperty("id", String.valueOf(8000 + i));
            l.addProperty("words_content", "新留言" + i);
            letters().add(l);
        }
        BossBoxActivity box = (BossBoxActivity) open(BossBoxActivity.class);
        assertEquals(10, rows(box));
        // Guests do not get the management button.
        assertEquals(View.GONE, box.findViewById(R.id.right_tv).getVisibility());
        TextView first = row(box, 0).findViewById(R.id.words_content);
        assertEquals("留言内容:新留言9", first.getText().toString());

        pullUp(box);
        // Twelve means the ten clones plus the two stored letters a guest can see; the toast
        // reports that every letter has loaded.
        waitFor(() -> rows(box) == 12);
        assertEquals("全部留言加载完成", ShadowToast.getTextOfLatestToast());

        // A tap at position 1 shows no dialog, while position 13 opens the detail of a letter with
        // the principal's reply; positions count the list's header views.
        list(box).performItemClick(null, 1, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        list(box).performItemClick(null, 13, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("希望学校图书馆周末也能开放。", ((TextView) detail.findViewById(R.id.letter_tv)).getText().toString());
        assertEquals("已安排周六上午开放。", ((TextView) detail.findViewById(R.id.reply_tv)).getText().toString());
        click(detail.findViewById(R.id.ok));

        // Writing a letter needs no login.
        click(box, R.id.letter_edit_tv);
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(LetterEditActivity.class.getName(), next.getComponent().getClassName());
        LetterEditActivity edit = Robolectric.buildActivity(LetterEditActivity.class, next).setup().get();
        int before = letters().size();
        type(edit, R.id.name_et, "家长王");
        // Content made only of spaces is rejected like empty content, and nothing is added to the
        // store.
        type(edit, R.id.content_et, "   ");
        click(edit, R.id.right_tv);
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, letters().size());

        type(edit, R.id.mail_et, "wang@example.com");
        type(edit, R.id.content_et, "希望增加课后托管。");
        click(edit, R.id.right_tv);
        // A valid letter finishes the editor and is appended at the old end of the array with
        // status "0".
        waitFor(edit::isFinishing);
        assertEquals("留言成功,请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject sent = letters().get(before).getAsJsonObject();
        assertEquals("希望增加课后托管。", sent.get("words_content").getAsString());
        assertEquals("wang@example.com", sent.get("mail").getAsString());
        assertEquals("0", sent.get("status").getAsString());
    }

    @Test
    public void bossRepliesPublishesForbidsAndDeletes() {
        login("t002", "tea");
        BossBoxActivity box = (BossBoxActivity) open(BossBoxActivity.class);
        // Teacher t002 counts as the boss, so the management button appears once that check
        // returns.
        waitFor(() -> box.findViewById(R.id.right_tv).getVisibility() == View.VISIBLE);
        click(box, R.id.right_tv);
        ManageBoxActivity manage = Robolectric.buildActivity(ManageBoxActivity.class, shadowOf(box).getNextStartedActivity()).setup().get();
        // The management list shows all three stored letters, including forbidden 9003 in row 0.
        waitFor(() -> rows(manage) == 3);
        assertEquals("当前状态:禁止", status(manage, 0));

        // Tapping row 0 expands its action menu.
        list(manage).performItemClick(row(manage, 0), 1, 0);
        assertEquals(View.VISIBLE, row(manage, 0).findViewById(R.id.pull_menu).getVisibility());
        // release_tv toggles the status. On forbidden 9003 it publishes, setting "1"; on published
        // 9002 it forbids, setting "0".
        click(row(manage, 0).findViewById(R.id.release_tv));
        waitFor(() -> letter("9003").get("status").getAsString().equals("1") && status(manage, 0).equals("当前状态:发布"));

        click(row(manage, 0).findViewById(R.id.reply_tv));
        waitFor(() -> true);
        Dialog replyDialog = ShadowDialog.getLatestDialog();
        ((EditText) replyDialog.findViewById(R.id.popu_edit)).setText("下学期起增加两个窗口。");
        click(replyDialog.findViewById(R.id.popu_ok));
        // The reply is saved to the store first and then shown on the row.
        waitFor(() -> letter("9003").get("reply_content").getAsString().equals("下学期起增加两个窗口。"));
        waitFor(() -> ((TextView) row(manage, 0).findViewById(R.id.reply_content)).getText().toString().endsWith("两个窗口。"));

        click(row(manage, 1).findViewById(R.id.release_tv));
        waitFor(() -> letter("9002").get("status").getAsString().equals("0") && status(manage, 1).equals("当前状态:禁止"));
        // Row 2 is letter 9001; deleting it removes it from the store and shrinks the list to two.
        click(row(manage, 2).findViewById(R.id.delete_tv));
        waitFor(() -> letter("9001") == null && rows(manage) == 2);

        // After the changes, a guest sees only 9003 with the new reply under its prefix, since
        // 9002 is forbidden and 9001 is deleted.
        logout();
        BossBoxActivity guest = (BossBoxActivity) open(BossBoxActivity.class);
        assertEquals(1, rows(guest));
        assertEquals("校长回复:下学期起增加两个窗口。", ((TextView) row(guest, 0).findViewById(R.id.reply_content)).getText().toString());
    }
}
