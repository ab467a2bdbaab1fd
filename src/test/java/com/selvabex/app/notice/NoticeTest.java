/*
 * Robolectric tests cover notices against a local SchoolServer: writing one with a picture to two
 * teachers, a recipient opening one, the sender seeing who read it, and the inbox paging. Notices
 * for the later tests are put straight into the server's store through sent, so no UI is needed to
 * create them. The helper inbox waits until the first page is shown. In xlist, notice i sits at
 * adapter position i + 1, and the count holds two extra rows. badge calls getnoticenum through
 * Retrofit on the test thread to read the unread count.
 */
package com.selvabex.app.notice;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.model.NticeNumReq;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import schoolserver.SchoolServer;

/** A teacher writes a notice; a recipient opens it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The inbox as the personal centre opens it (UserOaFragment.setDanger, request 1102), once its first page is in. */
    private static NoticeActivity inbox(int rows) {
        NoticeActivity inbox = Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup().get();
        // Two of xlist's rows are not notices, so they are subtracted before comparing with the
        // expected notice count.
        waitFor(() -> inbox.xlist.getCount() - 2 == rows);
        return inbox;
    }

    /** The row of notice i (from 0) as the list draws it. */
    private static View row(NoticeActivity inbox, int i) {
        // Passing a null convertView makes the adapter build a fresh row, read whether or not it
        // is on screen; the + 1 skips the leading non-notice position.
        return inbox.xlist.getAdapter().getView(i + 1, null, inbox.xlist);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** getnoticenum's private_notice count for the logged-in user. */
    private static String badge() throws Exception {
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.getnoticenum = new NticeNumReq();
        // execute() runs the call synchronously, so the reply is ready before parsing.
        String reply = RetrofitGenerator.getApiService().getnoticenum(env).execute().body().body.getnoticenumResponse.getnoticenumResult;
        for (JsonElement e : new Gson().fromJson(reply, JsonObject.class).getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("type").getAsString().equals("private_notice")) {
                return e.getAsJsonObject().get("typenum").getAsString();
            }
        }
        // Failing with the raw reply shows what the server sent when no private_notice entry
        // exists.
        throw new AssertionError(reply);
    }

    @Test
    public void teacherWritesANoticeToTwoTeachersWithAPicture() throws Exception {
        login("t001", "tea");
        NoticeActivity inbox = inbox(1);
        // The toolbar view with id 1 starts NoticeAddActivity, captured below as the next started
        // activity.
        inbox.toolbar.findViewById(1).performClick();
        NoticeAddActivity add = Robolectric.buildActivity(NoticeAddActivity.class, shadowOf(inbox).getNextStartedActivity()).setup().get();
        type(add, R.id.edit_title_et, "家长会");
        type(add, R.id.edit_content_et, "周五下午三点开家长会");

        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.edit_news_add_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent album = shadowOf(add).getNextStartedActivity();
        assertEquals(AlbumOneActivity.class.getName(), album.getComponent().getClassName());
        File picture = File.createTempFile("pic", ".jpg");
        // A few bytes give the picked Photo a real file path.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Photo photo = new Photo();
        photo.setPath(picture.getPath());
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(photo);
        // This delivers the album's answer to the add screen as if AlbumOneActivity had returned
        // the list under "album_tag".
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", picked));
        assertEquals(1, add.add_mult.getList().size());

        add.toolbar.findViewById(1).performClick();
        // Sending with no recipient chosen only raises this toast.
        waitFor(() -> "请选择接收人".equals(ShadowToast.getTextOfLatestToast()));

        // The contacts dialog appears only after its data loads, so the previous dialog is kept to
        // detect the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        add.findViewById(R.id.edit_contacts_chooes).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog contacts = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("赵主任", contacts.getItems()[0].toString());
        assertEquals("张小明(学生)", contacts.getItems()[2].toString());
        contacts.clickOnItem(0);
        // Items 0 and 1 are both chosen, which the counter shows as 已选2人.
        contacts.clickOnItem(1);
        assertEquals("已选2人", add.selected_num.getText().toString());
        add.toolbar.findViewById(1).performClick();
        waitFor(add::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonArray notices = server.store().data.getAsJsonArray("notices");
        // The newest stored notice is the last array element and should carry the one uploaded
        // image.
        assertEquals(1, notices.get(notices.size() - 1).getAsJsonObject().getAsJsonArray("images").size());

        // Each pair is a login and that teacher's expected inbox size; in both inboxes the new
        // notice is row 0.
        for (String[] teacher : new String[][]{{"t002", "1"}, {"t003", "2"}}) {
            login(teacher[0], "tea");
            View first = row(inbox(Integer.parseInt(teacher[1])), 0);
            assertEquals("家长会", text(first, R.id.notice_item_title));
            // The info text begins with the sender's name, followed by a space.
            assertEquals("王老师", text(first, R.id.notice_item_info).split(" ")[0]);
            assertEquals("未读", text(first, R.id.notice_item_state));
        }
    }

    /** A notice of t001's in the stand-in, as add_notice stores it; to is the recipients' read states as JSON. */
    private void sent(int id, String content, String images, String to) {
        // JSON is assembled by concatenation, so images must already be quoted JSON strings, or ""
        // for none. The title becomes 校运会 plus the id; for example, 78 gives 校运会78.
        server.store().data.getAsJsonArray("notices").add(new Gson().fromJson("{\"id\": " + id + ", \"sender\": \"2001\","
                + " \"title\": \"校运会" + id + "\", \"content\": \"" + content + "\", \"date\": \"2026-12-10 08:00\","
                + " \"images\": [" + images + "], \"to\": " + to + "}", JsonObject.class));
    }

    @Test
    public void recipientOpensANotice() throws Exception {
        String url = server.store().saveFile("field.jpg", new byte[]{4, 5, 6});
        // The to map gives recipient 2002 the read state "0", which counts as unread.
        sent(77, "周一上午举行校运会", "\"" + url + "\"", "{\"2002\": \"0\"}");
        login("t002", "tea");
        assertEquals("1", badge());

        NoticeActivity inbox = inbox(1);
        // Adapter position 1 is notice 0.
        inbox.xlist.performItemClick(row(inbox, 0), 1, 0);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("周一上午举行校运会", ((TextView) detail.findViewById(R.id.notice_detail_content)).getText().toString());
        MultiPictureView pictures = detail.findViewById(R.id.notice_detail_pics);
        // Pictures in the detail dialog load asynchronously.
        waitFor(() -> pictures.getChildCount() == 1);
        assertEquals(url, pictures.getList().get(0));
        waitFor(() -> "已读".equals(text(row(inbox, 0), R.id.notice_item_state)));
        // Opening the notice marks it read, so the unread count drops from 1 to 0.
        assertEquals("0", badge());
        assertEquals(Activity.RESULT_OK, shadowOf(inbox).getResultCode());
    }

    @Test
    public void senderSeesWhoReadASentNotice() {
        // One of two recipients has read it, which the list shows as 已读 1/2.
        sent(78, "请准时参加", "", "{\"2002\": \"1\", \"2003\": \"0\"}");
        login("t001", "tea");
        NoticeActivity inbox = inbox(1);
        // The toolbar view with id 2 switches the list to sent notices.
        inbox.toolbar.findViewById(2).performClick();
        // The title check keeps the test from passing on the inbox row shown before the switch.
        waitFor(() -> inbox.xlist.getCount() - 2 == 1 && "校运会78".equals(text(row(inbox, 0), R.id.notice_item_title)));
        assertEquals("已读 1/2", text(row(inbox, 0), R.id.notice_item_state));
        inbox.xlist.performItemClick(row(inbox, 0), 1, 0);
        TextView readers = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.notice_detail_readers);
        waitFor(() -> readers.getVisibility() == View.VISIBLE);
        assertEquals("赵主任  已读\n钱老师  未读", readers.getText().toString());
    }

    @Test
    public void inboxLoadsMorePageByPage() {
        // Twelve notices get ids 100 to 111.
        for (int i = 0; i < 12; i++) {
            sent(100 + i, "第" + i + "条", "", "{\"2002\": \"0\"}");
        }
        login("t002", "tea");
        // Ten rows are expected on the first page.
        NoticeActivity inbox = inbox(10);
        // Notices are listed newest first, so id 111 comes first.
        assertEquals("校运会111", text(row(inbox, 0), R.id.notice_item_title));
        // The last adapter position is the load-more footer.
        View footer = inbox.xlist.getAdapter().getView(inbox.xlist.getCount() - 1, null, inbox.xlist);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // Tapping the footer loads the remaining two, and the oldest, id 100, ends at row 11.
        waitFor(() -> inbox.xlist.getCount() - 2 == 12);
        assertEquals("校运会100", text(row(inbox, 11), R.id.notice_item_title));
        assertEquals(View.GONE, footer.getVisibility());
    }
}
