/*
 * Shows ReportThree items as checkable rows, all using view type 4. Tapping a row flips the item's
 * isselect string between "true" and "false" and rebinds only that row. The checked state
 * therefore lives in the beans, and getDataList hands the current selections back to the host.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

public class StuReportMutualDoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int loadState=2;

    private List<ReportThree> dataList;

    public void setDataList(List<ReportThree> dataList) {
        // Swaps the reference without a notify, so setLoadState is needed to draw the new items.
        this.dataList = dataList;
    }

    public List<ReportThree> getDataList() {
        return dataList;
    }

    public StuReportMutualDoAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList=new ArrayList<>();
    }

    //根据设置的ViewType，返回不同的ViewHolder
    @Override
    public int getItemViewType(int position) {
        // This constant must equal the type-4 check in onCreateViewHolder, which is the only
        // branch that inflates a layout.
        return 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stu_report_table_child_layout, parent, false);
            holder = new ChildHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof ChildHolder) {
            ChildHolder viewHolder = (ChildHolder)holder;
            viewHolder.bean=dataList.get(position);
            // The index is kept so the click listener can rebind exactly this row.
            viewHolder.index=position;
            viewHolder.checkedTextView.setText(viewHolder.bean.getTablename());
            // The comparison ignores case, so "TRUE" shows as checked, while any other text,
            // including an empty string, shows as unchecked.
            if(viewHolder.bean.getIsselect()
                    .equalsIgnoreCase("true")){
                viewHolder.checkedTextView.setChecked(true);
            }else {
                viewHolder.checkedTextView.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {return dataList.size();}

    public class ChildHolder extends RecyclerView.ViewHolder {
        int index;
        public ReportThree bean;
        CheckedTextView checkedTextView;
        RelativeLayout layout;

        ChildHolder(View view) {
            super(view);
            checkedTextView = view.findViewById(R.id.stu_report_child_check);
            layout = view.findViewById(R.id.stu_report_child_check_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is always written back in lowercase, so a stored "TRUE" becomes
                    // "false" after one tap.
                    if(bean.getIsselect()
                            .equalsIgnoreCase("true")){
                        bean.setIsselect("false");
                    }else {
                        bean.setIsselect("true");
                    }
                    // Passing the bean as a payload still reaches the two-argument
                    // onBindViewHolder, which rereads isselect and sets the check mark.
                    notifyItemChanged(index,bean);
                }
            });
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Stores the state and redraws all rows with notifyDataSetChanged.
        notifyDataSetChanged();
    }
}
