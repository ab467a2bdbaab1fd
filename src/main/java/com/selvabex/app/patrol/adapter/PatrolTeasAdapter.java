/*
 * Shows one editable row per patrol record, where a note and a three-way rating are entered, and
 * writes every change straight back into the PatrolDetail objects of the list. onBindViewHolder
 * points the holder at a record and pushes its content and state into the views. The listeners set
 * up once in DelHolder then copy the chosen rating and the typed note into whichever record the
 * holder currently holds. getDataList returns the same list with those edits for the caller to
 * read.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.tool_textwatcher.MyWatcher;

import java.util.ArrayList;
import java.util.List;

public class PatrolTeasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity mContext;
    private List<PatrolDetail> dataList;

    /**
     * Returns the adapter's own list, so it carries every rating and note the rows have written
     * into their records.
     */
    public List<PatrolDetail> getDataList() {
        return dataList;
    }

    private final int TYPE_DEL = 6;

    /**
     * Replaces the list without notifying the adapter.
     */
    public void setDataList(List<PatrolDetail> dataList) {
        this.dataList = dataList;
    }


    public PatrolTeasAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        // Only TYPE_DEL creates a holder, and getItemViewType always returns it.
        switch (viewType) {
            case TYPE_DEL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_item, parent, false);
                holder = new DelHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DelHolder) {
            final DelHolder viewHolder = (DelHolder) holder;

            // bean must be set before setText and setChecked, because both fire listeners that
            // write into bean. Set later, those listeners would write this record's values into
            // the previously bound record.
            viewHolder.bean = dataList.get(position);

            viewHolder.name.setText(viewHolder.bean.getTeachername());
            viewHolder.content.setText(viewHolder.bean.getContent());


            // "未巡查" is shown and stored as 正常 (the group listener does not run when the button is
            // already checked from an earlier bind). Other unknown states change nothing.
            switch (viewHolder.bean.getState()) {
                case "正常":
                    viewHolder.one.setChecked(true);
                    break;
                case "异常":
                    viewHolder.three.setChecked(true);
                    break;
                case "优异":
                    viewHolder.two.setChecked(true);
                    break;
                case "未巡查":
                    viewHolder.one.setChecked(true);
                    viewHolder.bean.setState("正常");
                    break;
            }


        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class DelHolder extends RecyclerView.ViewHolder {

        /**
         * Changes on every bind while the listeners stay the same, so the listeners always write
         * to the record currently shown.
         */
        PatrolDetail bean;


        TextView name;
        AppCompatEditText content;
        RadioButton one,two,three;
        RadioGroup radioGroup;
        DelHolder(View itemView) {
            super(itemView);


            name = itemView.findViewById(R.id.patrol_tea_name);
            content = itemView.findViewById(R.id.patrol_tea_content);


            one = itemView.findViewById(R.id.patrol_tea_one);
            two = itemView.findViewById(R.id.patrol_tea_two);
            three = itemView.findViewById(R.id.patrol_tea_three);

            radioGroup = itemView.findViewById(R.id.patrol_tea_radio_group);

            // Each choice stores its state string and styles the chosen button with a background
            // and white text, clearing the other two to transparent with the base text color. one
            // maps to 正常, two to 优异 and three to 异常, the same mapping onBindViewHolder uses in
            // reverse.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.patrol_tea_one:

                            bean.setState("正常");

                            one.setBackgroundResource(R.drawable.radius_left_bottom4_top4);
                            two.setBackgroundColor(0);
                            three.setBackgroundColor(0);
                            one.setTextColor(ColorRgbUtil.getWhite());
                            two.setTextColor(ColorRgbUtil.getBaseColor());
                            three.setTextColor(ColorRgbUtil.getBaseColor());
                            break;
                        case R.id.patrol_tea_two:

                            bean.setState("优异");

                            two.setBackgroundResource(R.color.base_color);
                            one.setBackgroundColor(0);
                            three.setBackgroundColor(0);
                            one.setTextColor(ColorRgbUtil.getBaseColor());
                            two.setTextColor(ColorRgbUtil.getWhite());
                            three.setTextColor(ColorRgbUtil.getBaseColor());
                            break;
                        case R.id.patrol_tea_three:

                            bean.setState("异常");

                            three.setBackgroundResource(R.drawable.radius_rigth_bottom4_top4);
                            two.setBackgroundColor(0);
                            one.setBackgroundColor(0);

                            one.setTextColor(ColorRgbUtil.getBaseColor());
                            two.setTextColor(ColorRgbUtil.getBaseColor());
                            three.setTextColor(ColorRgbUtil.getWhite());
                            break;
                    }
                }
            });

            // Every change, including the setText done on bind, stores the whole current text as
            // the record's content.
            content.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    bean.setContent(s.toString());
                }
            });
        }
    }


    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the single TYPE_DEL layout.
        return TYPE_DEL;
    }

}
