/*
 * The host must supply the term with setTermBean before rows are tapped. It fills the list with
 * setDataList, then calls setLoadState so the rows are drawn. Every position uses view type 2 with
 * the single-item layout.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.StuReportAddActivity;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one text row per MenuBean, using its contentname. A tap opens the entry form for that menu
 * and termBean; menu_id is only stored through its setter.
 */
public class StuReportGetDossierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int loadState=2;
    /**
     * Read when a row is tapped, not when it is bound, so the term set most recently is the one
     * sent. If it was never set, the extra is null.
     */
    private TermBean termBean;
    private String menu_id;

    private List<MenuBean> dataList;

    /**
     * The reference is swapped without a notify, so setLoadState is needed afterwards to show the
     * new rows.
     */
    public void setDataList(List<MenuBean> dataList) {
        this.dataList = dataList;
    }

    public StuReportGetDossierAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList=new ArrayList<>();
    }

    //根据设置的ViewType，返回不同的ViewHolder
    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_singe_item_layout, parent, false);
            holder = new ChildViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder)holder;
            // Kept on the holder so the click listener, set once in the constructor, sends the
            // item the recycled row shows now.
            viewHolder.bean=dataList.get(position);
            viewHolder.name.setText(viewHolder.bean.getContentname());
        }
    }

    @Override
    public int getItemCount() {return dataList.size();}

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        MenuBean bean;

        ChildViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.selected_item_name);
            // The tap target is the name text view.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StuReportAddActivity.class);
                    // The menu goes under "data" and the term under "date". Both types must be
                    // Serializable or Parcelable for these putExtra overloads to compile.
                    intent.putExtra("data", bean);
                    intent.putExtra("date", termBean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setTermBean(TermBean termBean) {
        this.termBean = termBean;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Stores the state and redraws the list with notifyDataSetChanged.
        notifyDataSetChanged();
    }
}
