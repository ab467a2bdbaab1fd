package com.selvabex.app.safety.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.safety.SafetyDetailActivity;
import com.selvabex.app.safety.SafetyFalseDoActivity;
import com.selvabex.app.safety.bean.SafetyBean;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.stringtool.Logger;

import java.util.List;

/**
 * Shows SafetyBean items, each with a two-button radio group. There is no footer row, so a
 * position is always its group index.
 */
public class SafetyMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SafetyBean> group;

    //条目类型
    private final int TYPE_ITEM = 1;
    private final int TYPE_TOP = 3;
    private final int TYPE_FOOTER = 2;

    //当前加载状态，默认为加载完成
    private int loadState = 2;
    //正在加载
    public final int LOADING = 1;
    //加载完成
    public final int LOADING_COMPLETE = 2;
    //加载到底
    public final int LOADING_END = 3;

    private Activity mContext;

    public void setGroup(List<SafetyBean> group) {
        this.group = group;
    }

    public SafetyMainAdapter(Activity context, List<SafetyBean> data) {
        this.mContext = context;
        this.group = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the item layout, because onCreateViewHolder only inflates for TYPE_ITEM.
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_main_item, parent, false);
            holder = new RecyclerViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            viewHolder.bean = group.get(position);
            String name = viewHolder.bean.getTitle();
            viewHolder.name.setText(name);
            // Shows the zero-based position, so the first row reads "0".
            viewHolder.tag.setText(Integer.toString(position));
            // Holders are recycled, so an unchecked item's radios are re-enabled and cleared on
            // every bind. Its radio group is visible only while the bean's expanded flag is set.
            // getIscheck must not be null.
            if (viewHolder.bean.getIscheck().equals("false")) {
                viewHolder.radioOne.setEnabled(true);
                viewHolder.radioTwo.setEnabled(true);
                viewHolder.group.clearCheck();
                if (viewHolder.bean.isExpanded()) {
                    viewHolder.group.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.group.setVisibility(View.GONE);
                }
            } else {
                // A stored result is shown locked: "未达标" selects the second radio, and any other
                // state selects the first. When getIscheck is "true", the listener returns early,
                // so these checks report nothing.
                viewHolder.group.setVisibility(View.VISIBLE);
                if (viewHolder.bean.getState().equals("未达标")) {
                    viewHolder.group.check(R.id.radio_false);
                } else {
                    viewHolder.group.check(R.id.radio_true);
                }
                viewHolder.radioOne.setEnabled(false);
                viewHolder.radioTwo.setEnabled(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return group.size();
    }

    //修改上拉加载状态
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    //普通条目ViewHolder
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        SafetyBean bean;
        RelativeLayout layout;
        TextView name;
        TextView tag;

        RadioGroup group;
        RadioButton radioOne;
        RadioButton radioTwo;

        RecyclerViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.safety_name);

            tag = view.findViewById(R.id.safety_name_tag);

            group = view.findViewById(R.id.radio_group);
            radioOne = view.findViewById(R.id.radio_true);
            radioTwo = view.findViewById(R.id.radio_false);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An item already checked is read-only. This also swallows the change events
                    // raised by check while binding, and clearCheck's, which report the radio it
                    // unticks as checked, then -1.
                    if (bean.getIscheck().equals("true") || checkedId == -1
                            || !((RadioButton) group.findViewById(checkedId)).isChecked()) {
                        return;
                    }
                    Logger.e("onCheckedChanged: " + bean.getId());
                    // The first radio reports the id straight through DoAdmin. The second opens
                    // SafetyFalseDoActivity with request code 1202, and the host activity must
                    // handle that result.
                    switch (checkedId) {
                        case R.id.radio_true:
                            if (doAdmin != null) {
                                doAdmin.admin(bean.getId());
                            }
                            break;
                        case R.id.radio_false:
                            Intent intent = new Intent(mContext, SafetyFalseDoActivity.class);
                            intent.putExtra("object_tag", bean.getId());
                            mContext.startActivityForResult(intent, 1202);
                            break;
                    }
                }
            });

            layout = view.findViewById(R.id.safety_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On an unchecked item, a tap flips expanded on the bean itself and rebinds, so
                    // the expanded state survives scrolling. On a checked item, a tap opens the
                    // detail screen with the whole bean as an extra.
                    if (bean.getIscheck().equals("false")) {
                        if (bean.isExpanded()) {
                            bean.setExpanded(false);
                        } else {
                            bean.setExpanded(true);
                        }
                        notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(mContext, SafetyDetailActivity.class);
                        intent.putExtra("object_tag", bean);
                        mContext.startActivity(intent);
                        Logger.e("onClick: layout");
                    }
                }
            });

        }
    }

    /**
     * Optional. If it is null, choosing the first radio only logs.
     */
    public DoAdmin doAdmin;

    public void setDoAdmin(DoAdmin doAdmin) {
        this.doAdmin = doAdmin;
    }

    public interface DoAdmin {
        void admin(String id);
    }
}
