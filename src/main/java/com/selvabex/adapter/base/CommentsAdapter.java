/*
 * Supplies a comment row's layout, the view ids to look up, and a renderData step that writes a
 * comment's name, date and content into those views for a given position.
 */
package com.selvabex.adapter.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvabex.beans.NewsComment;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class CommentsAdapter extends AbstractAdapter2<NewsComment> {

	public CommentsAdapter(Context context, List<NewsComment> items) {
		super(context, items);
	}

	@Override
	public int[] getFindViewByIDs() {
		return new int[] { R.id.comment_title, R.id.comment_time,
				R.id.comment_content };
	}

	@Override
	public void renderData(int position, DataViewHolder viewHolder,
			List<NewsComment> items) {
		TextView title = viewHolder.getView(TextView.class, R.id.comment_title);
		TextView time = viewHolder.getView(TextView.class, R.id.comment_time);
		TextView content = viewHolder.getView(TextView.class,
				R.id.comment_content);
		// position must be a valid index into items, or get throws.
		NewsComment data = items.get(position);

		// A null or empty name shows a fixed placeholder label rather than a blank title.
		if (TextUtils.isEmpty(data.getName())) {
			title.setText("游客");
		} else {
			title.setText(data.getName());
		}
		time.setText(data.getDate());
		content.setText(data.getContent());
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_comment_lv;
	}

}
