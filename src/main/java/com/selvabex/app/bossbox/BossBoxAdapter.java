/*
 * Binds each BoxLetter to a list row that shows its letter text and its reply text, each with a
 * label in front. It supplies the base adapter with the row layout and the view ids to look up.
 */
package com.selvabex.app.bossbox;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.adapter.base.AbstractAdapter2;
import com.selvabex.app.bossbox.bean.BoxLetter;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class BossBoxAdapter extends AbstractAdapter2<BoxLetter>
{
    public BossBoxAdapter(Context mContext, List<BoxLetter> boxLetterList)
    {
        super(mContext, boxLetterList);
    }
    //获取ViewID
    @Override
    public int[] getFindViewByIDs()
    {
        // These ids must match the ones renderData fetches through holder.getView.
        return new int[] { R.id.words_content, R.id.reply_content };
    }
    //渲染数据
    @Override
    public void renderData(int position, DataViewHolder holder, List<BoxLetter> mList)
    {
        BoxLetter mBoxLetter = mList.get(position);

        TextView letterTv = holder.getView(TextView.class, R.id.words_content);
        TextView replyTV = holder.getView(TextView.class, R.id.reply_content);

        // Each text gets a fixed label in front of it, so a row reads as label plus content.
        letterTv.setText("留言内容:" + mBoxLetter.getWords_content());
        replyTV.setText("校长回复:" + mBoxLetter.getReply_content());
    }
    //提供布局
    @Override
    public int getLayoutId()
    {
        return R.layout.item_boss_box_lv;
    }
}
