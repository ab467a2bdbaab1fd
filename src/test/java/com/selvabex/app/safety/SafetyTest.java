/*
 * Robolectric tests drive the safety screens against a local SchoolServer that is started before
 * each test and stopped after it. The tests read and change its JSON store directly, both to
 * arrange data and to check what the screens sent. They cover four flows: scanning a place code
 * and answering its items as normal or abnormal, the admin's paged list of every teacher's checks,
 * one teacher reporting a hazard that a second user then approves, and lists loading a page again
 * after it failed. Helpers at the end feed back results from the scanner, the album and the picker
 * screens, tap dialog OK buttons and lay out RecyclerViews so their rows can be read.
 */
package com.selvabex.app.safety;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.app.album.Photo;
import com.selvabex.app.login.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.utils.InitUtils;
import com.selvabex.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import schoolserver.SchoolServer;

/** Safety checks by QR code, the admin view, hazard reports. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {
    /**
     * A fresh server is started for each test, and its store is shared with the screens: whatever
     * a test writes into it is what the screens load next.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
        // Camera and storage are granted before any screen opens, because the scan and album steps
        // below start activities that use them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so no server is left running into the next test.
        stopServer(server);
    }

    @Test
    public void scanPlaceCheckItemsAndSeeThemInOwnList() throws Exception {
        // The seed's checks move to a day long past, so today is unchecked and newest whatever day the test runs.
        for (JsonElement c : server.store().data.getAsJsonObject("safety").getAsJsonArray("checks")) {
            c.getAsJsonObject().addProperty("date", "2000/01/01");
        }
        // Logs in as teacher t001 with the role string "tea" that the other tests also use.
        login("t001", "tea");
        ActivityController<SafetyUserActivity> userC = open(SafetyUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SafetyUserActivity.class));
        SafetyUserActivity user = userC.get();
        // The scan button starts SafetyMainActivity. Its intent is kept as toMain so that a result
        // can be handed back to the user screen later.
        click(user, R.id.safety_user_scan);
        Intent toMain = shadowOf(user).getNextStartedActivity();
        ActivityController<SafetyMainActivity> mainC = open(SafetyMainActivity.class, toMain);
        SafetyMainActivity main = mainC.get();

        // A place the school doesn't know: the server's message.
        scanned(main, "{\"type\":\"safe\",\"address\":\"操场\",\"id\":\"9\"}");
        // Place id 9 is unknown to the server, so the server's message is expected as the latest
        // toast; the wait covers the time the reply takes.
        waitFor(() -> "找不到该地点".equals(ShadowToast.getTextOfLatestToast()));
        // A code that is not the app's: the rescan dialog, whose OK opens the scanner again.
        click(main, R.id.safety_top_rescan);
        // The rescan tap queued a new scanner intent for scanned() to take. A plain URL is not the
        // app's JSON code, so a dialog appears, and its OK queues the scanner once more for the
        // next scanned().
        scanned(main, "http://example.com/");
        ok();
        scanned(main, "{\"type\":\"safe\",\"address\":\"教学楼\",\"id\":\"1\"}");
        RecyclerView list = main.findViewById(R.id.safety_main_recycler);
        // Place 1 gives three item rows, and the top name changes to 教学楼 only after this
        // successful lookup.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("教学楼", ((TextView) main.findViewById(R.id.safety_top_name)).getText().toString());
        assertEquals("消防通道畅通", text(row(list, 0), R.id.safety_name));

        // Item 1 normal, asked twice: once cancelled (tapping another row brings no dialog back), then confirmed.
        click(row(list, 0).findViewById(R.id.safety_item_layout));
        // Tapping radio_true asks for confirmation. The negative button cancels it, and a tap on
        // row 2 must not raise a new dialog, which is checked by the latest dialog staying the
        // same object.
        click(row(list, 0).findViewById(R.id.radio_true));
        Dialog asked = ShadowDialog.getLatestDialog();
        click(((android.app.AlertDialog) asked).getButton(DialogInterface.BUTTON_NEGATIVE));
        click(row(list, 2).findViewById(R.id.safety_item_layout));
        assertSame(asked, ShadowDialog.getLatestDialog());
        click(row(list, 0).findViewById(R.id.radio_true));
        ok();
        // After the confirmed answer the radio stays checked and is disabled, so an answered item
        // cannot be changed from this list.
        waitFor(() -> ((RadioButton) row(list, 0).findViewById(R.id.radio_true)).isChecked()
                && !row(list, 0).findViewById(R.id.radio_true).isEnabled());

        // Item 2 abnormal: remark, check type, category and a photo.
        click(row(list, 1).findViewById(R.id.safety_item_layout));
        click(row(list, 1).findViewById(R.id.radio_false));
        // Choosing abnormal starts SafetyFalseDoActivity with object_tag "12", the same item id
        // that is later asserted on the stored check.
        Intent toFalse = shadowOf(main).getNextStartedActivity();
        assertEquals("12", toFalse.getStringExtra("object_tag"));
        SafetyFalseDoActivity abnormal = open(SafetyFalseDoActivity.class, toFalse).get();
        type(abnormal, R.id.safety_false_content, "插座松动");
        click(abnormal, R.id.safety_false_type);
        pick(abnormal, CheckTypeActivity.class, "专项检查");
        click(abnormal, R.id.safety_false_project_layout);
        pick(abnormal, SafetyTypeActivity.class, "用电安全");
        assertEquals("专项检查", text(abnormal.getWindow().getDecorView(), R.id.safety_false_type));
        addPhoto(abnormal, R.id.safety_false_mult);
        // Taps the toolbar view with id 1. The test then waits for the screen to finish before it
        // goes on.
        click(abnormal.toolbar.findViewById(1));
        waitFor(abnormal::isFinishing);
        // Pauses and resumes the list as if the abnormal screen had covered it, and only then
        // delivers RESULT_OK to it.
        mainC.pause().resume();
        shadowOf(main).receiveResult(toFalse, Activity.RESULT_OK, null);
        // Row 1 turns abnormal after the result, and row 0's earlier normal answer must still be
        // there after the refresh.
        waitFor(() -> ((RadioButton) row(list, 1).findViewById(R.id.radio_false)).isChecked());
        assertTrue(((RadioButton) row(list, 0).findViewById(R.id.radio_true)).isChecked());

        // The check is found by position, index 12 + 1 = 13. Changing the number of seed checks,
        // or the order of the two answers above, moves it.
        JsonObject check = server.store().data.getAsJsonObject("safety").getAsJsonArray("checks")
                .get(12 + 1).getAsJsonObject();
        assertEquals("12", check.get("itemid").getAsString());
        assertEquals("0", check.get("state").getAsString());
        assertEquals("插座松动", check.get("remark").getAsString());
        // Both fields are expected to be "2", the ids the test expects for 用电安全 and 专项检查 in the
        // two pickers.
        assertEquals("2", check.get("safetype").getAsString());
        assertEquals("2", check.get("checktype").getAsString());
        // The image field holds a URL that the server serves. Its bytes must be the 1, 2, 3 that
        // addPhoto wrote, so the upload arrived unaltered.
        URL url = new URL(check.getAsJsonArray("image").get(0).getAsString());
        assertArrayEquals(new byte[]{1, 2, 3}, url.openStream().readAllBytes());

        // The teacher's own list: today, the place; then its items.
        main.finish();
        // Finishing main and handing RESULT_OK to the user screen is what makes that screen load
        // its own list again.
        shadowOf(user).receiveResult(toMain, Activity.RESULT_OK, null);
        RecyclerView own = user.findViewById(R.id.safety_user_recycler);
        // Formatted as yyyy/MM/dd to match the group header. Because the seed checks were moved to
        // 2000/01/01, today's group is the newest and comes first.
        String today = DateUtils.getDateTime("yyyy/MM/dd");
        // The list is grouped: row 0 is a date header and row 1 a place under it. A count above 2
        // also allows for the older date group.
        waitFor(() -> own.getAdapter().getItemCount() > 2 && today.equals(text(row(own, 0), R.id.safety_user_group_name)));
        assertEquals("教学楼", text(row(own, 1), R.id.safety_user_child_name));
        click(row(own, 1).findViewById(R.id.safety_user_child_layout));
        SafetyUserDetailActivity detail = open(SafetyUserDetailActivity.class, shadowOf(user).getNextStartedActivity()).get();
        RecyclerView items = detail.findViewById(R.id.danger_admin_recycler);
        // Row 2 is the third item, which was never answered, so its state text is hidden.
        waitFor(() -> items.getAdapter().getItemCount() == 4);
        assertEquals("达标", text(row(items, 0), R.id.safety_user_detail_state));
        assertEquals("未达标", text(row(items, 1), R.id.safety_user_detail_state));
        assertEquals("巡查项目：用电安全", text(row(items, 1), R.id.safety_user_detail_type));
        assertEquals(View.GONE, row(items, 2).findViewById(R.id.safety_user_detail_state).getVisibility());
    }

    @Test
    public void adminViewPagesEveryTeachersChecks() {
        login("t001", "tea");
        SafetyAdminActivity admin = open(SafetyAdminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SafetyAdminActivity.class)).get();
        RecyclerView rv = admin.findViewById(R.id.danger_admin_recycler);
        // The first page shows 10 + 1 adapter items. After a failed load-more and a retry it shows
        // 12 + 1, with the toast saying everything is loaded.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 + 1);
        loadMoreAfterAFailure(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 12 + 1);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        // Row 0 is 王老师's check on 2026/11/12, and the last data row, index 11, belongs to 钱老师.
        assertEquals("王老师", text(row(rv, 0), R.id.danger_item_name));
        assertEquals("2026/11/12", text(row(rv, 0), R.id.danger_item_time));
        assertEquals("钱老师", text(row(rv, 11), R.id.danger_item_name));
        click(row(rv, 11).findViewById(R.id.danger_item_layout));
        // Opening row 11 passes its date as name_tag, its id "2" as id_tag and the boolean "tea"
        // as true.
        Intent detail = shadowOf(admin).getNextStartedActivity();
        assertEquals("2026/11/01", detail.getStringExtra("name_tag"));
        assertEquals("2", detail.getStringExtra("id_tag"));
        assertTrue(detail.getBooleanExtra("tea", false));
    }

    @Test
    public void hazardReportedThenApprovedByReportAdmin() throws Exception {
        login("t001", "tea");
        // The screens see t001's rights exactly as the server store holds them.
        rights("t001");
        Intent toMain = new Intent(RuntimeEnvironment.getApplication(), DangerMainActivity.class);
        ActivityController<DangerMainActivity> mainC = open(DangerMainActivity.class, toMain);
        DangerMainActivity main = mainC.get();
        TextView count = main.findViewById(R.id.count);
        // t001 starts with no reports of its own, so the count reads 0.
        waitFor(() -> "0".equals(count.getText().toString()));
        click(main.toolbar.findViewById(1));
        Intent toAdd = shadowOf(main).getNextStartedActivity();
        DangerAddActivity add = open(DangerAddActivity.class, toAdd).get();
        type(add, R.id.danger_conten_edit, "走廊灯不亮");
        // With no place entered the screen only shows a toast. The store still holds just the one
        // seed report, so nothing was sent.
        click(add.toolbar.findViewById(1));
        assertEquals("请填写隐患地点", ShadowToast.getTextOfLatestToast());
        JsonArray reports = server.store().data.getAsJsonObject("safety").getAsJsonArray("reports");
        assertEquals(1, reports.size());
        type(add, R.id.danger_place, "二楼走廊");
        addPhoto(add, R.id.danger_add_mult);
        click(add.toolbar.findViewById(1));
        waitFor(add::isFinishing);
        // The main screen is paused and resumed as if the add screen had covered it, before the
        // result is delivered.
        mainC.pause().resume();
        shadowOf(main).receiveResult(toAdd, Activity.RESULT_OK, null);
        RecyclerView mine = main.findViewById(R.id.danger_user_recycler);
        // After the report is saved the list holds the new report plus one more adapter item, and
        // the count reads 1.
        waitFor(() -> mine.getAdapter().getItemCount() == 2 && "1".equals(count.getText().toString()));
        assertEquals("二楼走廊: 走廊灯不亮", text(row(mine, 0), R.id.danger_item_content));

        // The same toMain intent is opened again as t002. The visible appbar shows that t002's
        // stored rights allow the audit entry.
        login("t002", "tea");
        rights("t002");
        DangerMainActivity boss = open(DangerMainActivity.class, toMain).get();
        assertEquals(View.VISIBLE, boss.findViewById(R.id.danger_user_appbar_layout).getVisibility());
        click(boss, R.id.maintain_audit_do);
        DangerAdminActivity handle = open(DangerAdminActivity.class, shadowOf(boss).getNextStartedActivity()).get();
        RecyclerView all = handle.findViewById(R.id.danger_admin_recycler);
        // The admin list holds both reports plus one more adapter item.
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        click(row(all, 0).findViewById(R.id.danger_item_layout));
        DangerDetailActivity detail = open(DangerDetailActivity.class, shadowOf(handle).getNextStartedActivity()).get();
        // An unhandled report shows 未检查, and exactly one picture, the one uploaded above.
        assertEquals("未检查", text(detail.getWindow().getDecorView(), R.id.danger_detail_time));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.danger_detail_mult)).getChildCount());
        click(detail.toolbar.findViewById(1));
        ok();
        waitFor(detail::isFinishing);
        // Index 0 is the seed report and index 1 the one added by this test, so the approval must
        // have set state 已处理 on index 1.
        assertEquals("已处理", reports.get(1).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void hazardListsAskAgainForAPageThatFailed() {
        login("t001", "tea");
        rights("t001");
        JsonArray reports = server.store().data.getAsJsonObject("safety").getAsJsonArray("reports");
        // Eleven copies of report 0 get ids 500 to 510 and userid 2001. With the seed report the
        // admin list then has 12 entries, and the own list has 11, one page more than 10.
        for (int i = 0; i < 11; i++) {
            JsonObject own = reports.get(0).getAsJsonObject().deepCopy();
            own.addProperty("id", String.valueOf(500 + i));
            own.addProperty("userid", "2001");
            reports.add(own);
        }
        DangerMainActivity main = open(DangerMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DangerMainActivity.class)).get();
        RecyclerView mine = main.findViewById(R.id.danger_user_recycler);
        // The own list first shows a page of 10 + 1. After the failed attempt and the retry it
        // shows all 11 + 1.
        waitFor(() -> mine.getAdapter().getItemCount() == 10 + 1);
        loadMoreAfterAFailure(mine);
        waitFor(() -> mine.getAdapter().getItemCount() == 11 + 1);

        click(main, R.id.maintain_audit_do);
        DangerAdminActivity handle = open(DangerAdminActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView all = handle.findViewById(R.id.danger_admin_recycler);
        waitFor(() -> all.getAdapter().getItemCount() == 10 + 1);
        loadMoreAfterAFailure(all);
        // The admin list reaches 12 + 1: the eleven copies plus the seed report.
        waitFor(() -> all.getAdapter().getItemCount() == 12 + 1);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls the list to its end while no server can be reached (the load-more fails), then back up and to the end again with the server there. */
    private void loadMoreAfterAFailure(RecyclerView rv) {
        // The number of WcfManager log entries is counted first, so that one more entry shows the
        // failed request was made.
        int failed = ShadowLog.getLogsForTag("WcfManager").size();
        // initWcf is called after each change of this property so the new address takes effect.
        System.setProperty("dujiangyan.server", "http://127.0.0.1:1/Service2.svc"); // nothing listens there
        InitUtils.initWcf();
        // Lets the main looper run queued work for one second of fake time before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolling far past the bottom reaches the end of the list, which starts the load-more
        // against the unreachable address.
        rv.smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> ShadowLog.getLogsForTag("WcfManager").size() > failed);
        // The real server address is restored. The list is scrolled up and then down again so it
        // reaches its end once more and asks again for the page that failed.
        System.setProperty("dujiangyan.server", server.url());
        InitUtils.initWcf();
        rv.smoothScrollBy(0, -5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        rv.smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Stores the user's rights as the personal centre does after get_user_right. */
    private void rights(String username) {
        // Gson maps the user's "rights" JSON from the store onto UserAdmin before it is saved.
        UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(
                server.store().userByName(username).get("rights"), UserAdmin.class));
    }

    /** Taps the picture grid's add cell, then 相册, and hands back one picked photo (bytes 1, 2, 3). */
    static void addPhoto(Activity activity, int multId) throws Exception {
        ViewGroup mult = activity.findViewById(multId);
        // The add cell is taken to be the last child of the picture grid.
        click(mult.getChildAt(mult.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        // The temp file holds only the three bytes 1, 2, 3. It is not a real image; upload tests
        // read these bytes back.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Photo p = new Photo();
        p.setPath(photo.getPath());
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(p);
        // Answers the album activity the screen just started, passing the picked photo under
        // album_tag.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("album_tag", picked));
    }

    /** The scanner (started for result on open and on rescan) hands back this text. */
    private static void scanned(SafetyMainActivity main, String text) {
        Intent scan = shadowOf(main).getNextStartedActivity();
        // Fails unless the latest started activity is the scanner. The text goes back under
        // "result", and the looper is idled so the screen handles it before the test goes on.
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker the screen started, taps the row of that name and hands its result back. */
    private static void pick(Activity from, Class<? extends Activity> picker, String name) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity list = open(picker, started).get();
        RecyclerView rv = list.findViewById(R.id.maintain_tag_recycler);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        // The loop stops before the last adapter position. Every row whose text matches is tapped,
        // and if none matches, the finishing assertion fails.
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            if (name.equals(text(row(rv, i), R.id.tag_item_txt))) {
                click(row(rv, i).findViewById(R.id.tag_item_txt));
            }
        }
        assertTrue(list.isFinishing());
        // The picker's own result code and intent are passed back unchanged to the screen that
        // started it.
        shadowOf(from).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Taps OK on the dialog shown last. */
    static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Handles both AppCompat and framework AlertDialogs; any other dialog type fails the cast.
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static View row(RecyclerView rv, int pos) {
        // Lays the list out 480 wide and 5000 tall so that enough rows get view holders. A
        // position without a holder returns null, and reading itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View parent, int id) {
        // Throws if the id is missing under parent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
