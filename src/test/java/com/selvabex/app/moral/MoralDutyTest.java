package com.selvabex.app.moral;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvabex.app.login.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import schoolserver.SchoolServer;

/** Issue 7, job 1: the duty teacher's calendar, today's sheet, one note submitted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoralDutyTest {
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

    /** Logs in and stores the rights as the personal centre does from get_user_right. */
    static void signIn(SchoolServer server, String username) {
        login(username, "tea");
        UserPreferences.getInstance().saveUserAdmin(
                new Gson().fromJson(server.store().userByName(username).get("rights"), UserAdmin.class));
    }

    /** x and y of today's cell in the shown month: its centre, and a point above the day's number. */
    private static float[] today(CalendarCard card) {
        CustomDate d = new CustomDate();
        int index = DateUtil.getWeekDayFromDate(d.year, d.month) + d.day - 1;
        float cell = Math.min(card.getHeight() / 6, card.getWidth() / 7);
        return new float[]{(index % 7 + 0.5f) * cell, (index / 7 + 0.5f) * cell, (index / 7 + 0.2f) * cell};
    }

    static int colourOfToday(CalendarCard card) {
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        float[] p = today(card);
        return bitmap.getPixel((int) p[0], (int) p[2]);
    }

    static void tapToday(CalendarCard card) {
        float[] p = today(card);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    /** The text of view id in row position of the list (laid out on the screen). */
    static String row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void dutyTeacherChecksToday() {
        signIn(server, "t001");
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent()).setup();
        CalendarCard card = calendar.get().findViewById(R.id.calendar_card);
        waitFor(() -> colourOfToday(card) == RED);

        tapToday(card);
        IntentForResult toSheet = shadowOf(calendar.get()).getNextStartedActivityForResult();
        assertEquals(MoralAddActivity.class.getName(), toSheet.intent.getComponent().getClassName());
        assertEquals(new CustomDate().toString(), UserPreferences.getInstance().getMoralDate("moral_date"));
        calendar.pause();
        ActivityController<MoralAddActivity> sheet = Robolectric.buildActivity(MoralAddActivity.class, toSheet.intent).setup();
        RecyclerView rows = sheet.get().findViewById(R.id.moral_add_recycler);
        waitFor(() -> "学生到校".equals(row(rows, 1, R.id.moral_child_name)));
        assertEquals("07:30-08:10 早读", row(rows, 0, R.id.selected_item_name));

        click(rows.findViewHolderForAdapterPosition(1).itemView);
        IntentForResult toNote = shadowOf(sheet.get()).getNextStartedActivityForResult();
        sheet.pause();
        ActivityController<MoralAddDoActivity> note = Robolectric.buildActivity(MoralAddDoActivity.class, toNote.intent).setup();
        assertEquals("学生到校一切正常", ((EditText) note.get().findViewById(R.id.moral_edit_content)).getText().toString());
        type(note.get(), R.id.moral_edit_content, "学生按时到校");
        click(note.get().toolbar.findViewById(1));
        waitFor(() -> note.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(note.get()).getResultCode());
        note.pause().stop().destroy();

        shadowOf(sheet.get()).receiveResult(toNote.intent, Activity.RESULT_OK, null);
        sheet.resume();
        waitFor(() -> "学生按时到校".equals(row(rows, 1, R.id.moral_child_contenttype)));
        click(sheet.get().toolbar.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(sheet.get()).getResultCode());
        sheet.pause().stop().destroy();

        shadowOf(calendar.get()).receiveResult(toSheet.intent, Activity.RESULT_OK, null);
        calendar.resume();
        waitFor(() -> colourOfToday(card) == ORANGE);
    }
}
