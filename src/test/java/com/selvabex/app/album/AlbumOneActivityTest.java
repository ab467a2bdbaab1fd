/*
 * Checks the multi-pick photo grid. It writes three image files and serves them through a content
 * provider registered under the "media" authority. It then opens the album screen with index 0 and
 * "single" false, taps the first and third pictures and presses the done button, which it finds by
 * its text. The screen must finish with RESULT_OK and return a.jpg then c.jpg under the
 * "album_tag" extra. findText walks the view tree depth first to locate that button.
 */
package com.selvabex.app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selvabex.dujiangyan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumOneActivityTest {

    /** As UploadNewsActivity starts it: tap two pictures of the phone, then "完成". */
    @Test
    public void picksPicturesAndReturnsThemUnderAlbumTag() throws Exception {
        // Real files are written because the result compares paths; each file holds its own name
        // as bytes.
        File dir = Files.createTempDirectory("dcim").toFile();
        // Two columns are served: the file path and the bucket name. Rows span two buckets, Camera
        // and WeiXin, yet the grid must list all three.
        final MatrixCursor rows = new MatrixCursor(new String[]{
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        String[][] files = {{"a.jpg", "Camera"}, {"b.jpg", "Camera"}, {"c.jpg", "WeiXin"}};
        for (String[] f : files) {
            File file = new File(dir, f[0]);
            Files.write(file.toPath(), f[0].getBytes());
            rows.addRow(new Object[]{file.getPath(), f[1]});
        }
        // Every query to this authority returns the same cursor whatever the URI, projection or
        // selection. The other provider methods are stubs.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });

        // With "single" false, both taps stay picked and two photos come back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumOneActivity.class)
                .putExtra("index", 0).putExtra("single", false);
        AlbumOneActivity activity = Robolectric.buildActivity(AlbumOneActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.album_one_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Grid positions 0 and 2 are a.jpg and c.jpg; the view argument is null here.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // The done label carries the pick count, so "完成(2)" is found only after both taps have
        // registered.
        findText(activity.getWindow().getDecorView(), "完成(2)").performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<Photo> picked = shadow.getResultIntent().getParcelableArrayListExtra("album_tag");
        assertEquals(2, picked.size());
        assertEquals(new File(dir, "a.jpg").getPath(), picked.get(0).getPath());
        assertEquals(new File(dir, "c.jpg").getPath(), picked.get(1).getPath());
    }

    /**
     * Returns the first view, depth first, whose text equals the string exactly, or null when none
     * matches; contentEquals compares the CharSequence directly.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
