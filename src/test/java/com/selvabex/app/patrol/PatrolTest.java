package com.selvabex.app.patrol;

import static com.selvabex.testing.Testing.click;
import static com.selvabex.testing.Testing.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.bean.DateBean;
import com.selvabex.dujiangyan.R;
import com.selvabex.testing.Testing;
import com.selvabex.view.multi.MultiPictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = Testing.startServer();
        Testing.login("t001", "tea");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Testing.stopServer(server);
    }

    /** Teaching patrol: date, slot, quick mark of a one-teacher class (rows scrolled through after it), then a teacher's record with photo, and its deletion. */
    @Test
    public void teachingPatrol() throws Exception {
        morePlaces("classlist");
        ActivityController<PatrolClassOneActivity> screen = Robolectric.buildActivity(PatrolClassOneActivity.class, new Intent()).setup();
        PatrolClassOneActivity tab = screen.get();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pop_list) != null);
        ShadowDialog.getLatestDialog().dismiss();
        click(tab, R.id.bar_menu);
        pickDate(2026, 12, 2);
        pick(1);
        assertEquals("上午第2节", ((TextView) tab.findViewById(R.id.bar_title)).getText().toString());
        RecyclerView list = page(tab);
        assertEquals("教师:钱老师", text(row(list, 0), R.id.patrol_item_site));

        click(row(list, 0).findViewById(R.id.patrol_type_one));
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("状态:正常", text(row(list, 0), R.id.patrol_item_state));
        assertEquals("正常", teacherState(record("tea", "1", "2026/12/02"), "2003"));
        scrollThrough(list);

        Intent request = openRedact(list);
        RedactActivity redact = show(RedactActivity.class, request);
        click(redact, 1);
        assertEquals("请选择巡查状态", ShadowToast.getTextOfLatestToast());
        click(redact, R.id.patrol_choose_type);
        pick(0);
        Testing.type(redact, R.id.redact_content_edit, "迟到五分钟");
        addAlbumPhoto(redact, R.id.patrol_redact_multi);
        finishWith(screen, request, redact);
        assertEquals("状态:已巡查", text(row(list, 1), R.id.patrol_item_state));
        JsonObject rec = record("tea", "2", "2026/12/02");
        assertEquals("异常", teacherState(rec, "2001"));
        assertEquals("迟到五分钟", rec.getAsJsonObject("teachers").getAsJsonObject("2001").get("content").getAsString());
        assertEquals(1, rec.getAsJsonArray("images").size());

        click(tab, R.id.bar_title);
        pick(1);
        loaded();
        list = page(tab);
        redact = show(RedactActivity.class, openRedact(list));
        MultiPictureView saved = redact.findViewById(R.id.redact_del_multi);
        assertEquals(1, saved.getList().size());
        click(((android.view.ViewGroup) saved.getChildAt(0)).getChildAt(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_dialog_ok));
        until(() -> saved.getList().isEmpty());
        assertEquals(0, record("tea", "2", "2026/12/02").getAsJsonArray("images").size());
    }

    /** Teaching patrol when the server fails on the slots: its toast, and the progress dialog closes; the records refused for a session ended elsewhere: the server's message. */
    @Test
    public void teachingPatrolServerError() {
        server.store().data.add("patrol_times", new JsonObject());
        Robolectric.buildActivity(PatrolClassOneActivity.class, new Intent()).setup();
        until(() -> "数据出差了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.store().userByName("t001").addProperty("session_key", "elsewhere"); // logged in on another phone
        Robolectric.buildActivity(PatrolMainActivity.class, new Intent()).setup();
        until(() -> "登录已失效,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Office/room patrol: quick mark a one-teacher room (rows scrolled through after it), the detail of a two-teacher room (one left at 正常, one 异常) with photo, then an eight-teacher office, a remark typed in its last row. */
    @Test
    public void roomPatrol() throws Exception {
        morePlaces("roomlist");
        ActivityController<PatrolTabActivity> screen = Robolectric.buildActivity(PatrolTabActivity.class, new Intent()).setup();
        PatrolTabActivity tab = screen.get();
        RecyclerView list = page(tab);
        assertEquals("微机室一", text(row(list, 0), R.id.patrol_boss_name));
        click(row(list, 0).findViewById(R.id.patrol_type_one));
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("状态:已巡查", text(row(list, 0), R.id.patrol_item_state));
        scrollThrough(list);
        assertEquals("", text(row(list, 0), R.id.patrol_item_site));

        click(row(list, 1).findViewById(R.id.patrol_item_layout));
        Intent request = started(PatrolDetailActivity.class);
        PatrolDetailActivity detail = show(PatrolDetailActivity.class, request);
        assertEquals((int) (48 * detail.getResources().getDisplayMetrics().density), detail.toolbar.getHeight());
        RecyclerView teachers = detail.findViewById(R.id.redact_tea_list);
        until(() -> teachers.getChildCount() == 2);
        click(teachers.getChildAt(1).findViewById(R.id.patrol_tea_three));
        ((TextView) teachers.getChildAt(1).findViewById(R.id.patrol_tea_content)).setText("不在岗");
        addAlbumPhoto(detail, R.id.patrol_redact_multi);
        finishWith(screen, request, detail);
        assertEquals("状态:已巡查", text(row(list, 1), R.id.patrol_item_state));
        JsonObject rec = record("room", "12", null);
        assertEquals("正常", teacherState(rec, "2001"));
        assertEquals("异常", teacherState(rec, "2003"));
        assertEquals(1, rec.getAsJsonArray("images").size());

        ViewPager pager = tab.findViewById(R.id.recycler_viewPager);
        pager.setCurrentItem(1);
        RecyclerView offices = pager.getChildAt(1).findViewById(R.id.public_recycler);
        until(() -> offices.getChildCount() > 0);
        click(row(offices, 0).findViewById(R.id.patrol_item_layout));
        request = started(PatrolDetailActivity.class);
        String date = request.<DateBean>getParcelableExtra("title_tag").getValue();
        PatrolDetailActivity eight = show(PatrolDetailActivity.class, request);
        RecyclerView all = eight.findViewById(R.id.redact_tea_list);
        until(() -> all.getChildCount() == 8);
        TextView last = all.getChildAt(7).findViewById(R.id.patrol_tea_content);
        last.requestFocus();
        last.setText("请假");
        all.requestLayout(); // on a device the keyboard and the typing lay the list out again
        settle();
        assertEquals(8, all.getChildCount());
        finishWith(screen, request, eight);
        JsonObject office = record("room", "21", date).getAsJsonObject("teachers");
        assertEquals(8, office.size());
        assertTrue(office.toString().contains("请假"));
    }

    /** Records: 异常 of a date page by page (the second page asked again after the network failed), then 优异 picked while the list still scrolls to its end, whose photo opens in MultPicShowActivity. */
    @Test
    public void patrolRecords() {
        String photo = server.store().saveFile("p.jpg", new byte[]{1, 2, 3});
        record("room", "21", "2026/12/01").getAsJsonArray("images").add(photo);
        PatrolMainActivity main = Robolectric.buildActivity(PatrolMainActivity.class, new Intent()).setup().get();
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        click(main, 1);
        pickDate(2026, 12, 1);
        RecyclerView list = main.findViewById(R.id.public_recycler);
        until(() -> list.getAdapter().getItemCount() == 11);
        System.setProperty("dujiangyan.server", "http://127.0.0.1:1/Service2.svc"); // nothing listens there: the load-more fails
        list.smoothScrollToPosition(10);
        until(() -> "网络异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("dujiangyan.server", server.url());
        list.smoothScrollToPosition(0);
        settle();
        list.smoothScrollToPosition(10);
        until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        synchronized (server.store()) { // the server answers neither the tab nor the scroll before both are made
            click(main, R.id.patrol_top_two);
            list.smoothScrollToPosition(0);
            settle();
            list.smoothScrollToPosition(11);
            settle();
        }
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("卫老师", text(list.getChildAt(0), R.id.patrol_boss_name));
        MultiPictureView pics = list.getChildAt(0).findViewById(R.id.patrol_item_multi);
        click(((android.view.ViewGroup) pics.getChildAt(0)).getChildAt(0));
        Intent shown = started(MultPicShowActivity.class);
        assertEquals(MultPicShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(photo, shown.getStringArrayListExtra("album_singe_uri").get(0));
    }

    /** 新增巡查's grade and class list: a class marked 正常 keeps its mark when its grade is closed and opened again. */
    @Test
    public void classListKeepsAMark() {
        PatrolClassActivity screen = Robolectric.buildActivity(PatrolClassActivity.class, new Intent()).setup().get();
        RecyclerView list = screen.findViewById(R.id.public_recycler);
        until(() -> list.getChildCount() == 2);
        View grade = row(list, 0).findViewById(R.id.stu_grid_parent_name);
        click(grade);
        click(row(list, 1).findViewById(R.id.patrol_type_one));
        assertEquals("状态:正常", text(row(list, 1), R.id.patrol_item_state));
        click(grade);
        click(grade);
        assertEquals("状态:正常", text(row(list, 1), R.id.patrol_item_state));
    }

    /** Twelve more one-teacher places (钱老师) after the first grade's, more than the screen shows. */
    private void morePlaces(String kind) {
        JsonArray places = server.store().data.getAsJsonArray("patrol_grades").get(0).getAsJsonObject().getAsJsonArray(kind);
        for (int i = 0; i < 12; i++) {
            JsonObject place = places.get(0).getAsJsonObject().deepCopy();
            place.addProperty("classid", String.valueOf(100 + i));
            place.addProperty("classname", "加" + i);
            place.getAsJsonArray("teachers").get(0).getAsJsonObject().addProperty("teacherid", "2003");
            place.getAsJsonArray("teachers").get(0).getAsJsonObject().addProperty("teachername", "钱老师");
            places.add(place);
        }
    }

    /** Scrolls to the list's end and back a little at a time, so rows that leave are bound again to those that come; no row offers its quick mark already checked. */
    private static void scrollThrough(RecyclerView list) {
        for (int step : new int[]{100, -100}) {
            for (int i = 0; i < 20; i++) {
                list.scrollBy(0, step);
                settle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    RadioButton quick = list.getChildAt(c).findViewById(R.id.patrol_type_one);
                    assertFalse(quick.getVisibility() == View.VISIBLE && quick.isChecked());
                }
            }
        }
    }

    /** Row 1 (two teachers): the name chooser picks 王老师; the intent TeaFragment starts RedactActivity with. */
    private static Intent openRedact(RecyclerView list) {
        click(row(list, 1).findViewById(R.id.patrol_item_layout));
        pick(0);
        return started(RedactActivity.class);
    }

    /** Starts the screen and waits for its first reply (its progress dialog closed). */
    private static <T extends Activity> T show(Class<T> cls, Intent intent) {
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        loaded();
        return screen;
    }

    /** Waits for the progress dialog now showing to close. */
    private static void loaded() {
        Dialog progress = ShadowDialog.getLatestDialog();
        until(() -> !progress.isShowing());
    }

    /** Taps 完成, waits for the save, hands the result back to the caller's fragment and brings the caller back on top. */
    private static void finishWith(ActivityController<?> caller, Intent request, Activity screen) {
        click(screen, 1);
        until(screen::isFinishing);
        shadowOf(caller.get()).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        caller.pause().resume();
        settle();
    }

    /** The next activity of that class started (those started before it are passed over). */
    private static Intent started(Class<?> cls) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** The + of the picture view, 相册, and the album answering with one picture. */
    private void addAlbumPhoto(Activity screen, int multi) throws Exception {
        File file = File.createTempFile("patrol", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        MultiPictureView view = screen.findViewById(multi);
        click(view.getChildAt(view.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popu_select_two));
        Intent album = started(AlbumOneActivity.class);
        Photo photo = new Photo();
        photo.setPath(file.getPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));
        assertEquals(1, view.getList().size());
    }

    private static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        click(dialog.findViewById(R.id.set));
    }

    /** Picks the item of the list window now showing. */
    private static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.pop_list);
        list.performItemClick(null, position, position);
        settle();
    }

    /** The first tab's list, once the grades have come. */
    private static RecyclerView page(Activity tab) {
        ViewPager pager = tab.findViewById(R.id.recycler_viewPager);
        until(() -> pager.getChildCount() > 0);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.public_recycler);
        until(() -> list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject record(String type, String classid, String date) {
        for (com.google.gson.JsonElement e : (JsonArray) server.store().data.get("patrol_records")) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("type").getAsString().equals(type) && rec.get("classid").getAsString().equals(classid)
                    && (date == null || rec.get("date").getAsString().equals(date))) {
                return rec;
            }
        }
        throw new AssertionError("no " + type + " record of " + classid);
    }

    private static String teacherState(JsonObject rec, String teacherid) {
        return rec.getAsJsonObject("teachers").getAsJsonObject(teacherid).get("state").getAsString();
    }

    /** Lets the app's delayed work and layout run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void until(java.util.function.BooleanSupplier cond) {
        waitFor(() -> {
            settle();
            return cond.getAsBoolean();
        });
    }
}
