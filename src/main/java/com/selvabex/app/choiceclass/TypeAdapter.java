/*
 * Renders CourseBean rows for the elective-course lists. Each bean's view_type chooses the layout:
 * 2 is a course row and 10 is a header. setDataList only swaps the list reference, and
 * setLoadState calls notifyDataSetChanged, so callers set data and then load state. A row's state
 * label shows selected, full or available. Clicking the label hands the bean to the itemState
 * listener unless the course is full. Clicking the row opens a teacher or student detail screen
 * through the host fragment, using request code 1201.
 */
package com.selvabex.app.choiceclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.app.teaclass.TeaDetailActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.glide.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CourseBean> dataList;
    private Activity mContext;
    private int loadState = 2;
    private itemState itemState;
    private String week_name;
    private Fragment fragment;
    /**
     * is_tea selects the detail activity opened on row click and hides the grade line.
     */
    private boolean is_tea = false;

    public void setIs_tea(boolean is_tea) {
        this.is_tea = is_tea;
    }

    public void setDataList(List<CourseBean> list) {
        this.dataList = list;
    }


    public TypeAdapter(Activity context) {
        this.mContext = context;
        this.dataList = new ArrayList<>();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean, so each bean must carry 2 or 10, the only
        // types with layouts.
        return dataList.get(position).getView_type();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.choice_type_parent, parent,
                    false);
            return new ParentViewHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.choice_type_top, parent,
                    false);
            return new TopH(view);
        }
        // Any other view type reaches this line and gets null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder myViewHolder = (ParentViewHolder) holder;
            myViewHolder.bean = dataList.get(position);
            myViewHolder.index = position;
            GlideTools.chanc(mContext, myViewHolder.bean.getTeacher_avatar(), myViewHolder.head);
            myViewHolder.title.setText(myViewHolder.bean.getCoursesname());
            myViewHolder.name.setText(myViewHolder.bean.getAddress());
            myViewHolder.user.setText(myViewHolder.bean.getTeacher_name());
            // Seats show as taken over total, for example "12/30".
            myViewHolder.num.setText(myViewHolder.bean.getStudent_count() + "/" + myViewHolder.bean.getSum_count());

            // The state view's background is cast to GradientDrawable and recolored for each
            // status, so that background must be a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) myViewHolder.state.getBackground();

            if (myViewHolder.bean.getMy_select().equals("true")) {
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.LightGrey));
                myViewHolder.state.setText("已选课");
                myViewHolder.state.setTextColor(mContext.getResources().getColor(R.color.ForestGreen));
            } else {
                // A course not yet selected counts as full when the two counts are equal by
                // equals, for example 30 and 30 shows "人数已满".
                if (myViewHolder.bean.getSum_count().equals(myViewHolder.bean.getStudent_count())) {
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.LightGrey));
                    myViewHolder.state.setText("人数已满");
                    myViewHolder.state.setTextColor(Color.RED);
                } else {
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.ForestGreen));
                    myViewHolder.state.setText("选课");
                    myViewHolder.state.setTextColor(Color.WHITE);
                }
            }

            if (myViewHolder.bean.getType().equals("false")) {
                // INVISIBLE hides the button for not-yet-open courses but keeps its space in the
                // row layout.
                myViewHolder.state.setVisibility(View.INVISIBLE);
            } else {
                myViewHolder.state.setVisibility(View.VISIBLE);
            }

            if (is_tea) {
                myViewHolder.content.setVisibility(View.GONE);
            } else {
                // For students, the content line shows the grade, for example "(3) 可选" when
                // getGrade returns 3.
                myViewHolder.content.setText("(" + myViewHolder.bean.getGrade() + ") 可选");
            }
        }
    }

    /**
     * @description 设置上拉加载状态
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // This also redraws the rows after setDataList, which does not notify on its own.
        notifyDataSetChanged();
    }

    public void setWeek_name(String week_name) {
        this.week_name = week_name;
    }

    public void setItemState(itemState itemState) {
        this.itemState = itemState;
    }

    class TopH extends RecyclerView.ViewHolder {
        public TopH(View view) {
            super(view);
        }
    }


    public class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView user;
        public TextView title;
        public TextView num;
        public TextView content;
        public TextView state;
        public TextView name;
        ImageView head;
        RelativeLayout layout;
        CourseBean bean;
        int index;

        public ParentViewHolder(View itemView) {
            super(itemView);

            user = itemView.findViewById(R.id.choice_fragment_user);
            name = itemView.findViewById(R.id.choice_fragment_name);
            title = itemView.findViewById(R.id.choice_fragment_title);
            layout = itemView.findViewById(R.id.choice_item_layout);
            num = itemView.findViewById(R.id.choice_fragment_num);
            content = itemView.findViewById(R.id.choice_fragment_select);
            state = itemView.findViewById(R.id.choice_fragment_state);
            head = itemView.findViewById(R.id.choice_fragment_head);


            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A full course swallows the click here, even when it is already selected, so
                    // itemState is never called for it.
                    if (bean.getSum_count().equals(bean.getStudent_count())) {
                        return;
                    }
                    if (itemState != null)
                        itemState.setState(bean, index);
                }
            });


            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (is_tea)
                        intent = new Intent(mContext, TeaDetailActivity.class);
                    else
                        intent = new Intent(mContext, ChoiceDetailActivity.class);

                    intent.putExtra("object_tag", bean);
                    intent.putExtra("name_tag", week_name);
                    // The course's type goes with the intent, so the detail screen gets the same
                    // "true" or "false" value.
                    intent.putExtra("type_tag", bean.getType()); //是否已经到开放选课时间
                    // The result comes back to the fragment, where TabFragment reloads on
                    // RESULT_OK. setFragment must have been called before any row is clicked.
                    fragment.startActivityForResult(intent, 1201);
                }
            });

        }
    }

    public interface itemState {
        /**
         * pos is the adapter position recorded when the row was last bound.
         */
        void setState(CourseBean bean, int pos);
    }


}
