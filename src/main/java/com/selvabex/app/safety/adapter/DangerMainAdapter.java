/*
 * Binds hazard reports to a RecyclerView and always adds one footer row after the last report. The
 * footer's progress bar and text show only while loadState is LOADING. A report row shows the
 * reporter's name, the date with the state, the place with the text, and the avatar cropped to a
 * circle by Glide. The caller owns the list: setGroup swaps it without redrawing, setLoadState
 * redraws every row, and a tap sends the row's report and the admin flag to the detail screen as
 * an activity result request.
 */
package com.selvabex.app.safety.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.safety.DangerDetailActivity;
import com.selvabex.app.safety.bean.DangerMain;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;

import java.util.List;

/**
 * Shows hazard reports followed by one footer row. Tapping a report opens DangerDetailActivity
 * (request 1102), as a report admin when setAdmin(true).
 */
public class DangerMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller, not copied, and it must not be null because getItemCount reads its
     * size. setGroup does not notify the adapter, so the caller must do that after swapping lists.
     */
    private List<DangerMain> group;

    //条目类型
    private final int TYPE_ITEM = 1;
    /**
     * Every position but the last is TYPE_ITEM, and onCreateViewHolder treats any type other than
     * TYPE_ITEM as the footer.
     */
    private final int TYPE_FOOTER = 2;

    //当前加载状态，默认为加载完成
    private int loadState = 2;
    //正在加载
    public final int LOADING = 1;
    //加载完成
    public final int LOADING_COMPLETE = 2;
    //加载到底
    public final int LOADING_END = 3;

    /**
     * Used both for Glide's lifecycle and to start the detail screen for a result, which is why an
     * Activity is needed and not just a Context.
     */
    private Activity mContext;
    /**
     * Read when a row is tapped, not when it is bound, so a later setAdmin call applies to rows
     * already on screen.
     */
    private boolean isAdmin = false;

    public void setGroup(List<DangerMain> group) {
        this.group = group;
    }

    public DangerMainAdapter(Activity context, List<DangerMain> data) {
        mContext = context;
        group = data;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position. With 3 reports, getItemCount is 4 and position 3 is the
        // footer. With an empty list, position 0 is the footer alone.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_admin_item, parent, false);
            return new RecyclerViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
        return new FootViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            // The holder keeps the bound report, so the click listener set once in its constructor
            // sends whichever report the recycled row shows now.
            viewHolder.bean = group.get(position);
            viewHolder.name.setText(viewHolder.bean.getUser_name());
            viewHolder.time.setText(viewHolder.bean.getDate() + "  " + viewHolder.bean.getState());
            // The state text turns orange-red only when it equals "未检查" exactly, and green for any
            // other value, including null.
            viewHolder.time.setTextColor("未检查".equals(viewHolder.bean.getState())
                    ? ColorRgbUtil.getOrangeRed() : ColorRgbUtil.getGreen());
            viewHolder.content.setText(viewHolder.bean.getAddress() + ": " + viewHolder.bean.getContent());
            Glide.with(mContext)
                    .load(viewHolder.bean.getUser_avatar())
                    .apply(new RequestOptions().circleCrop())
                    .into(viewHolder.head);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            // Only LOADING shows the spinner and text. LOADING_COMPLETE and LOADING_END both leave
            // the footer blank, and the end layout stays hidden in every state.
            viewHolder.pbLoading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            viewHolder.tvLoading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            viewHolder.llEnd.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer row, which exists even when there are no reports.
        return group.size() + 1;
    }

    //修改上拉加载状态
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Uses a full redraw because the footer is the only row that depends on loadState.
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        DangerMain bean;
        TextView name;
        TextView time;
        TextView content;
        ImageView head;

        RecyclerViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.danger_item_name);
            time = view.findViewById(R.id.danger_item_time);
            content = view.findViewById(R.id.danger_item_content);
            head = view.findViewById(R.id.danger_item_head_icon);
            RelativeLayout layout = view.findViewById(R.id.danger_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DangerDetailActivity.class);
                    // Sends the report last bound to this row. DangerMain is Parcelable, so it can
                    // travel in the Intent.
                    intent.putExtra("object_tag", bean);
                    intent.putExtra("id_tag", isAdmin);
                    // The reply arrives in the host activity's onActivityResult under request code
                    // 1102.
                    mContext.startActivityForResult(intent, 1102);
                }
            });
        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = view.findViewById(R.id.pb_loading);
            tvLoading = view.findViewById(R.id.tv_loading);
            llEnd = view.findViewById(R.id.ll_end);
        }
    }
}
