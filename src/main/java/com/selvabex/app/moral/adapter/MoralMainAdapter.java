/*
 * Shows MoAdminBean records as rows followed by one extra footer row whose look depends on a load
 * state the host sets. Each row shows the patrol date, the date it was added, the review status in
 * a colour chosen by that status, and the review comment when there is one. The footer is always
 * the last position, since the count is the list size plus one, and setLoadState redraws it.
 * Tapping a row stores the record's date in UserPreferences and then starts MoralAdminActivity for
 * a result with the record's id and comment.
 */
package com.selvabex.app.moral.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.moral.MoralAdminActivity;
import com.selvabex.app.moral.bean.MoAdminBean;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.stringtool.StringJudge;

import java.util.List;

public class MoralMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MoAdminBean> group;

    public void setGroup(List<MoAdminBean> group) {
        // Does not notify, so the footer position, taken from size plus one, is updated only after
        // the host refreshes the adapter.
        this.group = group;
    }

    private static final String TAG = "zxx";

    private Activity mContext;

    private final int TYPE_ITEM = 1;
    private final int TYPE_TOP = 3;
    private final int TYPE_FOOTER = 2;
    /**
     * Begins as LOADING_COMPLETE (2), so the footer starts with its loading views invisible.
     */
    private int loadState = 2;

    /**
     * Instance constants rather than static ones, so callers need an adapter to name them.
     */
    public final int LOADING = 1; // 正在加载
    public final int LOADING_COMPLETE = 2; // 加载完成
    public final int LOADING_END = 3; // 加载到底

    public MoralMainAdapter(Activity context, List<MoAdminBean> group) {

        this.mContext = context;
        this.group = group;
    }

    @Override
    public int getItemViewType(int position) {

        // the extra last row is the load footer
        if (position + 1 == getItemCount()) {

            // With 3 records the count is 4, so positions 0 to 2 are items and 3 is the footer; an
            // empty list gives only the footer at position 0.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moral_child_item_admin, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            return new FootViewHolder(view);
        } else {

            return null;
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecyclerViewHolder) {

            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            viewHolder.bean = group.get(position);
            String issh = viewHolder.bean.getIssh();
            viewHolder.name.setText("巡查时间：" + viewHolder.bean.getDate());
            viewHolder.time.setText(viewHolder.bean.getAdddate());
            // Visibility is set in both branches because holders are recycled, and a view hidden
            // for one record would otherwise stay hidden for the next.
            if (StringJudge.isEmpty(viewHolder.bean.getSuggestion()))
                viewHolder.content.setVisibility(View.GONE);
            else {
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.content.setText("审核意见：" + viewHolder.bean.getSuggestion());
            }
            viewHolder.type.setText(issh);
            // issh must not be null, because a switch on a null String throws
            // NullPointerException; only "已审核" turns green, and "未审核" or any other text is
            // orange-red.
            switch (issh) {
                case "已审核":
                    viewHolder.type.setTextColor(ColorRgbUtil.getGreen());
                    break;
                case "未审核":
                    viewHolder.type.setTextColor(ColorRgbUtil.getOrangeRed());
                    break;
                default:
                    viewHolder.type.setTextColor(ColorRgbUtil.getOrangeRed());
                    break;
            }
        } else if (holder instanceof FootViewHolder) {

            FootViewHolder viewHolder = (FootViewHolder) holder;
            // A value other than 1, 2 or 3 matches no case and leaves the footer views as they
            // were last set.
            switch (this.loadState) {
                case LOADING: // 正在加载
                    viewHolder.pbLoading.setVisibility(View.VISIBLE);
                    viewHolder.tvLoading.setVisibility(View.VISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: // 加载完成
                    // INVISIBLE hides the spinner and text but keeps their space, unlike the GONE
                    // used for LOADING_END.
                    viewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    viewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    // Only this state hides the whole bottom layout, allEnd; the other two states
                    // leave it unchanged.
                    viewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END: // 加载到底
                    viewHolder.pbLoading.setVisibility(View.GONE);
                    viewHolder.tvLoading.setVisibility(View.GONE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {

        // The extra 1 is the footer row, which has no record behind it.
        return group.size() + 1;
    }

    public void setLoadState(int loadState) {

        this.loadState = loadState;
        // A footer change still rebinds every row, because notifyDataSetChanged is not limited to
        // the last position.
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        MoAdminBean bean;

        TextView name, time, type, content;
        RelativeLayout layout;

        RecyclerViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.moral_admin_content);
            time = itemView.findViewById(R.id.moral_admin_time);
            type = itemView.findViewById(R.id.moral_admin_type);
            name = itemView.findViewById(R.id.moral_admin_name);
            layout = itemView.findViewById(R.id.selected_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MoralAdminActivity.class);
                    intent.putExtra("id_tag", bean.getId());
                    intent.putExtra("name_tag", bean.getSuggestion());
                    // The date is saved before the new screen starts, so it is already stored when
                    // MoralAdminActivity begins.
                    UserPreferences.getInstance().saveMoralDate("moral_date", bean.getDate());
                    // The result comes back to the hosting Activity under request code 1101.
                    mContext.startActivityForResult(intent, 1101);
                }
            });

        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        RelativeLayout allEnd;

        FootViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            pbLoading = itemView.findViewById(R.id.pb_loading);
            tvLoading = itemView.findViewById(R.id.tv_loading);
            llEnd = itemView.findViewById(R.id.ll_end);
            // recycler_bottom wraps the whole footer and is hidden only in the LOADING_COMPLETE
            // case.
            allEnd = itemView.findViewById(R.id.recycler_bottom);
        }
    }
}
