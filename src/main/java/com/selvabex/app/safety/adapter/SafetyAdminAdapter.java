/*
 * Shows RessAdmin records in a RecyclerView, one row per record, with a trailing footer row that
 * reflects a paging load state. getItemCount reports one more than the list size, and
 * getItemViewType makes the last position the footer. onCreateViewHolder and onBindViewHolder then
 * build and fill the matching holder. Tapping a record row opens SafetyUserDetailActivity with
 * that record's address, check date, address id and the adapter's admin flag. The owning
 * SafetyAdminActivity supplies the list and the load state, and setLoadState redraws every row.
 */
package com.selvabex.app.safety.adapter;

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
import com.selvabex.app.safety.SafetyAdminActivity;
import com.selvabex.app.safety.SafetyUserDetailActivity;
import com.selvabex.app.safety.bean.RessAdmin;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class SafetyAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "zxx";

    //存放数据
    private List<RessAdmin> group;

    //条目类型
    private final int TYPE_ITEM = 1;
    private final int TYPE_TOP = 3;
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
     * Used both to start the detail screen and as the Glide context for avatar loads.
     */
    private SafetyAdminActivity mContext;
    /**
     * Read when a row is tapped, not when it is bound, so a setAdmin call after rows are shown
     * still reaches the next detail screen opened.
     */
    private boolean isAdmin = false;

    /**
     * Replaces the list without notifying the view, so rows change only after a later notify, such
     * as the one in setLoadState.
     */
    public void setGroup(List<RessAdmin> group) {
        this.group = group;
    }

    public SafetyAdminAdapter(SafetyAdminActivity context, List<RessAdmin> data) {
        mContext = context;
        group = data;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer. With 3 records the count is 4 and
        // position 3 is the footer; an empty list yields only the footer at position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ITEM or TYPE_FOOTER, so one of the two branches always
        // sets the holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_admin_item, parent, false);
            holder = new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            // The bean is stored on the holder so its click listener, set once when the holder was
            // created, acts on whichever record is currently bound.
            viewHolder.bean = group.get(position);
            viewHolder.name.setText(viewHolder.bean.getUser_name());
            viewHolder.time.setText(viewHolder.bean.getCheckdate());
            viewHolder.content.setText(viewHolder.bean.getAddress());

            // The avatar is cropped to a circle, and loading into the same ImageView replaces any
            // earlier request made for a recycled holder.
            Glide.with(mContext)
                    .load(viewHolder.bean.getUser_avatar())
                    .apply(new RequestOptions().circleCrop())
                    .into(viewHolder.head);

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            // Visibility is set in each state because footer holders are recycled. LOADING shows
            // the spinner and text, LOADING_COMPLETE hides them but keeps their space, and
            // LOADING_END removes them.
            switch (loadState) {
                case LOADING:
                    viewHolder.pbLoading.setVisibility(View.VISIBLE);
                    viewHolder.tvLoading.setVisibility(View.VISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    viewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    viewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    viewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    viewHolder.pbLoading.setVisibility(View.GONE);
                    viewHolder.tvLoading.setVisibility(View.GONE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer row, so the count is never below 1.
        return group.size() + 1;
    }

    //修改上拉加载状态
    public void setLoadState(int loadState) {
        // notifyDataSetChanged rebinds every row, not just the footer, so it also shows any list
        // set through setGroup.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    //普通条目ViewHolder
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RessAdmin bean;
        RelativeLayout layout;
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

            layout = view.findViewById(R.id.danger_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SafetyUserDetailActivity.class);
                    // The detail screen receives the address under title_tag, the check date under
                    // name_tag and the address id under id_tag.
                    intent.putExtra("title_tag", bean.getAddress());
                    intent.putExtra("name_tag", bean.getCheckdate());
                    intent.putExtra("id_tag", bean.getAddressid());
                    intent.putExtra("tea", isAdmin);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //尾部加载Footer ViewHolder
    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        RelativeLayout allEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = view.findViewById(R.id.pb_loading);
            tvLoading = view.findViewById(R.id.tv_loading);
            llEnd = view.findViewById(R.id.ll_end);
            allEnd = view.findViewById(R.id.recycler_bottom);
        }
    }
}
