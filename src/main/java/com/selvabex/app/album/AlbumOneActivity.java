/*
 * Builds albums from the phone's MediaStore images, then shows one album in a grid with an album
 * list that the toolbar shows or hides. The albums share the same Photo objects, so a picture
 * marked in one album is marked in every album that holds it. A tap either returns one picture at
 * once or toggles a mark and updates the count on "完成". finishWith packs the result.
 */
package com.selvabex.app.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the phone. The pictures of MediaStore are grouped by folder into albums,
 * the first album holding them all; extra "index" is the album shown first. With extra "single"
 * a tap returns that picture; otherwise taps mark pictures and "完成" returns them. The result is
 * an ArrayList of Photo under "album_tag", with RESULT_OK.
 */
public class AlbumOneActivity extends BaseActivity {

    /**
     * The all-pictures album comes first, then one album per folder in the order each folder was
     * first met.
     */
    private final List<PhotoAlbum> albums = new ArrayList<>();
    private final ArrayList<Photo> selected = new ArrayList<>();
    /**
     * The grid adapter is built over this list, so showAlbum refills it in place rather than
     * assigning a new one.
     */
    private final List<Photo> shown = new ArrayList<>();
    private boolean single;
    private ListView albumList;
    private AbstractAdapter<Photo> photoAdapter;
    private TextView doneMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_one);
        single = getIntent().getBooleanExtra("single", false);
        loadAlbums();
        albumList = findViewById(R.id.album_one_list);
        albumList.setAdapter(new AlbumAllAdapter(this, albums));
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAlbum(position);
            }
        });
        GridView grid = findViewById(R.id.album_one_grid);
        photoAdapter = new AbstractAdapter<Photo>(this, shown) {
            @Override
            public void renderData(int position, DataViewHolder holder, List<Photo> data) {
                Photo photo = data.get(position);
                Glide.with(context).load(photo.getPath()).centerCrop().into(holder.getView(ImageView.class, R.id.album_one_image));
                holder.getView(TextView.class, R.id.album_one_check).setVisibility(photo.isSelected() ? View.VISIBLE : View.GONE);
            }

            @Override
            public ResInfo getResInfo() {
                ResInfo info = new ResInfo();
                info.layout = R.layout.album_one_item;
                info.initIds = new int[]{R.id.album_one_image, R.id.album_one_check};
                return info;
            }
        };
        grid.setAdapter(photoAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(shown.get(position));
            }
        });
        toolbar.addMenuText(1, "相册");
        // The done item exists only in multi-pick mode. pick returns before touching it when
        // single is set.
        if (!single) doneMenu = toolbar.addMenuText(2, "完成");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                if (menuId == 2) {
                    finishWith(selected);
                } else {
                    // Any menu id other than 2 toggles the album list. In single mode that is the
                    // only item.
                    albumList.setVisibility(albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // An index outside 0..albums.size()-1 falls back to 0, the all-pictures album, which
        // exists even when no picture is found.
        showAlbum(index >= 0 && index < albums.size() ? index : 0);
    }

    private void loadAlbums() {
        PhotoAlbum all = new PhotoAlbum("所有图片");
        Map<String, PhotoAlbum> folders = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Results come newest modified first. If the cursor is null, only the empty all-pictures
        // album is added.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.setPath(cursor.getString(0));
                String folder = cursor.getString(1);
                // Photos with the same bucket name share one album, and the linked map keeps the
                // order in which folders appear in the date-sorted results.
                if (!folders.containsKey(folder)) folders.put(folder, new PhotoAlbum(folder));
                folders.get(folder).photoList.add(photo);
                // The same Photo object goes into both its folder album and the all-pictures
                // album.
                all.photoList.add(photo);
            }
            cursor.close();
        }
        albums.add(all);
        albums.addAll(folders.values());
    }

    private void showAlbum(int index) {
        PhotoAlbum album = albums.get(index);
        toolbar.setTitle(album.getName());
        shown.clear();
        shown.addAll(album.photoList);
        photoAdapter.notifyDataSetChanged();
        albumList.setVisibility(View.GONE);
    }

    private void pick(Photo photo) {
        if (single) {
            ArrayList<Photo> one = new ArrayList<>();
            // Single mode returns at once with a one-item list, the photo marked selected.
            photo.setSelected(true);
            one.add(photo);
            finishWith(one);
            return;
        }
        photo.setSelected(!photo.isSelected());
        if (photo.isSelected()) {
            selected.add(photo);
        } else {
            // Photo does not override equals, so remove finds the photo by identity. This works
            // because the grid shows the same objects that were added.
            selected.remove(photo);
        }
        // The label follows the selection: three marked shows "完成(3)", and none shows plain "完成".
        doneMenu.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + ")");
        photoAdapter.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<Photo> photos) {
        Intent data = new Intent();
        // Pressing done with nothing marked still returns RESULT_OK, with an empty list.
        data.putParcelableArrayListExtra("album_tag", photos);
        setResult(RESULT_OK, data);
        finish();
    }
}
