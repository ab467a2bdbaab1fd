/*
 * Lists photo albums, each row showing the album name with its photo count and a thumbnail. The
 * thumbnail is the first photo loaded through Glide. It extends AbstractAdapter, which reads the
 * layout and the view ids from getResInfo and calls renderData for each album.
 */
package com.selvabex.app.album;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.stringtool.StringJudge;

import java.util.List;

public class AlbumAllAdapter extends AbstractAdapter<PhotoAlbum> {

    public AlbumAllAdapter(Context context, List<PhotoAlbum> data) {
        super(context, data);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<PhotoAlbum> data) {
        PhotoAlbum ph = data.get(position);
        TextView name = holder.getView(TextView.class, R.id.album_name);
        ImageView iv = holder.getView(ImageView.class, R.id.album_photo);
        // An album with three photos shows as "Name(3)". Calling size() here requires photoList to
        // be non-null.
        name.setText(ph.getName() + "(" + ph.photoList.size() + ")");
        // With no photos, the method returns before Glide runs, because there is no first photo to
        // load.
        if(StringJudge.isEmpty(ph.photoList)) {
            return ;
        }
        Glide.with(context).load(ph.photoList.get(0).getPath()).into(iv);
    }

    @Override
    public ResInfo getResInfo() {
        AbstractAdapter.ResInfo info = new AbstractAdapter.ResInfo();
        info.layout = R.layout.album_all_item_listview;
        // These ids must include both views that renderData looks up.
        info.initIds = new int[] {
                R.id.album_photo,
                R.id.album_name};
        return info;
    }
}
