/*
 * Shows grade headers and their class rows in one flat RecyclerView list (mDataSet), where each
 * ClassGrade's view_type picks the row: 3 for a header, 4 for a class. Tapping a header name goes
 * through imageClickListener. To expand, it finds the header's index by grade id, pulls that
 * grade's classes from the grouped datas list and inserts them just below the header. To collapse,
 * it removes getAllNum() rows below the header. Either way it then asks onScrollToListener to
 * scroll there. Class rows show a status picked from their position, and tapping one opens
 * RedactActivity for a result.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.ClassGradeClickListener;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.app.patrol.RedactActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PatrolClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int heigh;

    // Adapter上下文
    private Activity mContext;


    /**
     * Grouped source data: each GradeBean holds one grade's classlist, from which getChildrenBy
     * builds the rows to insert on expand. It is kept apart from mDataSet, which holds only the
     * rows on screen.
     */
    private List<GradeBean> datas = new ArrayList<>();

    /**
     * 相应滑动监听
     */
    private OnScrollToListener onScrollToListener;

    /**
     * Replaces the grouped source without notifying, since it changes nothing on screen until a
     * header is next expanded.
     */
    public void setDatas(List<GradeBean> datas) {
        this.datas = datas;
    }

    public List<GradeBean> getDatas() {
        return datas;
    }

    /**
     * 设置相应滑动监听
     */
    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    // 数据集合
    private List<ClassGrade> mDataSet;


    /**
     * Replaces the visible list without notifying the RecyclerView, so the caller must notify
     * afterwards. Every item needs view_type 3 or 4, because onCreateViewHolder returns null for
     * any other type.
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
    public PatrolClassAdapter(Activity context) {
        this.mContext = context;
        // Starts empty, so getItemCount is 0 until setmDataSet or addAll supplies rows.
        this.mDataSet = new ArrayList<>();
    }


    /**
     * 获取数据类型
     */
    @Override
    public int getItemViewType(int position) {
        // The type is stored on each bean rather than worked out here, so a bean's view_type alone
        // decides its row; initCreat sets 4 on classes before they are inserted.
        return mDataSet.get(position).getView_type();
    }

    /**
     * onCreateViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 inflates the grade header and type 4 the class row; any other value falls through
        // to null.
        if (viewType == 3) {
            View parentView = LayoutInflater.from(mContext).inflate(R.layout.stu_gridview_parentitem, parent, false);
            return new ParentViewHolder(parentView);
        } else if (viewType == 4) {
            View childView = LayoutInflater.from(mContext).inflate(R.layout.stu_classgrade_item, parent, false);
            return new ChildViewHolder(childView);
        }
        return null;
    }

    /**
     * onBindViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int currentPosition) {
        /**
         * 年级项
         */
        if (viewHolder instanceof ParentViewHolder) {
            ParentViewHolder holder = (ParentViewHolder) viewHolder;
            // The holder keeps the bean bound at this position, so the header's click handler
            // toggles the row now shown and not the one the holder was first created for.
            holder.bean = mDataSet.get(currentPosition);
            holder.name.setText(holder.bean.getGradename());
            // Collapsed headers show the arrow unrotated in the base colour, and expanded ones
            // turn it 90 degrees and grey it, the same look the click handler sets when it
            // toggles.
            if (!holder.bean.isExpand()) {
                holder.arrow.setRotation(0);
                holder.arrow.setColorFilter(ColorRgbUtil.getBaseColor());
            } else {
                holder.arrow.setRotation(90);
                holder.arrow.setColorFilter(ColorRgbUtil.getGrayText());
            }
        }

        /**
         * 正常页
         */

        if (viewHolder instanceof ChildViewHolder) {
            ChildViewHolder holder = (ChildViewHolder) viewHolder;
            holder.index = currentPosition;
            holder.bean = mDataSet.get(currentPosition);
            holder.class_name.setText(holder.bean.getClassname() + "(张老师)");

            // The teacher line shows the row's position number; for example, position 7 reads
            // 任课教师:7.
            holder.patrol_site.setText(StringUtils.getTextJoint("任课教师:%1$d", currentPosition));
            // The status comes from the last digit of the position: 0–1 gives 未巡查 with the radio
            // button shown, 2–3 gives 异常, 4–5 gives 优异, and 6–9 gives 正常. For example, position 13
            // gives 3, so the row reads 异常 and hides its button.
            switch (currentPosition % 10) {
                case 0:
                case 1:
                    holder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "未巡查"));
                    holder.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
                    holder.radioButton.setVisibility(View.VISIBLE);
                    // Resets the check left over from a recycled row, then checks it again if this
                    // class was marked; the listener then shows it as normal.
                    holder.radioButton.setChecked(false);
                    holder.radioButton.setChecked(holder.bean.isChick());
                    break;
                case 2:
                case 3:
                    holder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "异常"));
                    holder.patrol_state.setTextColor(ColorRgbUtil.getTeaOne());
                    holder.radioButton.setVisibility(View.GONE);
                    break;
                case 4:
                case 5:

                    holder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "优异"));
                    holder.patrol_state.setTextColor(ColorRgbUtil.getMaroon());
                    holder.radioButton.setVisibility(View.GONE);

                    break;
                default:
                    holder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "正常"));
                    holder.patrol_state.setTextColor(ColorRgbUtil.getForestGreen());
                    holder.radioButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * getItemCount
     */
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * 正常页
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        LinearLayout layout;
        /**
         * The bean bound last, reassigned on every bind so the radio listener marks the class now
         * shown.
         */
        ClassGrade bean;
        private int index;
        public TextView class_name, patrol_site;
        public TextView patrol_state;

        public ChildViewHolder(View paramView) {
            super(paramView);
            radioButton = paramView.findViewById(R.id.patrol_type_one);
            class_name = paramView.findViewById(R.id.patrol_boss_name);
            patrol_site = paramView.findViewById(R.id.patrol_item_site);
            patrol_state = paramView.findViewById(R.id.patrol_item_state);
            layout = paramView.findViewById(R.id.patrol_item_layout);
            // A tap opens RedactActivity through the hosting Activity with request code 1101, so
            // the result comes back to that Activity. type_tag is 正常 when the radio button is
            // checked and empty otherwise.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramAnonymousView) {
                    Intent intent = new Intent(mContext, RedactActivity.class);
                    if (radioButton.isChecked()) {
                        intent.putExtra("type_tag", "正常");
                    } else {
                        intent.putExtra("type_tag", "");
                    }
                    mContext.startActivityForResult(intent, 1101);
                }
            });
            // Checking marks the class (its bean) and this holder's views as normal and hides the
            // button, so a rebind shows the mark again.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    // Only a check acts. An uncheck, including the setChecked(false) reset during
                    // binding, does nothing, so chick is never cleared here.
                    if (checked) {
                        bean.setChick(true);
                        patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "正常"));
                        patrol_state.setTextColor(ColorRgbUtil.getForestGreen());
                        buttonView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * 年级项
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public AppCompatImageView arrow;
        public ClassGrade bean;

        public ParentViewHolder(View paramView) {
            super(paramView);
            name = paramView.findViewById(R.id.stu_grid_parent_name);
            arrow = paramView.findViewById(R.id.stu_grid_parent_tag);
            // Only the name text takes taps, not the arrow. Collapsing is always allowed, while
            // expanding stops early when getAllNum() is 0 and leaves the header collapsed. The
            // bean's expand flag and the arrow change before the listener runs, so they show as
            // expanded even when the listener ends up inserting no rows.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        if (bean.isExpand()) {
                            bean.setExpand(false);
                            arrow.setRotation(0);
                            arrow.setColorFilter(ColorRgbUtil.getBaseColor());
                            Logger.e("hide");
                            imageClickListener.onHideChildren(bean);
                        } else {
                            if (bean.getAllNum() == 0)
                                return;
                            bean.setExpand(true);
                            arrow.setRotation(90);
                            imageClickListener.onExpandChildren(bean);
                            arrow.setColorFilter(ColorRgbUtil.getGrayText());
                        }

                    }
                }
            });
        }
    }


    /**
     * 设置是否还有更多
     */
    public void setLoadState(int loadState) {
        // Stores the flag and rebinds every row, since notifyDataSetChanged invalidates all item
        // positions.
        this.loadState = loadState;

        notifyDataSetChanged();
    }

    /**
     * 删除多个数据
     *
     * @param position 删除起始位置
     * @param num      删除数据数量
     */
    protected void removeAll(int position, int num) {
        // Removes at the same index num times, because each removal shifts the later rows up: for
        // position 3 and num 2 it drops the rows first at 3 and 4. The range is then notified as
        // one block. The list must hold at least position + num rows, or remove throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < num; i++) {
            mDataSet.remove(position);
        }
        notifyItemRangeRemoved(position, num);
    }

    /**
     * Scans the visible list in order and returns the first index whose grade id matches, ignoring
     * case, or -1 if none; gradeid must not be null. Callers add 1, so a missing header makes them
     * insert or remove starting at 0.
     */
    protected int getCurrentPosition(String gradeid) {
        for (int index = 0; index < mDataSet.size(); index++) {
            if (gradeid.equalsIgnoreCase(mDataSet.get(index).getGradeid())) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Inserts the rows as one block at position and notifies the same range; position may be at
     * most the current size.
     */
    public void addAll(List<ClassGrade> list, int position) {
        mDataSet.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * 依据父类ID拿到该父类数据下所有子类数据
     *
     * @param gradeid 父类ID
     * @return 返回值
     */
    public List<ClassGrade> getChildrenBy(String gradeid) {
        // Matching here uses exact equals, unlike the case-insensitive getCurrentPosition. Each
        // GradeBean with the id appends its classes in order, but the first match with an empty
        // classlist ends the whole scan and skips any later matches. An id with no match gives an
        // empty list.
        List<ClassGrade> list = new ArrayList<>();
        for (GradeBean bean : datas) {
            if (bean.getGradeid().equals(gradeid)) {
                if (StringJudge.isEmpty(bean.getClasslist())) {
                    break;
                }
                initCreat(list, bean.getClasslist());
            }
        }
        return list;
    }

    /**
     * 创建子类 item  适配时recyclerview的位置是连续的
     *
     * @param list 返回值结果
     * @param all  原始数据集合
     */
    private void initCreat(List<ClassGrade> list, List<ClassGrade> all) {
        // Sets view_type 4 on the beans themselves, not on copies, so the same objects held in the
        // GradeBean's classlist become class rows and the result list holds references to them.
        for (ClassGrade bean : all) {
            bean.setView_type(4);
            list.add(bean);
        }
    }

    /**
     * Edits mDataSet in answer to header taps. Both paths use the header's current index plus one,
     * the first row under it, as both the edit position and the scroll target.
     */
    private ClassGradeClickListener imageClickListener = new ClassGradeClickListener() {
        @Override
        public void onExpandChildren(ClassGrade bean) {
            int currentPosition = getCurrentPosition(bean.getGradeid());
            List<ClassGrade> childrenBy = getChildrenBy(bean.getGradeid());
            // No classes means no insert and no scroll, even though the header already shows as
            // expanded.
            if (StringJudge.isEmpty(childrenBy))
                return;
            addAll(childrenBy, currentPosition + 1);
            if (onScrollToListener != null) {
                onScrollToListener.scrollTo(currentPosition + 1);
            }
        }

        @Override
        public void onHideChildren(ClassGrade bean) {
            int currentPosition = getCurrentPosition(bean.getGradeid());
            // The count removed is getAllNum(), not the number of rows inserted on expand, so the
            // two must agree for the rows removed to be exactly this grade's classes.
            removeAll(currentPosition + 1, bean.getAllNum());
            if (onScrollToListener != null) {
                onScrollToListener.scrollTo(currentPosition + 1);
            }
        }
    };
}
