/*
 * Lists one grade's classes for patrol in a RecyclerView hosted by a TeaFragment, with every row
 * of type 4. Each row shows the class name, its teacher or teacher count, and a status from the
 * bean's patrol state. Once a single-teacher class is patrolled, the status shows that teacher's
 * state in its colour. Tapping a row opens RedactActivity for a result with the class, teacher,
 * grade name, schedule, date and row index; with several teachers, a popup list picks the teacher
 * first. Checking a row's radio button reports the class and index through CheckButton.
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
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.patrol.RedactActivity;
import com.selvabex.app.patrol.TeaFragment;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.Schedule;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.dialog.CPWListView;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PatrolClassOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int heigh;

    // Adapter上下文
    private TeaFragment mContext;


    private List<GradeBean> datas = new ArrayList<>();
    /**
     * These three are passed unchanged as name_tag, id_tag and title_tag on every RedactActivity
     * launch; until they are set, those extras carry null.
     */
    private String grade_name;
    private DateBean dateBean;
    private Schedule schedule;

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public void setDateBean(DateBean dateBean) {
        this.dateBean = dateBean;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public void setDatas(List<GradeBean> datas) {
        this.datas = datas;
    }


    // 数据集合
    private List<ClassGrade> mDataSet;

    /**
     * Returns the list itself, not a copy, so edits made through it change what the adapter binds.
     */
    public List<ClassGrade> getmDataSet() {
        return mDataSet;
    }

    public List<GradeBean> getDatas() {
        return datas;
    }

    /**
     * Swaps the visible list without notifying, so the caller must notify afterwards.
     */
    public void setmDataSet(List<ClassGrade> mDataSet) {
        this.mDataSet = mDataSet;
    }

    /**
     * 加载更多标识
     */
    private int loadState = 2;

    /**
     * 构造方法
     */
    public PatrolClassOneAdapter(TeaFragment context) {
        this.mContext = context;
        this.mDataSet = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 4, so this branch is always taken.
        if (viewType == 4 ) {
            View personView = LayoutInflater.from(mContext.getContext()).inflate(R.layout.stu_classgrade_item, parent, false);
            return new ChildViewHolder(personView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int currentPosition) {

        /**
         * 正常页
         */
        if (viewHolder instanceof ChildViewHolder) {
            ChildViewHolder holder = (ChildViewHolder) viewHolder;
            // The position at bind time, sent later as the index extra and to CheckButton, so both
            // identify the row by its place in mDataSet.
            holder.adapter_index=currentPosition;
            holder.bean = mDataSet.get(currentPosition);
            holder.class_name.setText(holder.bean.getClassname());
            // The radio button is hidden and unchecked first (a recycled row may still hold another
            // class's check) and shown only for exactly one teacher. The patrol-state switch hides
            // it again for every state except "未巡查".
            holder.radioButton.setVisibility(View.GONE);
            holder.radioButton.setChecked(false);
            holder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", holder.bean.getPatrol_state()));
            // No teachers shows 未安排 in maroon. One teacher shows the name, and only this case
            // reveals the radio button. Several teachers show a count, for example 教师:3人.
            if(StringJudge.isEmpty(holder.bean.getTeacherlist())){
                holder.patrol_site.setTextColor(ColorRgbUtil.getMaroon());
                holder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s", "未安排"));
            }else {
                holder.patrol_site.setTextColor(ColorRgbUtil.getGrayText());
                if(holder.bean.getTeacherlist().size()==1){
                    holder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s", holder.bean.getTeacherlist().get(0).getTeachername()));
                    holder.radioButton.setVisibility(View.VISIBLE);
                }else {
                    holder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$d人", holder.bean.getTeacherlist().size()));
                }
            }
            // The patrol state must not be null, because a switch on a null String throws
            // NullPointerException. Only 已巡查 with exactly one teacher replaces the status text
            // with that teacher's state and colours it: 正常 in the base colour, 优异 in maroon, 异常 in
            // the TeaOne colour. Any other teacher state leaves the text colour as it was.
            switch (holder.bean.getPatrol_state()){
                case "未巡查":
                    holder.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
                    break;
                case "已巡查":
                    holder.radioButton.setVisibility(View.GONE);
                    if(holder.bean.getTeacherlist().size()==1) {
                        holder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", holder.bean.getTeacherlist().get(0).getState()));
                        switch (holder.bean.getTeacherlist().get(0).getState()){
                            case "正常":
                                holder.patrol_state.setTextColor(ColorRgbUtil.getBaseColor());
                                break;
                            case "优异":
                                holder.patrol_state.setTextColor(ColorRgbUtil.getMaroon());
                                break;
                            case "异常":
                                holder.patrol_state.setTextColor(ColorRgbUtil.getTeaOne());
                                break;
                        }
                    }
                    break;
                default:
                    holder.radioButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    /**
     * 正常页
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        ClassGrade bean;
        LinearLayout layout;
        TextView class_name, patrol_site;
        TextView patrol_state;
        RadioButton radioButton;
        /**
         * Each holder builds its own popup once, so the popup's listener reads this holder's
         * current bean and index when a name is chosen.
         */
        private CPWListView cpwListView;
        int adapter_index;

        public ChildViewHolder(View paramView) {
            super(paramView);
            initCPWLDialog();
            radioButton = paramView.findViewById(R.id.patrol_type_one);
            class_name = paramView.findViewById(R.id.patrol_boss_name);
            patrol_site = paramView.findViewById(R.id.patrol_item_site);
            patrol_state = paramView.findViewById(R.id.patrol_item_state);
            layout = paramView.findViewById(R.id.patrol_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    // 未安排教师时没有可打开的记录
                    if (StringJudge.isEmpty(bean.getTeacherlist())) {
                        return;
                    }
                    // Past the empty check this means exactly one teacher, whose PatrolDetail is
                    // sent directly as type_tag.
                    if(!(bean.getTeacherlist().size()>1)) {
                        Intent intent = new Intent(mContext.getContext(), RedactActivity.class);
                        intent.putExtra("object_tag", bean);
                        intent.putExtra("type_tag", bean.getTeacherlist().get(0));
                        intent.putExtra("name_tag", grade_name);
                        intent.putExtra("id_tag", schedule);
                        intent.putExtra("title_tag", dateBean);
                        intent.putExtra("index", adapter_index);
                        // Started through the fragment with request code 1101, so the result
                        // returns to the TeaFragment's onActivityResult.
                        mContext.startActivityForResult(intent,1101);
                    }else {
                        // Names are listed in teacher-list order, so the position the popup
                        // reports indexes the same teacher in its click handler.
                        List<String> strings = new ArrayList<>();
                        for(PatrolDetail detail:bean.getTeacherlist()){
                            strings.add(detail.getTeachername());
                        }
                        cpwListView.setDatas(strings);
                        cpwListView.showAtCenter();
                    }

                }
            });
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    // Only checks are reported, so the unchecked reset done during binding never
                    // fires the callback; nothing happens when no CheckButton is set.
                    if (checked&&checkButton!=null) {
                        checkButton.checkButton(bean,adapter_index);
                    }
                }
            });
        }

        /**
         * Built in the constructor, before the views are found, with the fragment's Activity as
         * its host.
         */
        private void initCPWLDialog() {
            cpwListView = new CPWListView(mContext.getActivity());
            cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
                @Override
                public void onClick(int position, String date_str_value) {
                    // Sends the chosen teacher as type_tag, with the other extras matching the
                    // single-teacher launch, then closes the popup.
                    Intent intent = new Intent(mContext.getContext(), RedactActivity.class);
                    intent.putExtra("object_tag", bean);
                    intent.putExtra("type_tag", bean.getTeacherlist().get(position));
                    intent.putExtra("name_tag", grade_name);
                    intent.putExtra("id_tag", schedule);
                    intent.putExtra("title_tag", dateBean);
                    intent.putExtra("index", adapter_index);
                    mContext.startActivityForResult(intent, 1101);
                    cpwListView.dismiss();
                }
            });
        }
    }

    /**
     * 设置是否还有更多
     */
    public void setLoadState(int loadState) {
        // Stores the flag and rebinds every row through notifyDataSetChanged.
        this.loadState = loadState;

        notifyDataSetChanged();
    }

    private CheckButton checkButton;
    public void setCheckButton(CheckButton checkButton) {
        this.checkButton = checkButton;
    }

    /**
     * Receives the bound class and its adapter position when a row's radio button becomes checked.
     */
    public interface CheckButton{
        void checkButton(ClassGrade bean, int index);
    }
}
