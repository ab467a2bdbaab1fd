/*
 * Lists students with an avatar, a name and a vote count, one row per StuBeanReport, all using
 * view type 2. Tapping a row opens StuReportMutualDoActivity for a result, passing the student's
 * name, id and table list. The launching activity then receives the outcome in onActivityResult
 * under request code 1202. The host sets the list and calls setLoadState to redraw.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.stuReport.StuReportMutualDoActivity;
import com.selvabex.app.stuReport.bean.StuBeanReport;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.glide.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class StuReportMutualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int loadState=2;

    private List<StuBeanReport> dataList;

    public void setDataList(List<StuBeanReport> dataList) {
        // Replaces the reference without notifying, so rows change only after setLoadState.
        this.dataList = dataList;
    }

    public StuReportMutualAdapter(Activity mContext) {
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
                    .inflate(R.layout.stu_report_stu_item, parent, false);
            holder = new ChildViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder)holder;
            // Stored on the holder so the row click, wired once in the constructor, opens the
            // student this recycled row now shows.
            viewHolder.bean=dataList.get(position);
            viewHolder.name.setText(viewHolder.bean.getStuname());
            // The avatar is loaded through GlideTools into the head view, with icon_account_fill
            // passed as the drawable argument.
            GlideTools.chanCircleCrop(mContext,viewHolder.bean.getHeadpic(),viewHolder.head,
                    R.drawable.icon_account_fill);
            viewHolder.value.setText(viewHolder.bean.getVotecount());
        }
    }

    @Override
    public int getItemCount() {return dataList.size();}

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView name,value;
        StuBeanReport bean;
        RelativeLayout layout;
        AppCompatImageView head;

        ChildViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.stu_report_stu_head);
            name = view.findViewById(R.id.stu_report_stu_name);
            value = view.findViewById(R.id.stu_report_stu_vote);
            layout = view.findViewById(R.id.stu_report_stu_layout);
            // The whole row layout is the tap target.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StuReportMutualDoActivity.class);
                    intent.putExtra("title",bean.getStuname());
                    intent.putExtra("id",bean.getStuid());
                    // The cast requires getTablelist to return an actual ArrayList at runtime, or
                    // a ClassCastException is thrown. Its elements must be Parcelable, and the
                    // opened screen reads them back under "data".
                    intent.putParcelableArrayListExtra("data",(ArrayList<? extends Parcelable>) bean.getTablelist());
                    // Started for a result on the host activity, which receives the answer in
                    // onActivityResult with request code 1202.
                    mContext.startActivityForResult(intent,1202);
                }
            });
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Stores the state and redraws every row through notifyDataSetChanged.
        notifyDataSetChanged();
    }
}
