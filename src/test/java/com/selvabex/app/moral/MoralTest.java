/*
 * Exercises duty checks, their review and class scoring end to end under Robolectric against a
 * local SchoolServer that is started and stopped around each test. Native graphics mode lets
 * colourOfToday draw the calendar into a bitmap and read real pixel colours, so the test can tell
 * an unchecked, a checked and a reviewed day apart. Helpers log a user in through the personal
 * centre, open a child screen and locate or tap today's calendar cell. Each child screen is built
 * from the Intent its parent recorded, and its result is delivered back by hand after the child is
 * paused or destroyed. Tests also edit the server's JSON store directly, to fix the starting state
 * or to check what was saved.
 */
package com.selvabex.app.moral;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvabex.app.EditTextActivity;
import com.selvabex.app.HomeActivity;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.login.UserAdmin;
import com.selvabex.app.moral.bean.MoralInit;
import com.selvabex.app.moral_patrol.MoralGradeActivity;
import com.selvabex.app.moral_patrol.MoralGradeAdapter;
import com.selvabex.app.moral_patrol.MoralProMainActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.utils.InitUtils;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import schoolserver.SchoolServer;

/** Duty checks and their review, class scoring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoralTest {
    /**
     * Colours of today's calendar cell as the tests expect them: red before any check, orange once
     * checked and awaiting review, green once reviewed.
     */
    static final int RED = Color.rgb(176, 63, 79), ORANGE = Color.rgb(255, 165, 0), GREEN = Color.rgb(51, 173, 48);
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Logs in and opens the personal centre (HomeActivity's 个人中心 tab) once it has the user's rights from the stand-in. */
    static ActivityController<HomeActivity> centre(String username) {
        login(username, "tea");
        // An empty UserAdmin is stored first, so the wait below ends only when rights fetched for
        // this login arrive, not ones left over from an earlier user.
        UserPreferences.getInstance().saveUserAdmin(new UserAdmin());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        click(home.get(), R.id.main_bottom_user);
        // Rights load asynchronously after the user tab is opened, so the test waits until the
        // moral-check rights are non-empty.
        waitFor(() -> !UserPreferences.getInstance().getUserAdmin().getMoralCheckRight().isEmpty());
        return home;
    }

    /** Taps an entry of the personal centre; returns what it started for a result (request 1102). */
    static IntentForResult open(ActivityController<HomeActivity> home, int entry) {
        click(home.get(), entry);
        IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, so a request code that carries extra bits in its
        // upper half still matches 1102.
        assertEquals(1102, started.requestCode & 0xffff);
        // Pausing the centre leaves only the child screen active, as when the system moves to a
        // new activity.
        home.pause();
        return started;
    }

    /** x and y of today's cell in the shown month: its centre, and a point above the day's number. */
    private static float[] today(CalendarCard card) {
        CustomDate d = new CustomDate();
        // The cell index is the column of the month's first day, as DateUtil gives it, plus the
        // day minus one: with a first-day column of 3 and today the 10th, the index is 12, which
        // is row 1, column 5.
        int index = DateUtil.getWeekDayFromDate(d.year, d.month) + d.day - 1;
        // Cells are square, sized by whichever of six rows or seven columns fits the card first;
        // the integer division drops any remainder pixels.
        float cell = Math.min(card.getHeight() / 6, card.getWidth() / 7);
        // Continuing index 12: x is 5.5 cells, the centre y is 1.5 cells and the upper sample y is
        // 1.2 cells.
        return new float[]{(index % 7 + 0.5f) * cell, (index / 7 + 0.5f) * cell, (index / 7 + 0.2f) * cell};
    }

    static int colourOfToday(CalendarCard card) {
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        // The card is drawn into an offscreen bitmap, which yields real pixels only under native
        // graphics mode.
        card.draw(new Canvas(bitmap));
        float[] p = today(card);
        // The colour is read at the upper point, away from the centre where the day's number is
        // drawn.
        return bitmap.getPixel((int) p[0], (int) p[2]);
    }

    static void tapToday(CalendarCard card) {
        float[] p = today(card);
        // A down and an up at the same point 10 ms apart make one tap on the cell centre.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    /** Moves a seed check on today to another day, so today is unchecked whatever day the test runs. */
    private void noCheckToday() {
        for (JsonElement c : server.store().data.getAsJsonArray("moralChecks")) {
            // Stored dates use the same text form as CustomDate.toString, so a plain string
            // comparison finds today's check.
            if (c.getAsJsonObject().get("date").getAsString().equals(new CustomDate().toString())) {
                c.getAsJsonObject().addProperty("date", "2026/10/01");
            }
        }
    }

    /** The text of view id in row position of the list (laid out on the screen). */
    static String row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null while the row is not laid out, so a waitFor over it keeps polling instead
        // of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void dutyTeacherChecksToday() {
        noCheckToday();
        IntentForResult toCalendar = open(centre("t001"), R.id.user_oa_moral);
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class, toCalendar.intent).setup();
        CalendarCard card = calendar.get().findViewById(R.id.calendar_card);
        // Today must start red; the calendar fetches its checks asynchronously, so the colour is
        // polled.
        waitFor(() -> colourOfToday(card) == RED);

        tapToday(card);
        IntentForResult toSheet = shadowOf(calendar.get()).getNextStartedActivityForResult();
        assertEquals(MoralAddActivity.class.getName(), toSheet.intent.getComponent().getClassName());
        // Tapping a day also saves that date in preferences under moral_date, which the later
        // screens read.
        assertEquals(new CustomDate().toString(), UserPreferences.getInstance().getMoralDate("moral_date"));
        calendar.pause();
        ActivityController<MoralAddActivity> sheet = Robolectric.buildActivity(MoralAddActivity.class, toSheet.intent).setup();
        RecyclerView rows = sheet.get().findViewById(R.id.moral_add_recycler);
        // Row 0 is a time-slot heading and row 1 the first check item beneath it.
        waitFor(() -> "学生到校".equals(row(rows, 1, R.id.moral_child_name)));
        assertEquals("07:30-08:10 早读", row(rows, 0, R.id.selected_item_name));

        click(rows.findViewHolderForAdapterPosition(1).itemView);
        IntentForResult toNote = shadowOf(sheet.get()).getNextStartedActivityForResult();
        sheet.pause();
        ActivityController<MoralAddDoActivity> note = Robolectric.buildActivity(MoralAddDoActivity.class, toNote.intent).setup();
        // The note editor opens with the item's default text.
        assertEquals("学生到校一切正常", ((EditText) note.get().findViewById(R.id.moral_edit_content)).getText().toString());
        type(note.get(), R.id.moral_edit_content, "学生按时到校");
        click(note.get().toolbar.findViewById(1));
        waitFor(() -> note.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(note.get()).getResultCode());
        // The note screen is torn down before its result goes back, in the order the system would
        // use.
        note.pause().stop().destroy();

        // The result carries no data; the sheet is expected to reload on resume and show the new
        // note.
        shadowOf(sheet.get()).receiveResult(toNote.intent, Activity.RESULT_OK, null);
        sheet.resume();
        waitFor(() -> "学生按时到校".equals(row(rows, 1, R.id.moral_child_contenttype)));
        // The toolbar's first child leaves the sheet, which must report RESULT_OK to the calendar.
        click(sheet.get().toolbar.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(sheet.get()).getResultCode());
        sheet.pause().stop().destroy();

        shadowOf(calendar.get()).receiveResult(toSheet.intent, Activity.RESULT_OK, null);
        calendar.resume();
        // Once the calendar reloads, the checked day turns orange.
        waitFor(() -> colourOfToday(card) == ORANGE);
        calendar.get().finish();
        assertEquals(Activity.RESULT_OK, shadowOf(calendar.get()).getResultCode());
    }

    @Test
    public void leaderReviewsADayAndTheDutyTeacherReadsIt() {
        noCheckToday();
        String today = new CustomDate().toString();
        // Adds a check for today that is awaiting review, with one note on item 201, for the
        // leader to review.
        server.store().data.getAsJsonArray("moralChecks").add(JsonParser.parseString("{'id':'501','date':'" + today
                + "','slot':1,'state':'已检查待审核','adddate':'" + today + " 08:00','suggestion':'','mark':1,"
                + "'notes':{'201':{'content':'学生按时到校','username':'王老师'}}}"));
        ActivityController<HomeActivity> leader = centre("t002");
        TextView badge = leader.get().findViewById(R.id.user_oa_moral_tag);
        // The leader's badge shows while a check awaits review.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        IntentForResult toList = open(leader, R.id.user_oa_moral_admin);
        ActivityController<MoralMainActivity> main = Robolectric.buildActivity(MoralMainActivity.class, toList.intent).setup();
        RecyclerView days = main.get().findViewById(R.id.moral_main_recycler);
        // The list shows 16 rows at first and 18 once a further page has loaded.
        waitFor(() -> days.getAdapter().getItemCount() == 16);
        // Waits until the server has recorded that the leader read the check list, which must
        // happen before the badge can clear later.
        waitFor(() -> server.store().userByName("t002").has("read")
                && server.store().userByName("t002").getAsJsonObject("read").has("administrationcheck"));
        // Points the client at a local address where nothing answers and rebuilds it, so the next
        // page load fails and shows a toast.
        System.setProperty("dujiangyan.server", "http://127.0.0.1:9/Service2.svc");
        InitUtils.initWcf();
        int toasts = ShadowToast.shownToastCount();
        days.smoothScrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Restores the real server address and rebuilds the client again.
        System.setProperty("dujiangyan.server", server.url());
        InitUtils.initWcf();
        for (int to : new int[]{0, 15}) {
            // Scrolling to the top and back to the bottom retries the page load now that the
            // server answers.
            days.smoothScrollToPosition(to);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        waitFor(() -> days.getAdapter().getItemCount() == 18);

        click(main.get().toolbar.findViewById(1));
        IntentForResult toFilter = shadowOf(main.get()).getNextStartedActivityForResult();
        // The filter screen is started with request code 1202.
        assertEquals(1202, toFilter.requestCode);
        main.pause();
        ActivityController<AdminCalendarActivity> filter = Robolectric.buildActivity(AdminCalendarActivity.class, toFilter.intent).setup();
        CustomDate d = new CustomDate();
        for (int id : new int[]{R.id.moral_start_date, R.id.moral_end_date}) {
            ((DatePicker) filter.get().findViewById(id)).updateDate(d.year, d.month - 1, d.day);
        }
        click(filter.get().toolbar.findViewById(1));
        assertEquals(Activity.RESULT_OK, shadowOf(filter.get()).getResultCode());
        Intent range = shadowOf(filter.get()).getResultIntent();
        // The range comes back in the same text form as CustomDate.toString.
        assertEquals(today, range.getStringExtra("start_time"));
        filter.pause().stop().destroy();
        shadowOf(main.get()).receiveResult(toFilter.intent, Activity.RESULT_OK, range);
        main.resume();
        // Filtered to today, the list holds two rows and the first shows today's check.
        waitFor(() -> days.getAdapter().getItemCount() == 2 && ("巡查时间：" + today).equals(row(days, 0, R.id.moral_admin_name)));
        assertEquals("未审核", row(days, 0, R.id.moral_admin_type));

        click(days.findViewHolderForAdapterPosition(0).itemView);
        IntentForResult toReview = shadowOf(main.get()).getNextStartedActivityForResult();
        main.pause();
        ActivityController<MoralAdminActivity> review = Robolectric.buildActivity(MoralAdminActivity.class, toReview.intent).setup();
        RecyclerView rows = review.get().findViewById(R.id.moral_add_recycler);
        // Row 4 holds the note from the seeded check once the review screen has loaded it.
        waitFor(() -> "学生按时到校".equals(row(rows, 4, R.id.moral_child_contenttype)));
        // The review action asks for an opinion in a separate text screen before anything is
        // submitted.
        click(review.get().toolbar.findViewById(1));
        IntentForResult toOpinion = shadowOf(review.get()).getNextStartedActivityForResult();
        assertEquals(EditTextActivity.class.getName(), toOpinion.intent.getComponent().getClassName());
        review.pause();
        ActivityController<EditTextActivity> opinion = Robolectric.buildActivity(EditTextActivity.class, toOpinion.intent).setup();
        type(opinion.get(), R.id.edit_text_content, "早读秩序良好");
        click(opinion.get().toolbar.findViewById(1));
        Intent typed = shadowOf(opinion.get()).getResultIntent();
        opinion.pause().stop().destroy();
        // Returning the typed opinion submits the review, after which the review screen finishes
        // by itself.
        shadowOf(review.get()).receiveResult(toOpinion.intent, Activity.RESULT_OK, typed);
        review.resume();
        waitFor(() -> review.get().isFinishing());
        // The check added at the start of this test sits at index 16 in the store.
        JsonObject day = server.store().data.getAsJsonArray("moralChecks").get(16).getAsJsonObject();
        assertEquals("已审核", day.get("state").getAsString());
        assertEquals("早读秩序良好", day.get("suggestion").getAsString());
        review.pause().stop().destroy();
        shadowOf(main.get()).receiveResult(toReview.intent, Activity.RESULT_OK, null);
        main.resume();
        waitFor(() -> "已审核".equals(row(days, 0, R.id.moral_admin_type)));
        assertEquals("审核意见：早读秩序良好", row(days, 0, R.id.moral_admin_content));
        main.get().finish();
        // The list screen's own result code is passed back to the centre, which then refreshes and
        // hides the badge.
        shadowOf(leader.get()).receiveResult(toList.intent, shadowOf(main.get()).getResultCode(), null);
        waitFor(() -> badge.getVisibility() == View.GONE);
        main.pause().stop().destroy();

        IntentForResult toCalendar = open(centre("t001"), R.id.user_oa_moral);
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class, toCalendar.intent).setup();
        CalendarCard card = calendar.get().findViewById(R.id.calendar_card);
        // The duty teacher's calendar now shows today green.
        waitFor(() -> colourOfToday(card) == GREEN);
        tapToday(card);
        // A reviewed day opens the detail screen, started without a result.
        Intent toDetail = shadowOf(calendar.get()).getNextStartedActivity();
        assertEquals(MoralDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        calendar.pause();
        MoralDetailActivity detail = Robolectric.buildActivity(MoralDetailActivity.class, toDetail).setup().get();
        RecyclerView read = detail.findViewById(R.id.moral_add_recycler);
        waitFor(() -> "学生按时到校".equals(row(read, 1, R.id.moral_child_contenttype)));
        assertEquals("早读秩序良好", ((TextView) detail.findViewById(R.id.moral_add_yj)).getText().toString());
        // The detail screen offers no submit action.
        assertNull(detail.toolbar.findViewById(1));
    }

    @Test
    public void classScoringWithinTheRangeWithPhotos() throws Exception {
        ActivityController<HomeActivity> home = centre("t001");
        click(home.get(), R.id.user_oa_moral_patrol_one);
        // Class scoring is started without a result.
        Intent toItems = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MoralProMainActivity.class.getName(), toItems.getComponent().getClassName());
        home.pause();
        ActivityController<MoralProMainActivity> items = Robolectric.buildActivity(MoralProMainActivity.class, toItems).setup();
        RecyclerView list = items.get().findViewById(R.id.public_recycler);
        waitFor(() -> "教室卫生".equals(row(list, 0, R.id.selected_item_name)));
        click(items.get().toolbar.findViewById(1));
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(2026, 11, 1);
        click(dates.findViewById(R.id.set));
        assertEquals("2026年12月01日", ((TextView) items.get().toolbar.findViewById(1)).getText().toString());
        // The list reloads for the new date, so its first holder is awaited again.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_item_name));
        IntentForResult toGrades = shadowOf(items.get()).getNextStartedActivityForResult();
        items.pause();
        ActivityController<MoralGradeActivity> grades = Robolectric.buildActivity(MoralGradeActivity.class, toGrades.intent).setup();
        RecyclerView rows = grades.get().findViewById(R.id.public_recycler);
        waitFor(() -> "七年级".equals(row(rows, 0, R.id.contacts_group_name)));
        // Checking the first group and then the bottom button opens the scoring screen for that
        // group.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contacts_group_check_box));
        click(grades.get(), R.id.public_recycler_del);
        IntentForResult toScore = shadowOf(grades.get()).getNextStartedActivityForResult();
        grades.pause();
        ActivityController<com.selvabex.app.moral_patrol.MoralAddActivity> score =
                Robolectric.buildActivity(com.selvabex.app.moral_patrol.MoralAddActivity.class, toScore.intent).setup();
        // The score starts at 10, which is also the maximum: 12 is refused with a toast.
        assertEquals("10", ((EditText) score.get().findViewById(R.id.moral_add_score)).getText().toString());
        type(score.get(), R.id.moral_add_score, "12");
        type(score.get(), R.id.moral_add_edit, "地面干净");
        click(score.get().toolbar.findViewById(1));
        assertEquals("巡查分数不能大于：10", ShadowToast.getTextOfLatestToast());
        type(score.get(), R.id.moral_add_score, "9.56");
        // Input keeps at most one decimal place and cuts off the rest: 9.56 becomes 9.5, not 9.6.
        assertEquals("9.5", ((EditText) score.get().findViewById(R.id.moral_add_score)).getText().toString());

        // Storage permissions are granted so choosing from the album is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MultiPictureView photos = score.get().findViewById(R.id.moral_add_multi);
        // The first child of the picture view opens the source dialog.
        click(photos.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        IntentForResult toAlbum = shadowOf(score.get()).getNextStartedActivityForResult();
        assertEquals(AlbumOneActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        // Instead of running the album screen, an 8 by 8 JPEG is written to a temp file and
        // returned as the album result under album_tag.
        File jpg = File.createTempFile("desk", ".jpg");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(jpg));
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo(jpg.getPath(), jpg.getName()));
        shadowOf(score.get()).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", picked));
        // Submitting uploads the score, text and photo; the screen finishes with RESULT_OK on
        // success.
        click(score.get().toolbar.findViewById(1));
        waitFor(() -> score.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(score.get()).getResultCode());
        score.pause().stop().destroy();

        shadowOf(grades.get()).receiveResult(toScore.intent, Activity.RESULT_OK, null);
        grades.resume();
        // Waits until the grade list marks the first class of the first group as scored.
        waitFor(() -> "true".equals(((MoralGradeAdapter) rows.getAdapter()).getDatas().get(0).getClasslist().get(0).getIscheck()));
        // Expanding the group shows the entry in row 1 and the score in row 2.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contacts_group_layout));
        waitFor(() -> "9.5".equals(row(rows, 2, R.id.pro_contacts_score)));
        assertEquals("王老师", row(rows, 1, R.id.pro_contacts_name));
        assertEquals("地面干净", row(rows, 1, R.id.pro_item_content));
        MultiPictureView shown = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pro_image_multi);
        // Tapping the inner view of the first picture opens the picture viewer with a list of
        // URLs.
        click(((ViewGroup) shown.getChildAt(0)).getChildAt(0));
        Intent toPicture = shadowOf(grades.get()).getNextStartedActivity();
        assertEquals(MultPicShowActivity.class.getName(), toPicture.getComponent().getClassName());
        // Fetching the first URL must yield exactly the bytes uploaded, which checks the upload
        // and the serving of the picture together.
        try (InputStream in = new URL(toPicture.getStringArrayListExtra("album_singe_uri").get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(jpg.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void refusals() {
        centre("t001");
        AdminCalendarActivity filter = Robolectric.buildActivity(AdminCalendarActivity.class, new Intent()).setup().get();
        ((DatePicker) filter.findViewById(R.id.moral_start_date)).updateDate(2026, 11, 2);
        ((DatePicker) filter.findViewById(R.id.moral_end_date)).updateDate(2026, 10, 30);
        click(filter.toolbar.findViewById(1));
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());

        // With this day and item, saving a note is refused because the day is already reviewed.
        UserPreferences.getInstance().saveMoralDate("moral_date", "2026/11/02");
        MoralInit item = new MoralInit("学生到校", "201", "", "已检查", "王老师", "值班行政1", false);
        MoralAddDoActivity note = Robolectric.buildActivity(MoralAddDoActivity.class,
                new Intent().putExtra("object_tag", item)).setup().get();
        click(note.toolbar.findViewById(1));
        waitFor(() -> "该日已审核，不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(note.isFinishing());

        IntentForResult toList = open(centre("t002"), R.id.user_oa_moral_admin);
        // Changing the stored session key on the server makes the client's key stale, so the next
        // request reports the login as expired.
        server.store().userByName("t002").addProperty("session_key", "elsewhere"); // logged in on another phone
        Robolectric.buildActivity(MoralMainActivity.class, toList.intent).setup();
        waitFor(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
