/*
 * Shows one row per HealthBean, with the item name as a label and a text field for its value;
 * every position uses the single view type 2. Typing writes the raw text back into the bean's
 * health value, so getDataList returns the entered values. The host fills the list with
 * setDataList and then redraws it with setLoadState.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.stuReport.bean.HealthBean;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.final_tag.tool_textwatcher.MyWatcher;

import java.util.ArrayList;
import java.util.List;

public class StuReportDossierHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int loadState=2;

    private List<HealthBean> dataList;

    public List<HealthBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HealthBean> dataList) {
        // Replaces the reference without notifying, so a redraw needs setLoadState or another
        // notify call.
        this.dataList = dataList;
    }

    public StuReportDossierHealthAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList=new ArrayList<>();
    }

    //根据设置的ViewType，返回不同的ViewHolder
    @Override
    public int getItemViewType(int position) {
        // The constant must match the check in onCreateViewHolder, which inflates the text-edit
        // layout only for type 2.
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.public_type_txt_edit, parent, false);
            holder = new TxtEditHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof TxtEditHolder) {
            TxtEditHolder viewHolder = (TxtEditHolder)holder;
            // The bean is set before setText runs below, because setText fires the watcher and
            // must update this item, not the one the recycled holder showed before.
            viewHolder.bean=dataList.get(position);
            viewHolder.name.setText(viewHolder.bean.getHealthitem());
            // An empty value clears the field and shows a hint built from the item name, for
            // example item "身高" gives "请填写：身高". Otherwise the saved value fills the field.
            if(StringJudge.isEmpty(viewHolder.bean.getHealthvalue())){
                viewHolder.edit.setText("");
                viewHolder.edit.setHint(StringUtils.getTextJoint("请填写：%1$s",viewHolder.bean.getHealthitem()));
            }else {
                viewHolder.edit.setText(viewHolder.bean.getHealthvalue());
            }
        }
    }

    @Override
    public int getItemCount() {return dataList.size();}

    public class TxtEditHolder extends RecyclerView.ViewHolder {
        TextView name;
        EditText edit;
        HealthBean bean;

        TxtEditHolder(View view) {
            super(view);
            name = view.findViewById(R.id.public_type_txt_edit_key);
            edit = view.findViewById(R.id.public_type_txt_edit_value);
            edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The text is stored untrimmed, so spaces are kept, and clearing the field
                    // stores an empty string.
                    bean.setHealthvalue(s.toString());
                }
            });
        }
    }

    public void setLoadState(int loadState) {
        // Stores the state and redraws all rows through notifyDataSetChanged.
        this.loadState = loadState;
        notifyDataSetChanged();
    }
}
