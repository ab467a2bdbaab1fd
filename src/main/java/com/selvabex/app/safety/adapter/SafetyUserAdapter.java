/*
 * Shows UserBean records as a grouped list. Records flagged isIsgroup become date headers, the
 * rest become child rows showing an address and a state, and a footer row follows the last record.
 * getItemViewType picks the row kind from the position and the flag, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it. Tapping a child row opens
 * SafetyUserDetailActivity for that record and passes the adapter's admin flag; headers take no
 * taps. The footer reflects loadState, which setLoadState changes while redrawing every row.
 */
package com.selvabex.app.safety.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.safety.SafetyUserDetailActivity;
import com.selvabex.app.safety.bean.UserBean;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;

import java.util.List;

public class SafetyUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "zxx";
    private List<UserBean> group;

    //条目类型
    private final int TYPE_CHILD = 1;
    private final int TYPE_GROUP = 3;
    private final int TYPE_FOOTER = 2;

    //当前加载状态，默认为加载完成
    private int loadState = 2;
    //正在加载
    public final int LOADING = 1;
    //加载完成
    public final int LOADING_COMPLETE = 2;
    //加载到底
    public final int LOADING_END = 3;

    private Activity mContext;
    /**
     * Read when a child row is tapped, so setAdmin affects taps made after the call, even on rows
     * already shown.
     */
    private boolean isAdmin = false;

    /**
     * Does not notify the view. Headers and children must already be interleaved in list order,
     * since each row's kind comes from its own bean.
     */
    public void setGroup(List<UserBean> group) {
        this.group = group;
    }

    public SafetyUserAdapter(Activity context, List<UserBean> bean) {
        mContext = context;
        group = bean;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public int getItemCount() {
        // One slot beyond the list is the footer, so the count is at least 1.
        return group.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test must come first, because there is no bean at position group.size() and
        // calling get there would be out of range. With 4 records, position 4 is the footer and
        // positions 0 to 3 are read from the list.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (group.get(position).isIsgroup()) {
            return TYPE_GROUP;
        } else {
            return TYPE_CHILD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the three kinds returned by getItemViewType reach here, so a branch always assigns
        // the holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_CHILD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_user_child_item, parent, false);
            holder = new ChildViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_user_group_item, parent, false);
            holder = new GroupViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder viewHolder = (GroupViewHolder) holder;
            viewHolder.bean = group.get(position);
            // A header shows only the record's check date.
            viewHolder.name.setText(viewHolder.bean.getCheckdate());
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            viewHolder.bean = group.get(position);
            viewHolder.name.setText(viewHolder.bean.getAddress());
            viewHolder.state.setText(viewHolder.bean.getState());
            // Both branches set a color, so a recycled child row never keeps the color of its
            // previous record. getState must not be null here, since equals is called on it.
            if (viewHolder.bean.getState().equals("已检查")) {
                viewHolder.state.setTextColor(ColorRgbUtil.getGreen());
            } else {
                viewHolder.state.setTextColor(ColorRgbUtil.getOrangeRed());
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            // LOADING shows the spinner and its text, LOADING_COMPLETE hides them while keeping
            // their space, and LOADING_END removes them from the layout.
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

    //修改上拉加载状态
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds all rows, which also shows a list given to setGroup.
        notifyDataSetChanged();
    }

    //普通条目ViewHolder
    private class ChildViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView name;
        TextView state;
        /**
         * Set on each bind so the listener, created once in the constructor, opens the record
         * currently shown.
         */
        UserBean bean;

        ChildViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.safety_user_child_name);
            state = view.findViewById(R.id.safety_user_child_state);

            layout = view.findViewById(R.id.safety_user_child_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SafetyUserDetailActivity.class);
                    // The detail screen receives the address as title_tag, the check date as
                    // name_tag and the address id as id_tag.
                    intent.putExtra("title_tag", bean.getAddress());
                    intent.putExtra("name_tag", bean.getCheckdate());
                    intent.putExtra("id_tag", bean.getAddressid());
                    intent.putExtra("tea", isAdmin);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //组条目ViewHolder
    private class GroupViewHolder extends RecyclerView.ViewHolder {
        UserBean bean;
        TextView name;

        GroupViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.safety_user_group_name);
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
