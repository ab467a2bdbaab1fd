/*
 * Drives the repair-request and leave screens under Robolectric against a local SchoolServer,
 * which setUp starts and tearDown stops around each test. Each test logs in as one user and works
 * the screens by clicking views. Because Robolectric launches no activities itself, the test
 * builds each child screen from the recorded Intent and hands its result back to the parent by
 * hand. A second login then checks that the first user's submission shows up as a pending count
 * for another user. The started field links newRequest to save, so save must follow the newRequest
 * that opened the edit screen it is given.
 */
package com.selvabex.app.maintainnew;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.attennew.SubjectActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.model.NticeNumReq;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** A teacher files a repair request and asks for leave. */
@RunWith(RobolectricTestRunner.class)
public class MaintainAttendTest {
    /**
     * A fresh server per test, so data stored by one test is never seen by the next.
     */
    private SchoolServer server;
    /**
     * Written by newRequest and read by save, so the returned result is matched to the request
     * that opened the edit screen.
     */
    private Intent started;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The shown alert's item at that index is picked, once the alert is up. */
    private static void pick(int item) {
        // The alert can appear only after asynchronous work, so clicking before it shows would
        // reach no dialog or an earlier one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** 我要报修 → category 水电 → the edit screen it opens. */
    private MaintainEditActivity newRequest(MaintainNewActivity main) {
        // The toolbar action is looked up by the plain id 1 rather than a resource id.
        click(main.toolbar.findViewById(1));
        pick(0);
        // Robolectric only records the launch, so the edit screen is built here from that Intent.
        started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MaintainEditActivity.class, started).setup().get();
    }

    private void save(MaintainNewActivity main, MaintainEditActivity edit) {
        click(edit, R.id.edit_save);
        // Passes the edit screen's result to the list screen under the Intent that started it, as
        // the system would on return.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of row i of the repair list, as the list binds it. */
    private static String row(MaintainNewActivity main, int i, int id) {
        RecyclerView list = main.findViewById(R.id.maintain_recycler);
        // Creates and binds a holder directly rather than reading a laid-out row, so the text is
        // available even before the list has been laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherFilesARepairRequest() throws Exception {
        login("t001", "tea");
        MaintainNewActivity main = Robolectric.buildActivity(MaintainNewActivity.class, new Intent()).setup().get();
        // The list screen reports RESULT_OK as soon as it is set up, before any request is filed.
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());

        MaintainEditActivity edit = newRequest(main);
        assertEquals("水电: 报修内容", text(edit, R.id.edit_title));
        // Saving with no text must be refused with a toast, not sent.
        save(main, edit);
        waitFor(() -> "请填写报修内容".equals(ShadowToast.getTextOfLatestToast()));

        edit = newRequest(main);
        type(edit, R.id.edit_edit_text, "二楼水龙头漏水");
        // Leaving with back keeps the typed text, so the next new request opens with it already
        // filled in.
        click(edit, R.id.edit_back);
        assertTrue(edit.isFinishing());
        edit = newRequest(main);
        assertEquals("二楼水龙头漏水", text(edit, R.id.edit_edit_text));
        save(main, edit);
        waitFor(() -> "报修成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = main.findViewById(R.id.maintain_recycler);
        // Polls until the list has reloaded from the server and holds exactly the one request just
        // filed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("二楼水龙头漏水", row(main, 0, R.id.maintain_item_content));

        login("t002", "tea");
        MaintainNewActivity review = Robolectric.buildActivity(MaintainNewActivity.class, new Intent()).setup().get();
        // For the second user the pending count reaches 1 once the count is fetched.
        waitFor(() -> "1".equals(review.count.getText().toString()));
        click(review, R.id.maintain_audit_do);
        RecyclerView waiting = review.findViewById(R.id.maintain_recycler);
        waitFor(() -> waiting.getAdapter().getItemCount() == 1);
        // The info line of the waiting request starts with the filer's name.
        assertTrue(row(review, 0, R.id.maintain_item_info).startsWith("王老师"));
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.getnoticenum = new NticeNumReq();
        // Calls the notice-count service directly with an empty request body and reads the raw
        // result string it returns.
        String badges = RetrofitGenerator.getApiService().getnoticenum(env).execute().body().body.getnoticenumResponse.getnoticenumResult;
        assertTrue(badges, badges.contains("{\"type\":\"maintain\",\"typenum\":\"1\"}"));
    }

    @Test
    public void givenTextIsNotReplacedByTheDraft() {
        // A saved draft should fill the editor only when no text is passed in through the Intent.
        UserPreferences.getInstance().saveContent("草稿");
        Intent intent = new Intent().putExtra("object_tag", "报修内容").putExtra("name_tag", "已有内容");
        MaintainEditActivity edit = Robolectric.buildActivity(MaintainEditActivity.class, intent).setup().get();
        assertEquals("已有内容", text(edit, R.id.edit_edit_text));
        edit = Robolectric.buildActivity(MaintainEditActivity.class, new Intent()).setup().get();
        assertEquals("草稿", text(edit, R.id.edit_edit_text));
    }

    /** Taps a date row and sets that day in the date window. */
    private static void date(AttenNewActivity atten, int row, int day) {
        click(atten, row);
        // DatePicker months count from zero, so 11 is December; the set button confirms the chosen
        // day.
        ShadowDialog.getLatestDialog().<DatePicker>findViewById(R.id.date_picker).updateDate(2026, 11, day);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.set));
    }

    @Test
    public void teacherAsksForLeave() {
        login("t001", "tea");
        AttenNewActivity atten = Robolectric.buildActivity(AttenNewActivity.class, new Intent()).setup().get();
        click(atten, R.id.atten_type_layout);
        // Item 1 of the type list is the sick-leave type.
        pick(1);
        assertEquals("病假", text(atten, R.id.atten_type));
        date(atten, R.id.atten_start_layout, 21);
        date(atten, R.id.atten_end_layout, 22);
        assertEquals("2026年12月22日", text(atten, R.id.atten_end));
        type(atten, R.id.atten_reason, "发烧");
        click(atten.toolbar.findViewById(1));
        // Submitting without an approver is refused before anything is sent.
        waitFor(() -> "请选择审批人".equals(ShadowToast.getTextOfLatestToast()));

        click(atten, R.id.atten_approver_layout);
        Intent intent = shadowOf(atten).getNextStartedActivity();
        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        RecyclerView approvers = subject.findViewById(R.id.subject_recycler);
        // The holder at position 0 exists only after layout, so both it and the full count of two
        // approvers are awaited.
        waitFor(() -> approvers.findViewHolderForAdapterPosition(0) != null && approvers.getAdapter().getItemCount() == 2);
        TextView name = approvers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_item_name);
        assertEquals("赵主任", name.getText().toString());
        click(name);
        assertTrue(subject.isFinishing());
        // Picking a name finishes the picker; its result is forwarded by hand so the leave screen
        // shows the chosen approver.
        shadowOf(atten).receiveResult(intent, Activity.RESULT_OK, shadowOf(subject).getResultIntent());
        assertEquals("赵主任", text(atten, R.id.atten_approver));
        click(atten.toolbar.findViewById(1));
        waitFor(atten::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server keeps leaves under the maintain object; the first entry is the one just
        // submitted, with its dates stored in a different format from the one shown on screen.
        JsonObject leave = server.store().data.getAsJsonObject("maintain").getAsJsonArray("leaves").get(0).getAsJsonObject();
        // The fields are joined into one string so a mismatch shows every field at once.
        assertEquals("2001 2 2002 2026/12/21 2026/12/22 发烧", leave.get("user").getAsString() + " " + leave.get("typeid").getAsString()
                + " " + leave.get("approver").getAsString() + " " + leave.get("startdate").getAsString() + " "
                + leave.get("enddate").getAsString() + " " + leave.get("reason").getAsString());

        login("t002", "tea");
        AttenNewActivity approver = Robolectric.buildActivity(AttenNewActivity.class, new Intent()).setup().get();
        // The approver sees one leave waiting once the count is fetched.
        waitFor(() -> "1".equals(text(approver, R.id.atten_count)));
    }
}
