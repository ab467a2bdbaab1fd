/*
 * Lists terms in a RecyclerView. Each row shows a term name, coloured as the base colour when its
 * isnow value is "1" and grey otherwise. Tapping a name puts that TermBean in the "data" extra,
 * sets RESULT_OK on the host activity and finishes it, so the activity returns the chosen term to
 * its caller. setDataList replaces the whole list.
 */
package com.selvabex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.recycerview.adapter.BaseRecyclerAdapter;
import com.selvabex.final_tag.recycerview.adapter.ReViewHolder;
import com.selvabex.listener.NoFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectedTermAdapter extends BaseRecyclerAdapter {
    private List<TermBean> dataList = new ArrayList<>();

    /**
     * Keeps the caller's list reference as is. No change notification is sent from here.
     */
    public void setDataList(List<TermBean> dataList) {
        this.dataList = dataList;
    }

    public SelectedTermAdapter(Activity context) {
        super(context);
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns 2, so every row is a SelectedTermH. ErrorHolder is
        // reached only for other view types.
        if (viewType == 2) {
            return new SelectedTermH(
                    inflater.inflate(R.layout.selected_singe_item_layout, parent, false));
        } else {
            return new ErrorHolder(parent);
        }
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        if (holder instanceof SelectedTermH) {
            SelectedTermH h = (SelectedTermH) holder;
            h.bean = dataList.get(position);
            h.name.setText(h.bean.getName());
            // The comparison ignores case. getIsnow must not return null, or the call throws.
            if(h.bean.getIsnow().equalsIgnoreCase("1")){
                h.name.setTextColor(ColorRgbUtil.getBaseColor());
            }else{
                h.name.setTextColor(ColorRgbUtil.getGrayText());
            }
            // The type label is hidden on every row.
            h.setView();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
            return 2;
    }

    private class SelectedTermH extends ReViewHolder {
        TextView name;
        TextView type;
        TermBean bean;

        SelectedTermH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.selected_item_name);
            type = itemView.findViewById(R.id.selected_item_type);
            // The listener reads bean at click time, so after the holder is recycled it returns
            // the term most recently bound to it.
            name.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", bean);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }

        private void setView() {
            type.setVisibility(View.GONE);
        }
    }
}
