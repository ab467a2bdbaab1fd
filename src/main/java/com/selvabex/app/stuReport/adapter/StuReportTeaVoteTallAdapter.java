/*
 * Lists the comment records of one student as title and content rows. The setters supply the menu,
 * term, id and user type that a row click forwards. When the user type is "tea", a click opens
 * StuReportTeaVoteAddActivity in edit mode with that record and its position. It is started for a
 * result with request code 1202 on the hosting activity, so that activity's onActivityResult
 * receives the outcome.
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
import com.selvabex.app.stuReport.StuReportTeaVoteAddActivity;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评语列表: 每行标题与内容; 教师 (user_type "tea") 点一行进入修改 (StuReportTeaVoteAddActivity, 1202)
 */
public class StuReportTeaVoteTallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * Stored and reset by setLoadState, but no bind method reads it.
     */
    private int loadState = 2;
    private String menu_id, menu_title, stu_id, user_type;
    private TermBean select_termbean;

    private List<ContentBean> dataList;

    public StuReportTeaVoteTallAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    public List<ContentBean> getDataList() {
        // This returns the live list, so a caller's edits change what the adapter shows once it is
        // notified.
        return dataList;
    }

    public void setDataList(List<ContentBean> dataList) {
        // This only swaps the list reference and does not notify, so the caller must trigger a
        // refresh, for example with setLoadState.
        this.dataList = dataList;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setSelect_termbean(TermBean select_termbean) {
        this.select_termbean = select_termbean;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_type_txt, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentHolder viewHolder = (ContentHolder) holder;
        // The bean and position are kept on the holder because its click listener is created once
        // in the constructor, and it must use whichever row was bound last.
        viewHolder.bean = dataList.get(position);
        viewHolder.index = position;
        viewHolder.title.setText(viewHolder.bean.getListtitle());
        viewHolder.content.setText(viewHolder.bean.getListcontent());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        TextView title, content;
        ContentBean bean;
        int index;

        ContentHolder(View view) {
            super(view);
            title = view.findViewById(R.id.public_type_txt_key);
            content = view.findViewById(R.id.public_type_txt_value);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The literal is the receiver, so a null user_type simply counts as not a
                    // teacher and the click does nothing.
                    if (!"tea".equalsIgnoreCase(user_type)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, StuReportTeaVoteAddActivity.class);
                    // true marks the screen as editing an existing record rather than adding one.
                    intent.putExtra("type", true);
                    intent.putExtra("data", bean);
                    intent.putExtra("index", index);
                    intent.putExtra("id", menu_id);
                    // The student id is sent under the key "class_id".
                    intent.putExtra("class_id", stu_id);
                    intent.putExtra("title", menu_title);
                    intent.putExtra("date", select_termbean);
                    // The activity that owns the adapter receives the result, because the call is
                    // made on that Activity.
                    mContext.startActivityForResult(intent, 1202);
                }
            });
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // This forces a full rebind of every visible row.
        notifyDataSetChanged();
    }
}
