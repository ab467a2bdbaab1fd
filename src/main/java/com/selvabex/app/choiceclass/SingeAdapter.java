/*
 * A RecyclerView adapter that lists CourseDetail items by course name. Tapping a name opens
 * DetailActivity with the item's id and the user type given through setType. Every position
 * reports view type 2, which is the type onCreateViewHolder inflates.
 */
package com.selvabex.app.choiceclass;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.teaclass.DetailActivity;
import com.selvabex.app.teaclass.bean.CourseDetail;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

public class SingeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private int loadState = 2;
    private List<CourseDetail> dataList;
    private String user_type;

    /**
     * Replaces the list reference without notifying the RecyclerView, so the screen changes only
     * when a refresh is triggered, for example by setLoadState.
     */
    public void setDataList(List<CourseDetail> dataList) {
        this.dataList = dataList;
    }

    public SingeAdapter(Activity context) {
        this.mContext = context;
        dataList = new ArrayList<>();
    }

    public void setType(String user_type) {
        this.user_type = user_type;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_item_layout, parent, false);
            return new RecyclerViewHolder(layout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            recyclerViewHolder.bean = dataList.get(position);
            recyclerViewHolder.name.setText(recyclerViewHolder.bean.getCoursename());
            // The type label is hidden on every row.
            recyclerViewHolder.type.setVisibility(View.GONE);
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Redraws every row, not just the ones that changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name;    // 选课（选修）课名
        TextView type;    // 类型
        /**
         * Reassigned on each bind, so a click reads the item currently shown in this recycled
         * holder.
         */
        CourseDetail bean;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.selected_item_name);
            type = itemView.findViewById(R.id.selected_item_type);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    // user_type is whatever setType last stored, and name_tag is always sent
                    // empty.
                    intent.putExtra("type_tag", user_type);
                    intent.putExtra("name_tag", "");
                    intent.putExtra("id_tag", bean.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
