/*
 * Feeds a RecyclerView with a list of Subject rows followed by one footer row that shows loading
 * progress. The item count is the list size plus one, and the last position is typed as the
 * footer, so onBindViewHolder reads dataList only for item rows. Tapping a row's name hands the
 * bound Subject back to the hosting SubjectActivity as a result extra and closes that activity.
 * setLoadState changes which footer widgets are visible and redraws every row.
 */
package com.selvabex.app.attennew.adapter;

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

import com.selvabex.app.attennew.SubjectActivity;
import com.selvabex.app.attennew.bean.Subject;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class SelectedSingeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 1;

    private final int TYPE_FOOTER = 2;
    /**
     * Starts at 2, the same value as LOADING_COMPLETE, so the footer first appears with its
     * progress widgets invisible.
     */
    private int loadState = 2;//初始状态

    private SubjectActivity mContext;

    private List<Subject> dataList;

    /**
     * Only swaps the list reference and notifies nothing, so the caller must trigger a notify
     * (setLoadState does one) before the new rows appear.
     */
    public void setDataList(List<Subject> dataList)
    {
        this.dataList = dataList;
    }

    public SelectedSingeAdapter(SubjectActivity context, List<Subject> dataList)
    {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer: with 3 subjects the count is 4, so position 3 is
        // the footer and positions 0 to 2 are items.
        if (position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_item_layout, parent,false);
            return new RecyclerViewHolder(view);
        } else if(viewType == TYPE_FOOTER){//取到了尾部的就放上一个显示的布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent,false);
            return new FootViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //如果这个view类型是Item
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            // The Subject is kept on the holder so the click listener built once in the
            // constructor sends whichever row the recycled holder currently shows.
            recyclerViewHolder.bean = dataList.get(position);
            recyclerViewHolder.name.setText(recyclerViewHolder.bean.getUser_name());
        } else if (holder instanceof FootViewHolder) { //如果是尾部布局
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING: //正在加载中
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: //加载完成
                    // INVISIBLE hides the progress widgets but keeps their space in the footer,
                    // while GONE in the end state removes that space.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END: //加载结束
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, so an empty list still shows one footer.
        return dataList.size()+1;
    }
    //item布局 点击返回选中项
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView type;
        Subject bean;

        RecyclerViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.selected_item_name);
            type = view.findViewById(R.id.selected_item_type);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The caller reads the chosen Subject under the "object_tag" key; putExtra
                    // accepts it here as a Serializable or Parcelable value.
                    intent.putExtra("object_tag", bean);
                    // The result goes to whichever activity started SubjectActivity for a result,
                    // and finish() closes the picker right away.
                    mContext.setResult(SubjectActivity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }
    }

    //底部加载布局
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
            // allEnd is changed only in the LOADING_COMPLETE case of onBindViewHolder.
            allEnd = view.findViewById(R.id.recycler_bottom);
        }
    }

    /**
     * These are the states setLoadState expects; any other value falls to the default branch and
     * leaves the footer views unchanged.
     */
    public final int LOADING = 1;//正在加载
    public final int LOADING_COMPLETE = 2;//加载完成
    public final int LOADING_END = 3;//加载到底

    /**
     * notifyDataSetChanged rebinds every row, not just the footer.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
}
