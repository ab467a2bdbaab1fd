/*
 * Renders each notice row as title, sender with date, and a state label. The sent flag, which
 * NoticeActivity sets directly before calling notifyDataSetChanged, decides how the state is read.
 */
package com.selvabex.app.notice;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.selvabex.adapter.base.AbstractAdapter;
import com.selvabex.app.notice.bean.ReceiveNotice;
import com.selvabex.dujiangyan.R;

import java.util.List;

/**
 * 通知列表: 收到的通知 state "0" 未读 / "1" 已读; 发出的通知 state 为 "已读数/人数"
 */
public class NoticeAdapter extends AbstractAdapter<ReceiveNotice> {
    boolean sent;

    public NoticeAdapter(Context context, List<ReceiveNotice> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item;
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.notice_item_title, R.id.notice_item_info, R.id.notice_item_state};
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<ReceiveNotice> list) {
        ReceiveNotice notice = list.get(position);
        holder.getView(TextView.class, R.id.notice_item_title).setText(notice.getTitle());
        holder.getView(TextView.class, R.id.notice_item_info).setText(notice.getSender() + "  " + notice.getDate());
        TextView state = holder.getView(TextView.class, R.id.notice_item_state);
        // A notice can be marked unread only in the received view, and only when its state is
        // exactly "0".
        boolean unread = !sent && "0".equals(notice.getState());
        // In the sent view the raw state string is placed into notice_read_count as is, without
        // parsing.
        state.setText(sent ? context.getString(R.string.notice_read_count, notice.getState())
                : context.getString(unread ? R.string.notice_unread : R.string.notice_read));
        // Red marks unread received notices only, and all other rows, including every sent notice,
        // are grey.
        state.setTextColor(unread ? Color.RED : Color.GRAY);
    }
}
