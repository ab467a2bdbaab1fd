/*
 * Renders each SchoolNews item as a list row showing an image, a headline, a summary and a time,
 * while the AbstractAdapter2 base handles the view holders.
 */
package com.selvabex.app.school;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvabex.adapter.base.AbstractAdapter2;
import com.selvabex.beans.SchoolNews;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class NewsListAdapter extends AbstractAdapter2<SchoolNews>{

    public NewsListAdapter(Context context, List<SchoolNews> mData) {
        super(context, mData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_listview;
    }

    @Override
    public int[] getFindViewByIDs() {
        // Row view ids, the same four that renderData reads back from the holder.
        return new int[]{R.id.news_pic,R.id.news_title,R.id.news_content,R.id.news_date};
    }

    @Override
    public void renderData(final int position, final AbstractAdapter2<SchoolNews>.DataViewHolder mViewHolder, List<SchoolNews> mData) {
        final SchoolNews news = mData.get(position);
        final ImageView iv_pics = mViewHolder.getView(ImageView.class, R.id.news_pic);
        final TextView tv_title = mViewHolder.getView(TextView.class,R.id.news_title);
        final TextView tv_content = mViewHolder.getView(TextView.class,R.id.news_content);
        final TextView tv_date = mViewHolder.getView(TextView.class,R.id.news_date);
        // Glide loads the item's image into the row's ImageView without holding up the text fields
        // set below.
        Glide.with(context).load(news.getNewslist_image()).into(iv_pics);
        tv_title.setText(news.getNewslist_head());
        tv_content.setText(news.getNewslist_point());
        tv_date.setText(news.getNewslist_time());
    }
}
