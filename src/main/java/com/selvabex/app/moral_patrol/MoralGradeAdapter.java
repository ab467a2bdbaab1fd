/*
 * Adapter for an expandable two-level list of grades and their classes. datas holds each grade
 * with its class list, and mDataSet holds only the rows currently shown; each ProClass row has
 * type 3 for a grade header or 4 for a class. Tapping a header inserts or removes that grade's
 * classes directly after it in mDataSet, through imageClickListener. The header check box ticks or
 * unticks every class of the grade in datas. Because the child rows are the same objects as in
 * datas, ticks show up both in the list and in the activity's submit collection.
 */
package com.selvabex.app.moral_patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.moral_patrol.bean.ProClass;
import com.selvabex.app.moral_patrol.bean.ProClassGradeClickListener;
import com.selvabex.app.moral_patrol.bean.ProGrade;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.glide.GlideTools;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class MoralGradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String type;

    /**
     * Source of child rows; it starts empty, so expanding before setDatas finds no children.
     */
    private List<ProGrade> datas = new ArrayList<>();

    /**
     * Rows actually displayed; getItemCount, getItemViewType and binding all index into it.
     */
    private List<ProClass> mDataSet;
    private MoralGradeActivity mContext;
    /**
     * Optional; when set, expanding or hiding asks it to scroll to the header's position.
     */
    private OnScrollToListener onScrollToListener;


    public void setOnScrollToListener(OnScrollToListener l) {
        this.onScrollToListener = l;
    }

    public void setType(String type) {
        this.type = type;
    }

    private ProClassGradeClickListener imageClickListener = new ProClassGradeClickListener() {
        @Override
        public void onExpandChildren(ProClass bean) {
            int pos = getCurrentPosition(bean.getGradeid());
            List<ProClass> children = getChildrenBy(bean.getGradeid()); //找到它的子菜单并展开

            if (StringJudge.isEmpty(children)) return;
            addAll(children, pos + 1);
            if (onScrollToListener != null)
                onScrollToListener.scrollTo(pos);
        }

        @Override
        public void onHideChildren(ProClass bean) {
            // Removes as many rows after the header as the grade has classes; this matches because
            // expanding inserted exactly those classes contiguously.
            int pos = getCurrentPosition(bean.getGradeid());
            List<ProClass> children = getChildrenBy(bean.getGradeid());
            //找到它的子菜单并隐藏
            removeAll(pos + 1, children.size());
            if (onScrollToListener != null)
                onScrollToListener.scrollTo(pos);
        }
    };

    private int loadState = 2;

    public MoralGradeAdapter(MoralGradeActivity context) {

        this.mContext = context;
        mDataSet = new ArrayList<>();
    }

    /**
     * Replaces the list reference without notifying; the activity calls setLoadState right after.
     */
    public void setmDataSet(List<ProClass> list) {
        this.mDataSet = list;
    }

    public void setDatas(List<ProGrade> datas) {
        this.datas = datas;
    }

    public List<ProGrade> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The row type comes from the bean itself: 3 inflates a header, 4 a class row.
        return mDataSet.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 3: grade header, 4: class row
        if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.moral_patrol_parent, parent, false);
            return new ParentViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.moral_patrol_child, parent, false);
            return new ChildViewHolder(view);
        } else {
            return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The arrow and check box images are set from the bean's flags on every bind, so recycled
        // holders show the right state.
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            parentViewHolder.bean = mDataSet.get(position);
            parentViewHolder.index = position;
            parentViewHolder.name.setText(parentViewHolder.bean.getGradename());
            if (parentViewHolder.bean.isExpand()) {
                parentViewHolder.arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                parentViewHolder.arrow.setColorFilter(ColorRgbUtil.getGrayText());
            } else {
                parentViewHolder.arrow.setImageResource(R.drawable.ic_arrow_drop_right_black_24dp);
                parentViewHolder.arrow.setColorFilter(ColorRgbUtil.getBaseColor());
            }
            if (parentViewHolder.bean.isGroupChick()) {
                parentViewHolder.checkBox.setImageResource(R.drawable.ic_stat_name);
            } else {
                parentViewHolder.checkBox.setImageResource(R.drawable.ic_stat);
            }
        }
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.bean = mDataSet.get(position);
            childViewHolder.child_index = position;
            childViewHolder.name.setText(childViewHolder.bean.getClassname());
            if (childViewHolder.bean.isChick()) {
                childViewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.checkBox.setVisibility(View.INVISIBLE);
            }
            // Clears pictures before refilling, so a recycled holder does not keep the previous
            // row's images.
            childViewHolder.multi.clearItem();
            // The string "true" marks an inspected class: the inspector name, score, head picture
            // and pictures are shown. Otherwise all four are hidden.
            if (childViewHolder.bean.getIscheck().equals("true")) {
                childViewHolder.user_name.setVisibility(View.VISIBLE);
                childViewHolder.score.setVisibility(View.VISIBLE);
                childViewHolder.user_head.setVisibility(View.VISIBLE);
                childViewHolder.user_name.setText(childViewHolder.bean.getAddusername());
                childViewHolder.score.setText(childViewHolder.bean.getScore());
                GlideTools.chanc(mContext, childViewHolder.bean.getAdduserheadpic(), childViewHolder.user_head);
                // An empty image list hides the picture view.
                if (StringJudge.isEmpty(childViewHolder.bean.getImage())) {
                    childViewHolder.multi.setVisibility(View.GONE);
                    childViewHolder.multi.setList(childViewHolder.bean.getImage());
                } else {
                    childViewHolder.multi.setVisibility(View.VISIBLE);
                    childViewHolder.multi.setList(childViewHolder.bean.getImage());
                }
            } else {
                childViewHolder.user_name.setVisibility(View.GONE);
                childViewHolder.score.setVisibility(View.GONE);
                childViewHolder.user_head.setVisibility(View.GONE);
                childViewHolder.multi.setVisibility(View.GONE);
            }
            // The content line is shown only when there is text.
            if (StringJudge.isEmpty(childViewHolder.bean.getContent())) {
                childViewHolder.content.setVisibility(View.GONE);
            } else {
                childViewHolder.content.setVisibility(View.VISIBLE);
                childViewHolder.content.setText(childViewHolder.bean.getContent());
            }
        }
    }

    /**
     * bean and index are refreshed on every bind; the click handlers are set once here and read
     * bean when the click happens.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public AppCompatImageView arrow, checkBox;
        public TextView name, count;
        public ProClass bean;
        private int index;

        public ParentViewHolder(View itemView) {
            super(itemView);
            arrow = itemView.findViewById(R.id.contacts_arrow);
            name = itemView.findViewById(R.id.contacts_group_name);
            count = itemView.findViewById(R.id.contacts_count);
            checkBox = itemView.findViewById(R.id.contacts_group_check_box);
            relativeLayout = itemView.findViewById(R.id.contacts_group_layout);
            // Flips the expand flag and the arrow at once, then asks the listener to insert or
            // remove the children.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        if (bean.isExpand()) {
                            bean.setExpand(false);
                            arrow.setImageResource(R.drawable.ic_arrow_drop_right_black_24dp);
                            arrow.setColorFilter(ColorRgbUtil.getBaseColor());
                            imageClickListener.onHideChildren(bean);

                        } else {
                            bean.setExpand(true);
                            imageClickListener.onExpandChildren(bean);
                            arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                            arrow.setColorFilter(ColorRgbUtil.getGrayText());
                        }
                    }
                }
            });
            // Applies the new state to every class of this grade in datas, flips the group flag,
            // then refreshes the whole list so visible class rows redraw. For example, an unticked
            // grade with three classes gets all three ticked.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isGroupChick()) {
                        setGroupBy(bean.getGradeid(), false);
                    } else {
                        setGroupBy(bean.getGradeid(), true);
                    }
                    bean.setGroupChick(!bean.isGroupChick());
                    notifyDataSetChanged();
                }
            });
        }
    }


    class ChildViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout relativeLayout;
        public AppCompatImageView checkBox, user_head;
        public TextView name, score, content, user_name;
        private int child_index;
        private ProClass bean;
        public MultiPictureView multi;

        public ChildViewHolder(View itemView) {
            super(itemView);
            multi = itemView.findViewById(R.id.pro_image_multi);
            score = itemView.findViewById(R.id.pro_contacts_score);
            name = itemView.findViewById(R.id.pro_item_name);
            user_name = itemView.findViewById(R.id.pro_contacts_name);
            checkBox = itemView.findViewById(R.id.peo_item_state);
            user_head = itemView.findViewById(R.id.pro_contacts_head);
            relativeLayout = itemView.findViewById(R.id.contacts_child_layout);
            content = itemView.findViewById(R.id.pro_item_content);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this class's tick and redraws only its row, passing the bean as the
                    // payload.
                    bean.setChick(!bean.isChick());
                    notifyItemChanged(child_index, bean);
                }
            });
            // Opens MultPicShowActivity with the full picture list and the tapped index.
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(View view, int index, ArrayList<String> data) {
                    Intent intent = new Intent(mContext, MultPicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("album_singe_uri", data);
                    bundle.putInt("index", index);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Inserts at pos, shifting later rows down, then refreshes the whole list.
     */
    public void addAll(List<ProClass> list, int pos) {
        mDataSet.addAll(pos, list);
        notifyDataSetChanged();
    }


    /**
     * Collects the classes of every grade whose id equals gradeId. The returned list holds the
     * same objects as datas, so ticks set on rows reach datas.
     */
    public List<ProClass> getChildrenBy(String gradeId) {
        List<ProClass> returnList = new ArrayList<>();
        for (ProGrade item : datas) {
            if (item.getGradeid().equals(gradeId)) {
                initCreat(returnList, item.getClasslist());
            }
        }
        return returnList;
    }

    private void initCreat(List<ProClass> returnList, List<ProClass> classlist) {
        for (ProClass item : classlist) {// 班级
            returnList.add(item);
        }
    }


    /**
     * Removes at the same index each time because the list shifts left. For example, beginPos 2
     * and itemCount 3 removes the old rows 2, 3 and 4.
     */
    protected void removeAll(int beginPos, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            mDataSet.remove(beginPos);
        }
        notifyItemRangeRemoved(beginPos, itemCount);
        notifyDataSetChanged();
    }


    /**
     * Returns the first row whose grade id matches, ignoring case, or -1 if none matches. If class
     * rows carry the grade id too, the first match is still the header, because children always
     * sit after it.
     */
    protected int getCurrentPosition(String gradeId) {
        Logger.e(gradeId);
        for (int i = 0; i < mDataSet.size(); i++) {
            if (gradeId.equalsIgnoreCase(mDataSet.get(i).getGradeid())) {
                return i; //找到子item的一级标题

            }
        }
        return -1;
    }

    /**
     * Stores the state and refreshes the whole list.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Sets the tick on every class of the matching grades in datas; it does not notify, so the
     * caller refreshes.
     */
    public void setGroupBy(String gradeId, boolean isCheck) {
        for (ProGrade item : datas) {
            if (item.getGradeid().equals(gradeId)) {
                change(item.getClasslist(), isCheck);
            }
        }
    }

    private void change(List<ProClass> classlist, boolean isCheck) {

        for (ProClass item : classlist) {// 班级
            item.setChick(isCheck);
        }

    }
}
