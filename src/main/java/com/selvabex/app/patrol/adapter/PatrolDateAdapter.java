/*
 * Shows a list of date strings, one row per string, and ends the hosting Activity when a row is
 * tapped. It returns RESULT_OK with the tapped string as title_tag and the key_value DateBean as
 * object_tag. Every row has view type 2.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.DateBean;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

public class PatrolDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Adapter上下文
    private Activity mContext;

    // 数据集合
    private List<String> dataList;

    /**
     * 加载更多标识
     */
    private int loadState = 2;

    /**
     * Sent back unchanged with whichever row is tapped; it stays null until setKey_value is
     * called.
     */
    private DateBean key_value;

    public void setKey_value(DateBean key_value) {
        this.key_value = key_value;
    }

    /**
     * Replaces the list without notifying, so the caller must notify for the change to show.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * 构造方法
     */
    public PatrolDateAdapter(Activity context) {
        this.mContext = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * onCreateViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 2, so this branch always runs.
        if (viewType == 2) {
            View personView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_item_layout, parent, false);
            return new RecyclerViewHolder(personView);
        }
        return null;
    }

    /**
     * onBindViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof RecyclerViewHolder) {
                RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
                // date_child keeps the bound string so the click handler returns the row shown
                // now, even after the holder is recycled; the time view is hidden on every bind.
                holder.date_child=dataList.get(position);
                holder.name.setText(dataList.get(position));
                holder.time.setVisibility(View.GONE);
            }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 设置是否正在加载
     */
    public void setLoadState(int loadProgressStarted) {
        this.loadState = loadProgressStarted;

        notifyDataSetChanged();
    }

    /**
     * ViewHolder
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView name;
        String date_child;
        RecyclerViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.selected_item_type);
            name = itemView.findViewById(R.id.selected_item_name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result goes to whatever started this Activity for a result, and it is
                    // delivered once finish follows setResult.
                    Intent intent = new Intent();
                    intent.putExtra("title_tag", date_child);
                    intent.putExtra("object_tag", key_value);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }
    }
    /**
     * 获取数据类型
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }
}
