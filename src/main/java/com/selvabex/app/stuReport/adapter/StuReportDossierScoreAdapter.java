/*
 * Shows one card per ScoreInfo: a subject line drawn in a font loaded from assets, and a flow
 * layout holding one chip per ScoreBean with its exam name and score. Because holders are
 * recycled, each bind clears the value text and rebuilds the chips from scratch. All positions
 * share view type 2 and the stu_report_score_layout layout. The host sets the list and then calls
 * setLoadState to redraw.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.FlowLayout;
import com.selvabex.app.stuReport.bean.ScoreBean;
import com.selvabex.app.stuReport.bean.ScoreInfo;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.stringtool.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StuReportDossierScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int loadState=2;

    private List<ScoreInfo> dataList;

    public List<ScoreInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<ScoreInfo> dataList) {
        this.dataList = dataList;
    }

    public StuReportDossierScoreAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList=new ArrayList<>();
    }

    //根据设置的ViewType，返回不同的ViewHolder
    @Override
    public int getItemViewType(int position) {
        // A single view type, matched by the type-2 check in onCreateViewHolder.
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stu_report_score_layout, parent, false);
            holder = new ScoreHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 final int position) {
        if (holder instanceof ScoreHolder) {
            ScoreHolder viewHolder = (ScoreHolder)holder;
            viewHolder.bean=dataList.get(position);
            // The subject name is formatted into a label, so a course named "Math" is shown as
            // "科目:Math".
            viewHolder.name.setText(StringUtils.getTextJoint("科目:%1$s",viewHolder.bean.getCousename()));
            // The typeface is loaded from assets on every bind, and createFromAsset throws if
            // fonts/OpenSans-SemiboldItalic.ttf is not in the assets folder.
            viewHolder.name.setTypeface(Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/OpenSans-SemiboldItalic.ttf"));
            // Cleared on each bind so a recycled card shows no text left over from an earlier row.
            viewHolder.value.setText("");
            viewHolder.setTopFlow(viewHolder.bean.getScores());
        }
    }

    @Override
    public int getItemCount() {return dataList.size();}

    public class ScoreHolder extends RecyclerView.ViewHolder {
        TextView name;
        AppCompatTextView value;
        ScoreInfo bean;
        FlowLayout folw;
        RelativeLayout layout;

        ScoreHolder(View view) {
            super(view);
            name = view.findViewById(R.id.stu_report_score_name);
            value = view.findViewById(R.id.stu_report_score_value);
            folw = view.findViewById(R.id.stu_report_dossier_score_flow);
            layout = view.findViewById(R.id.stu_report_score_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * 设置顶部流布局
         * @param mflow  流布局的集合
         * */
        private void setTopFlow(List<ScoreBean> mflow){
            LayoutInflater mInflater=LayoutInflater.from(mContext);
            // Old chips are removed first. Otherwise a recycled card would keep the previous
            // subject's chips and add the new ones after them.
            if(folw.getChildCount()!=0){
                folw.removeAllViews();
            }
            // One chip is inflated per score, attached to the flow layout only by the explicit
            // addView below. An empty list leaves the flow layout empty.
            for (ScoreBean mBean:mflow){
                RelativeLayout layout= (RelativeLayout) mInflater.inflate(R.layout.stu_report_score_flow_item,folw,
                        false);
                TextView child_item_name = layout.findViewById(R.id.selected_item_name);
                TextView child_item_value = layout.findViewById(R.id.selected_item_type);
                // Only the name text gets content. The type text view receives a color but no
                // text.
                child_item_name.setTextColor(ColorRgbUtil.getGrayText());
                child_item_value.setTextColor(ColorRgbUtil.getBaseText());
                // Exam name and score are joined with a colon, so exam "Midterm" with score 90
                // reads "Midterm:90".
                child_item_name.setText(StringUtils.getTextJoint("%1$s:%2$s",mBean.getExamname(),
                        mBean.getScore()));
                folw.addView(layout);
            }
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Stores the state and redraws every card with notifyDataSetChanged.
        notifyDataSetChanged();
    }
}
