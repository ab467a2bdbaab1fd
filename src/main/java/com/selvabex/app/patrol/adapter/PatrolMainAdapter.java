/*
 * Shows patrol records in a RecyclerView, with one extra footer row after them that reports
 * loading progress. The caller hands in the list through setDataList and changes the footer
 * through setLoadState, which also redraws every row, so a newly set list becomes visible at that
 * point. getItemCount and getItemViewType together reserve the last position for the footer, so
 * onCreateViewHolder builds a FootViewHolder there and a RecyclerViewHolder everywhere else.
 * onBindViewHolder then fills each row according to its holder class. Tapping a picture in a
 * record opens MultPicShowActivity at that picture.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class PatrolMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity mContext;
    private List<PatrolDetail> dataList;

    /**
     * Swaps the list reference without notifying the RecyclerView, so the rows only change on the
     * next notify, such as the one setLoadState makes.
     */
    public void setDataList(List<PatrolDetail> dataList) {
        this.dataList = dataList;
    }

    private int heigh;

    public PatrolMainAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    /**
     * Only the last position is the footer (type 1), and every other position is a record (type
     * 2). With 5 records, getItemCount is 6, positions 0 to 4 are records and position 5 is the
     * footer. With an empty list, position 0 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            //最后一项为footView
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        // Any view type other than 1 or 2 leaves holder null, but getItemViewType only returns
        // those two.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patrol_main_item, parent, false);
            holder = new RecyclerViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

            // Records are bound only at positions below dataList.size(), because the footer takes
            // the last position, so get never reaches past the end of the list.
            viewHolder.bean = dataList.get(position);

            // getPatrol_type() must not be null for equals. "tea" selects 教学巡查, and every other
            // value selects 办公巡查.
            viewHolder.type.setText(StringUtils.getTextJoint("巡查类型:%1$s", viewHolder.bean.getPatrol_type().equals("tea") ? "教学巡查" : "办公巡查"));
            viewHolder.site.setText(StringUtils.getTextJoint("巡查地点:%1$s", viewHolder.bean.getOfficename()));
            viewHolder.content.setText(StringUtils.getTextJoint("备注:%1$s", viewHolder.bean.getContent()));
            viewHolder.name.setText(viewHolder.bean.getTeachername());
            viewHolder.time.setText(StringUtils.getTextJoint("巡查时间:%1$s", viewHolder.bean.getAdddate()));
            viewHolder.tea.setText(StringUtils.getTextJoint("巡查人:%1$s", viewHolder.bean.getPatrol_user()));

            viewHolder.state.setText(StringUtils.getTextJoint("%1$s", viewHolder.bean.getState()));

            // getState() must not be null for this String switch. A state outside the three cases
            // keeps whatever text color the recycled view already had.
            switch (viewHolder.bean.getState()) {
                case "正常":
                    viewHolder.state.setTextColor(ColorRgbUtil.getBaseColor());
                    break;
                case "异常":
                    viewHolder.state.setTextColor(ColorRgbUtil.getTeaOne());
                    break;
                case "优异":
                    viewHolder.state.setTextColor(ColorRgbUtil.getForestGreen());
                    break;
            }

            List<String> strings = viewHolder.bean.getImage();

            // setList runs in both branches, so the view always holds this record's list even
            // while hidden.
            if (StringJudge.isEmpty(strings)) {
                viewHolder.multi.setVisibility(View.GONE);
                viewHolder.multi.setList(strings);
            } else {
                viewHolder.multi.setVisibility(View.VISIBLE);
                viewHolder.multi.setList(strings);
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;

            // State 2, the default, hides the spinner and text with INVISIBLE, so the footer keeps
            // its height, and it also hides allEnd. States 1 and 3 leave allEnd as it was.
            switch (loadState) {
                case 1://"正在加载更多"
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case 2:
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case 3:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size()+1;
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        RelativeLayout allEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = itemView.findViewById(R.id.pb_loading);
            tvLoading = itemView.findViewById(R.id.tv_loading);
            llEnd = itemView.findViewById(R.id.ll_end);
            allEnd = itemView.findViewById(R.id.recycler_bottom);
        }
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        PatrolDetail bean;
        MultiPictureView multi;
        TextView type;

        TextView name;

        TextView tea;

        TextView content;

        TextView time;
        TextView site;
        TextView state;


        RecyclerViewHolder(View itemView) {
            super(itemView);

            multi = itemView.findViewById(R.id.patrol_item_multi);
            type = itemView.findViewById(R.id.patrol_item_type);
            tea = itemView.findViewById(R.id.patrol_item_tea);
            content = itemView.findViewById(R.id.patrol_item_content);
            time = itemView.findViewById(R.id.patrol_item_time);
            site = itemView.findViewById(R.id.patrol_item_site);

            state = itemView.findViewById(R.id.patrol_item_state);

            name = itemView.findViewById(R.id.patrol_boss_name);



            // Set once per holder, so it keeps working after the holder is rebound. It uses the
            // list and child index that MultiPictureView passes in, not the holder's bean.
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(View itemView, int childIndex, ArrayList<String> datas) {
                    // The whole picture list goes under "album_singe_uri" and the tapped child's
                    // index under "index".
                    Intent intent = new Intent(mContext, MultPicShowActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putStringArrayList("album_singe_uri", datas);
                    bundle.putInt("index", childIndex);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            });
        }
    }

    /**
     * 更新加载状态
     *
     * @param loadState
     *         1，刷新
     *         2，上拉加载
     *         3，关闭
     */
    private int loadState = 2;


    /**
     * Redraws all rows, not just the footer, so it also shows a list given earlier through
     * setDataList.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
}
