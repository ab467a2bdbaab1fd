/*
 * Shows the students of one class with avatar, name and a rated/unrated label, for the
 * teacher-comment feature. The fragment passed to the constructor supplies the context for image
 * loading. It also starts the per-student screen, so results come back to it. The setters set the
 * data list, menu and term, which the click then forwards to StuReportTeaVoteTallActivity with
 * type "tea" and request code 1202.
 */
package com.selvabex.app.stuReport.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.StuReportTeaVoteTallActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallDetailFragment;
import com.selvabex.app.stuReport.bean.StuBeanReport;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.glide.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个班的学生 (教师评语): 点一个学生进入他的评语 (StuReportTeaVoteTallActivity "tea", 1202)
 */
public class StuReportTeaVoteTallDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private StuReportTeaVoteTallDetailFragment fragment;
    private int loadState = 2;
    private String menu_id, menu_name;
    private TermBean termBean;

    private List<StuBeanReport> dataList;

    public StuReportTeaVoteTallDetailAdapter(StuReportTeaVoteTallDetailFragment fragment) {
        this.fragment = fragment;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<StuBeanReport> dataList) {
        // The list reference is replaced without any notify call, so the caller must refresh the
        // adapter afterwards.
        this.dataList = dataList;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setTermBean(TermBean termBean) {
        this.termBean = termBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_report_stu_item, parent, false);
        return new StuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StuHolder viewHolder = (StuHolder) holder;
        viewHolder.bean = dataList.get(position);
        viewHolder.name.setText(viewHolder.bean.getStuname());
        // GlideTools loads the head picture cropped to a circle, with icon_account_fill as its
        // fallback image.
        GlideTools.chanCircleCrop(fragment.getActivity(), viewHolder.bean.getHeadpic(), viewHolder.head,
                R.drawable.icon_account_fill);
        // Only an isadd of "false" (any case) shows 未评. "true", any other value, or a null isadd
        // all show 已评.
        viewHolder.value.setText("false".equalsIgnoreCase(viewHolder.bean.getIsadd()) ? "未评" : "已评");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class StuHolder extends RecyclerView.ViewHolder {
        TextView name, value;
        AppCompatImageView head;
        StuBeanReport bean;

        StuHolder(View view) {
            super(view);
            head = view.findViewById(R.id.stu_report_stu_head);
            name = view.findViewById(R.id.stu_report_stu_name);
            value = view.findViewById(R.id.stu_report_stu_vote);
            // Clicks are caught on the inner stu_report_stu_layout view, not on the whole item.
            view.findViewById(R.id.stu_report_stu_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragment.getActivity(), StuReportTeaVoteTallActivity.class);
                    intent.putExtra("title", menu_name);
                    intent.putExtra("id", menu_id);
                    intent.putExtra("type", "tea");
                    intent.putExtra("data", bean);
                    intent.putExtra("date", termBean);
                    // The request is started through the fragment, so the code 1202 result arrives
                    // in the fragment's onActivityResult instead of the activity's.
                    fragment.startActivityForResult(intent, 1202);
                }
            });
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // This rebinds every row, which also redraws the rated labels.
        notifyDataSetChanged();
    }
}
