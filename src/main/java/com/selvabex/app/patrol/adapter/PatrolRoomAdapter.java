/*
 * Lists class entries for patrol in a RecyclerView with a single row type and no footer row. The
 * owner sets the list, date and grade name through the setters. Tapping a row opens
 * PatrolDetailActivity for a result, passing those values and the row's index. Checking a row's
 * radio button reports that row through the CheckButton callback. Each bind sets the state text
 * and color and, for classes not yet patrolled, the teacher line and whether the radio button
 * shows, based on how many teachers are listed.
 */
package com.selvabex.app.patrol.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.patrol.PatrolDetailActivity;
import com.selvabex.app.patrol.RoomFragment;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：班级巡查列表适配器
 */
public class PatrolRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private RoomFragment mContext;
    private List<ClassGrade> mDataSet;
    /**
     * dateBean and grade_name are read only when a row is tapped, so they must be set before then,
     * or the extras carry null.
     */
    private DateBean dateBean;//日期
    private String grade_name;
    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public List<ClassGrade> getmDataSet() {
        return mDataSet;
    }

    public void setDateBean(DateBean dateBean) {
        this.dateBean = dateBean;
    }

    /**
     * Replaces the list without notifying the adapter, so a notify such as the one in setLoadState
     * must follow.
     */
    public void setmDataSet(List<ClassGrade> mDataSet) {
        this.mDataSet = mDataSet;
    }

    /**
     * 更新加载状态
     *
     * @param loadState 1，刷新
     *                  2，上拉加载
     *                  3，关闭
     */
    private int loadState = 2;

    /**
     * Called only when a row's radio button becomes checked, with that row's ClassGrade and its
     * adapter position.
     */
    public interface CheckButton {
        void checkButton(ClassGrade bean, int position);
    }

    private CheckButton checkButton;

    /**
     * Redraws every row, which also shows a list given through setmDataSet.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void setCheckButton(CheckButton checkButton) {
        this.checkButton = checkButton;
    }

    public PatrolRoomAdapter(RoomFragment mContext) {
        this.mContext = mContext;
        mDataSet = new ArrayList<>();
    }

    /**
     * Every position is type 4, so onCreateViewHolder always builds a ChildViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 4) {
            view = LayoutInflater.from(mContext.getContext()).inflate(R.layout.stu_classgrade_item, parent, false);
            holder = new ChildViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapter_index) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childHolder = (ChildViewHolder) holder;
            // The index and bean are kept on the holder because the click and check listeners, set
            // once in the constructor, read them at event time.
            childHolder.adapter_index = adapter_index;
            childHolder.bean = mDataSet.get(adapter_index);
            childHolder.class_name.setText(childHolder.bean.getClassname());
            childHolder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", childHolder.bean.getPatrol_state()));
            // A recycled row may still hold another class's check and teacher text.
            childHolder.radioButton.setChecked(false);
            childHolder.patrol_site.setText("");
            // getPatrol_state() must not be null for this String switch. Only "未巡查" writes
            // patrol_site. Other states leave it empty.
            switch (childHolder.bean.getPatrol_state()) {
                case "已巡查":
                    childHolder.radioButton.setVisibility(View.GONE);


                    childHolder.patrol_state.setTextColor(ColorRgbUtil.getForestGreen());
                    break;
                case "未巡查":

                    childHolder.patrol_state.setTextColor(ColorRgbUtil.getGrayText());

                    // No teachers gives maroon 未安排 and no radio button. One teacher gives that
                    // teacher's name and a visible radio button. Two or more put the count into
                    // the %1$d slot, for example 3 teachers give 教师:3人, and hide the radio button.
                    if (StringJudge.isEmpty(childHolder.bean.getTeacherlist())) {
                        childHolder.radioButton.setVisibility(View.GONE);
                        childHolder.patrol_site.setTextColor(ColorRgbUtil.getMaroon());
                        childHolder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s", "未安排"));
                    } else {
                        childHolder.patrol_site.setTextColor(ColorRgbUtil.getGrayText());
                        if (childHolder.bean.getTeacherlist().size() == 1) {
                            childHolder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s", childHolder.bean.getTeacherlist().get(0).getTeachername()));
                            childHolder.radioButton.setVisibility(View.VISIBLE);
                        } else {
                            childHolder.radioButton.setVisibility(View.GONE);
                            childHolder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$d人", childHolder.bean.getTeacherlist().size()));
                        }
                    }
                    break;


                default:
                    childHolder.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
                    childHolder.radioButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    /**
     * Holds one row's views plus the bound ClassGrade and its position. Bind updates these fields,
     * and both listeners read them.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {


        LinearLayout layout;
        ClassGrade bean;
        int adapter_index;
        RadioButton radioButton;
        public TextView class_name;
        public TextView patrol_site;
        public TextView patrol_state;

        public ChildViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.patrol_type_one);
            class_name = itemView.findViewById(R.id.patrol_boss_name);
            patrol_site = itemView.findViewById(R.id.patrol_item_site);
            patrol_state = itemView.findViewById(R.id.patrol_item_state);
            layout = itemView.findViewById(R.id.patrol_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's ClassGrade, the DateBean, the grade name and the index travel as
                    // extras, with request code 1101 passed to mContext.startActivityForResult.
                    Intent intent = new Intent(mContext.getContext(), PatrolDetailActivity.class);
                    intent.putExtra("object_tag", bean);
                    intent.putExtra("title_tag", dateBean);
                    intent.putExtra("name_tag", grade_name);
                    intent.putExtra("index", adapter_index);
                    mContext.startActivityForResult(intent, 1101);
                }
            });


            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking is ignored, so the setChecked(false) in onBindViewHolder never
                    // fires the callback. When checkButton is null, nobody is told.
                    if (isChecked) {
                        if (checkButton != null) {
                            checkButton.checkButton(bean, adapter_index);
                        }
                    }
                }
            });

        }
    }
}
