/*
 * Exercises the elective course screens as a student and the teacher course screens as a teacher,
 * against a local school server whose store lists the enrolled ids per course. Each test logs in
 * and enrols from the week-one list. It then enrols from the week-two detail screen reached
 * through the started intent. Finally it opens the record from the toolbar menu and checks the
 * read-only detail of the first recorded course. Helpers pick a tab and wait for its fragment's
 * RecyclerView, force layout to reach row views, and look up a course's student array in the
 * store.
 */
package com.selvabex.app.choiceclass;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.app.teaclass.ChoiceTeaMainActivity;
import com.selvabex.app.teaclass.DetailActivity;
import com.selvabex.app.teaclass.TeaDetailActivity;
import com.selvabex.app.teaclass.TeaMyActivity;
import com.selvabex.base.activity.BaseActivity;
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

/** Elective courses (students) and teacher courses, as the personal centre opens them. */
@RunWith(RobolectricTestRunner.class)
public class CourseChoiceTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * kind names the array under "courses", here "elective" or "teacher". Returns the live
     * students array, so ids can be added to it, or null for an unknown course id.
     */
    private JsonArray students(String kind, String id) {
        for (JsonElement e : server.store().data.getAsJsonObject("courses").getAsJsonArray(kind)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("coursesid").getAsString().equals(id)) return c.getAsJsonArray("students");
        }
        return null;
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // Fails at once if the intent starts a different activity than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The week tab's course list, once it shows rows. */
    private static RecyclerView week(Activity main, int tab) {
        TabLayout tabs = main.findViewById(R.id.choice_tab);
        // The pager has one tab per week, two in all.
        waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(tab).select();
        ViewPager pager = main.findViewById(R.id.choice_view_pager);
        Fragment f = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> f.getView() != null);
        RecyclerView rv = f.getView().findViewById(R.id.choice_fragment_recycler);
        // Waits until data has arrived and at least one row is laid out.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    private static View row(RecyclerView rv, int row) {
        // Forces a 480x800 layout so the RecyclerView binds row holders;
        // findViewHolderForAdapterPosition finds only bound, attached rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    private static TextView text(RecyclerView rv, int row, int id) {
        return row(rv, row).findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The toolbar's 记录 menu opens the user's record; its first course opens read-only. */
    private static Activity record(BaseActivity main, Class<? extends Activity> type, int rows) {
        // The toolbar menu item with id 1 opens the record. The record list must reach the given
        // row count; tapping the first row's name opens DetailActivity, which is returned once its
        // title loads.
        click(main.toolbar.findViewById(1));
        Activity my = open(type, shadowOf(main).getNextStartedActivity());
        RecyclerView list = my.findViewById(R.id.public_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        click(row(list, 0).findViewById(R.id.selected_item_name));
        DetailActivity detail = open(DetailActivity.class, shadowOf(my).getNextStartedActivity());
        waitFor(() -> !text(detail, R.id.choice_detail_title).isEmpty());
        return detail;
    }

    @Test
    public void studentEnrolsFromListAndDetailAndSeesTheRecord() {
        login("s001", "stu");
        ChoiceClassMainActivity main = Robolectric.buildActivity(ChoiceClassMainActivity.class, new Intent()).setup().get();
        RecyclerView week1 = week(main, 0);
        assertEquals(4, week1.getAdapter().getItemCount());
        assertEquals("机器人编程", text(week1, 0, R.id.choice_fragment_title).getText().toString());
        // The num field shows enrolled/capacity, so course 101 already has one student before
        // s001.
        assertEquals("1/30", text(week1, 0, R.id.choice_fragment_num).getText().toString());
        // Row 3's state button is hidden.
        assertEquals(View.INVISIBLE, text(week1, 3, R.id.choice_fragment_state).getVisibility());

        click(text(week1, 0, R.id.choice_fragment_state));
        // Enrolling raises the count to 2/30 and stores s001 under course 101.
        waitFor(() -> text(week1, 0, R.id.choice_fragment_num).getText().toString().equals("2/30"));
        assertEquals("已选课", text(week1, 0, R.id.choice_fragment_state).getText().toString());
        assertTrue(students("elective", "101").contains(new com.google.gson.JsonPrimitive("s001")));

        // Adding s003 straight into course 102's students makes the tap fail with the full-course
        // alert; after OK the row shows 人数已满.
        students("elective", "102").add("s003");
        click(text(week1, 1, R.id.choice_fragment_state));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals("该课程人数已满，选课失败", ((TextView) full.findViewById(android.R.id.message)).getText().toString());
        click(full.findViewById(android.R.id.button1));
        waitFor(() -> text(week1, 1, R.id.choice_fragment_state).getText().toString().equals("人数已满"));

        RecyclerView week2 = week(main, 1);
        click(row(week2, 0));
        // Row taps start the detail for a result, so the intent comes from
        // getNextStartedActivityForResult.
        ChoiceDetailActivity detail = open(ChoiceDetailActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // Week two's first course has 0 of 25 places taken before enrolment.
        waitFor(() -> text(detail, R.id.choice_detail_num).equals("0/25"));
        click(detail, R.id.choice_detail_state);
        waitFor(() -> text(detail, R.id.choice_detail_state).equals("已选课"));
        assertEquals("选课成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1/25", text(detail, R.id.choice_detail_num));

        // s001's record now holds two courses, and the first is 机器人编程 from week one.
        Activity record = record(main, StuMyActivity.class, 2);
        assertEquals("机器人编程", text(record, R.id.choice_detail_title));
        assertEquals("已选课", text(record, R.id.choice_detail_state));
    }

    @Test
    public void teacherPicksFromListAndDetailAndSeesTheRecord() {
        login("t003", "tea");
        ChoiceTeaMainActivity main = Robolectric.buildActivity(ChoiceTeaMainActivity.class, new Intent()).setup().get();
        RecyclerView week1 = week(main, 0);
        assertEquals("信息技术培训", text(week1, 0, R.id.choice_fragment_title).getText().toString());
        click(text(week1, 0, R.id.choice_fragment_state));
        // Picking raises the first teacher course to 1/15.
        waitFor(() -> text(week1, 0, R.id.choice_fragment_state).getText().toString().equals("已选课"));
        assertEquals("1/15", text(week1, 0, R.id.choice_fragment_num).getText().toString());

        RecyclerView week2 = week(main, 1);
        click(row(week2, 0));
        TeaDetailActivity detail = open(TeaDetailActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        click(detail, R.id.choice_detail_state);
        waitFor(() -> text(detail, R.id.choice_detail_state).equals("已选课"));
        // Course 202 already had one teacher, so the count becomes 2/10 and t003 is stored.
        assertEquals("2/10", text(detail, R.id.choice_detail_num));
        assertTrue(students("teacher", "202").contains(new com.google.gson.JsonPrimitive("t003")));

        Activity record = record(main, TeaMyActivity.class, 2);
        assertEquals("信息技术培训", text(record, R.id.choice_detail_title));
    }
}
