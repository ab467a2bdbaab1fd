/*
 * Renders each letter as a row with status-dependent text and colours and keeps track of the
 * single row whose action menu is expanded. The activity passes the tapped index to setPosition;
 * renderData then shows the menu on that row and hides it on all others with a negative bottom
 * margin equal to the menu's height. That height is measured once, on the first row rendered, and
 * reused for every later row.
 */
package com.selvabex.app.bossbox;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.adapter.base.AbstractAdapter;
import com.selvabex.adapter.base.CallBackAdapter;
import com.selvabex.app.bossbox.bean.BoxLetter;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class ManageBoxAdapter extends CallBackAdapter<BoxLetter> {

    public ManageBoxAdapter(Context context, List<BoxLetter> list) {
        super(context, list);
    }

    /**
     * Adapter index of the row whose menu is expanded, or -1 when none is.
     */
    private int mPosition = -1;

    @Override
    public int[] setListennerId() {
        // View ids registered for click callbacks, which the activity handles in onAdapterClick.
        return new int[]{R.id.reply_tv, R.id.release_tv, R.id.delete_tv};
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_manage_box_lv;
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.words_content, R.id.reply_content,
                R.id.words_time, R.id.status_tv, R.id.reply_tv, R.id.release_tv, R.id.delete_tv, R.id.pull_menu};
    }

    /**
     * Height of the action menu, -1 until the first render measures it.
     */
    private int mHeight = -1;

    @Override
    public void renderData(int position, AbstractAdapter<BoxLetter>.DataViewHolder holder, List<BoxLetter> list) {
        BoxLetter boxLetter = list.get(position);
        TextView words_content = holder.getView(TextView.class, R.id.words_content);
        TextView reply_content = holder.getView(TextView.class, R.id.reply_content);
        TextView status_tv = holder.getView(TextView.class, R.id.status_tv);
        TextView release_tv = holder.getView(TextView.class, R.id.release_tv);
        holder.getView(TextView.class, R.id.words_time).setText(boxLetter.getAdddate());
        words_content.setText("留言内容:" + boxLetter.getWords_content());
        reply_content.setText("校长回复:" + boxLetter.getReply_content());
        // Status "0" shows the letter greyed out and offers publishing; every other value is shown
        // as published with a forbid button.
        if (boxLetter.getStatus().equals("0")) {
            words_content.setTextColor(Color.GRAY);
            reply_content.setTextColor(Color.GRAY);
            status_tv.setText("当前状态:禁止");
            release_tv.setText("发布");
        } else {
            words_content.setTextColor(Color.BLACK);
            reply_content.setTextColor(Color.BLACK);
            status_tv.setText("当前状态:发布");
            release_tv.setText("禁止");
        }
        LinearLayout linearLayout = holder.getView(LinearLayout.class, R.id.pull_menu);
        // Measured with the exact screen width and a height spec of 0, which is an unspecified
        // spec, so the menu reports its natural height.
        if (mHeight < 0) {
            final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(BaseActivity.mScreenWidth, View.MeasureSpec.EXACTLY);
            final int heightMeasureSpec = 0;
            linearLayout.measure(widthMeasureSpec, heightMeasureSpec);
            mHeight = linearLayout.getMeasuredHeight();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Rows are recycled, so both the margin and the visibility are set on every render. For
        // example, with a 120-pixel menu, hidden rows get a bottom margin of -120.
        if (mPosition == position) {
            layoutParams.bottomMargin = 0;
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            layoutParams.bottomMargin = -mHeight;
            linearLayout.setVisibility(View.GONE);
        }
    }

    public void setPosition(int position) {
        // Toggles: with mPosition at 3, setPosition(3) gives -1 and closes the menu, while
        // setPosition(5) moves it to row 5.
        if (position == mPosition)
            mPosition = -1;
        else mPosition = position;
    }
}
