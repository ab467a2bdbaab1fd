/*
 * Drives UploadNewsActivity end to end against an in-process SchoolServer and checks what each
 * upload stores among the server's news items. setUp starts the server, logs in teacher t001,
 * grants camera and storage permissions and only then builds the activity; tearDown stops the
 * server. Each test fills the form. The helpers pick, cancelFirstList and uploadTo tap the toolbar
 * item and the dialogs it opens in order. They run the main looper until the background replies
 * have landed. uploadTo compares the server's item count before and after, so a successful upload
 * must add exactly one item.
 */
package com.selvabex.app.updata;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.app.EditTextActivity;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.glide.FileCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import schoolserver.SchoolServer;

/** Uploading news: title, text, photos from the album and the camera with descriptions, to a school or class column. */
@RunWith(RobolectricTestRunner.class)
public class UploadNewsTest {
    /**
     * Read by uploadTo through store() to count and fetch news items; setUp sets this field and
     * upload afresh for every test.
     */
    private SchoolServer server;
    private UploadNewsActivity upload;

    @Before
    public void setUp() {
        server = startServer();
        // Login happens before the activity is built, so Variables.userInfo is already set when
        // the screen starts; the login helper fails the test if it stays null.
        login("t001", "tea");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity exists, so any permission check made during setup or on the
        // camera and album taps already passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload = Robolectric.buildActivity(UploadNewsActivity.class, new Intent(app, UploadNewsActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void photosFromAlbumAndCameraWithADescriptionGoToASchoolColumn() throws Exception {
        type(upload, R.id.news_title_name_edit, "科技节");
        File picked = new File(upload.getCacheDir(), "album1.jpg");
        // The picked file is given content so the path handed back as the album result names a
        // real file in the activity's cache folder.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(picked.getPath(), "album1.jpg"));
        ShadowActivity.IntentForResult album = pick(R.id.album);
        assertEquals(AlbumOneActivity.class.getName(), album.intent.getComponent().getClassName());
        // Delivered as if AlbumOneActivity had returned, with the Photo list under the extra
        // "album_tag".
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));

        ShadowActivity.IntentForResult camera = pick(R.id.take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera reply intent carries nothing, so the photo is written to
        // FileCamera.photo_camera first; its bytes {4, 5} are later compared with what the server
        // serves at the second URL.
        Files.write(new File(FileCamera.photo_camera).toPath(), new byte[]{4, 5});
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        ListView pics = upload.findViewById(R.id.pic_listview);
        // Rows are added asynchronously. The wait ends once both are shown: the album photo at 0,
        // the camera photo at 1.
        waitFor(() -> pics.getAdapter().getCount() == 2);
        // Tapping row 1 opens EditTextActivity with that position; the reply's position and
        // content then set that row's description.
        shadowOf(pics).performItemClick(1);
        Intent edit = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(EditTextActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("position", -1));
        shadowOf(upload).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("position", 1).putExtra("content", "发明展台"));
        // A null convertView makes the adapter build a fresh row, so the text read comes from its
        // data rather than a recycled view.
        View row = pics.getAdapter().getView(1, null, pics);
        assertEquals("发明展台", ((TextView) row.findViewById(R.id.pic_desp)).getText().toString());

        // Backs out of the school-column list once before the real upload; uploadTo then starts
        // again from the menu.
        cancelFirstList(R.id.school_new);
        type(upload, R.id.news_edit_content_et, "同学们展示了自己的发明。");
        // A school column needs one list choice; item 0 stores column "0201".
        JsonObject news = uploadTo(R.id.school_new, 0);
        assertEquals("0201", news.get("column").getAsString());
        assertEquals("同学们展示了自己的发明。", news.get("content").getAsString());
        JsonArray urls = news.getAsJsonArray("photos");
        assertEquals(2, urls.size());
        // Index 1 is the camera photo, so reading its URL from the server must yield exactly the
        // bytes written at FileCamera.photo_camera.
        assertArrayEquals(new byte[]{4, 5}, new java.net.URL(urls.get(1).getAsString()).openStream().readAllBytes());
    }

    @Test
    public void aClassColumnTakesTextAloneAndATitleIsNeeded() {
        // With the title empty the menu tap only toasts; the text-or-photo check is reached only
        // once a title is set.
        menu();
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.news_title_name_edit, "班级足球赛");
        menu();
        assertEquals("请添加正文或图片", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.news_edit_content_et, "我班获得冠军。");
        cancelFirstList(R.id.class_new);
        // A class column goes through three successive lists, each answered with item 0, and
        // stores column "c0101"; no photo was added, so the photos array is empty.
        JsonObject news = uploadTo(R.id.class_new, 0, 0, 0);
        assertEquals("c0101", news.get("column").getAsString());
        assertEquals(0, news.getAsJsonArray("photos").size());
    }

    /** Taps the add-photo icon, then the dialog's camera or album entry; returns what that started. */
    private ShadowActivity.IntentForResult pick(int entry) {
        upload.findViewById(R.id.news_edit_news_add_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        // The started intent is returned before any result is fed back, so the caller can check
        // its target and reply with receiveResult on that same intent.
        return shadowOf(upload).getNextStartedActivityForResult();
    }

    private void menu() {
        // The upload item is found by id 1 on the toolbar; click also runs the main looper so the
        // next tap is not swallowed.
        click(upload.toolbar.findViewById(1));
    }

    /** Taps 上传 and the kind of column, then 取消 in the list that opens. */
    private void cancelFirstList(int kind) {
        menu();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        // The column list opens only after background work, so the looper runs until an alert
        // dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /** Taps 上传, the kind of column, then the given choice in each list that follows (each a new one); returns the stored item. */
    private JsonObject uploadTo(int kind, int... choices) {
        JsonArray items = server.store().data.getAsJsonObject("news").getAsJsonArray("items");
        int before = items.size();
        // The dialog showing before the tap is remembered in a one-element array, which the lambda
        // can read while the loop updates it; each wait then needs a different dialog, so a list
        // left from cancelFirstList is never taken for a new one.
        AlertDialog[] last = {ShadowAlertDialog.getLatestAlertDialog()};
        menu();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        for (int choice : choices) {
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != last[0]);
            last[0] = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(last[0]).clickOnItem(choice);
        }
        // A successful upload finishes the activity, and only after that are the toast and the
        // item count checked.
        waitFor(upload::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, items.size());
        // The new item sits at index before, i.e. it was appended after the existing ones.
        return items.get(before).getAsJsonObject();
    }
}
