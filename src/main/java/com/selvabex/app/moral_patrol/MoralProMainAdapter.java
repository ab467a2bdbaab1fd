/*
 * Binds the item list for MoralProMainActivity. setDataList swaps the backing list without
 * notifying, so setLoadState, which calls notifyDataSetChanged, must follow it. Every row reports
 * view type 2 and inflates selected_singe_item_layout, showing the item's check name with the type
 * text hidden. Tapping a name starts MoralGradeActivity for result with request code 1201, passing
 * the row's ProBean and the DateBean most recently given to setDateBean.
 */
package com.selvabex.app.moral_patrol;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.moral_patrol.bean.ProBean;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

public class MoralProMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int loadState;
    private DateBean dateBean;
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ProBean bean;
        TextView name;
        TextView type;

        RecyclerViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.selected_item_name);
            type = view.findViewById(R.id.selected_item_type);
            // bean and dateBean are read when the click happens, not when the holder is built. A
            // recycled holder therefore sends its current item, and dateBean is null until
            // setDateBean has run.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MoralGradeActivity.class);
                    intent.putExtra("object_tag",bean);
                    intent.putExtra("title_tag",dateBean);
                    mContext.startActivityForResult(intent, 1201);
                }
            });
        }

    }

    public MoralProMainAdapter(Activity context){
        mContext = context;
        // Starting with an empty list makes getItemCount return 0 before the first response
        // arrives.
        dataList = new ArrayList<>();
        loadState = 2;
    }
    private List<ProBean> dataList;
    /**设置数据*/
    public void setDataList(List<ProBean> list) {
        // Keeps the caller's list reference as it is, with no copy and no notify.
        this.dataList = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 2 for every position, so the case 2 branch handles every row.
        switch (viewType){
            case 2:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_item_layout,parent,false);
                return new RecyclerViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            // Holders are reused across positions, so bean must be reassigned on every bind for
            // the click to send the right item.
            viewHolder.bean = dataList.get(position);//必须
            viewHolder.name.setText(viewHolder.bean.getCheckname());
            viewHolder.type.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDateBean(DateBean dateBean) {
        this.dateBean = dateBean;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }


}
