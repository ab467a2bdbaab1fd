/*
 * Lists SafetyType entries as tappable names, followed by a footer row, and lets the user pick one
 * entry to hand back to whatever started the host activity. The footer takes the position after
 * the last entry and is drawn from loadState, which setLoadState changes while redrawing the list.
 * Tapping a name puts that entry in a result intent and finishes the host activity, so the list
 * serves a single choice.
 */
package com.selvabex.app.safety.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.safety.bean.SafetyType;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class SafetyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SafetyType> dataList;

    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;

    /**
     * Starts at 2, which is LOADING_COMPLETE; only the footer reads it.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    private Activity mContext;
    private int heigh;

    /**
     * Does not notify the view, so the new list appears after the next notify, for example from
     * setLoadState.
     */
    public void setDataList(List<SafetyType> dataList) {
        this.dataList = dataList;
    }

    public SafetyTypeAdapter(Activity context, List<SafetyType> data) {
        mContext = context;
        dataList = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 5 types the count is 6 and position 5 is the
        // footer; with no types, position 0 is.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.maintain_tag_item, parent, false);
            holder = new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            // Keeping the bean on the holder lets the click listener, attached once in the
            // constructor, return whichever type is bound at tap time.
            viewHolder.bean = dataList.get(position);

            viewHolder.name.setText(viewHolder.bean.getTypename());

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            // Each state sets the footer views explicitly, since a recycled footer holder keeps
            // the visibility from its last bind.
            switch (loadState) {
                case LOADING:
                    viewHolder.pbLoading.setVisibility(View.VISIBLE);
                    viewHolder.tvLoading.setVisibility(View.VISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    viewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    viewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    viewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    viewHolder.pbLoading.setVisibility(View.GONE);
                    viewHolder.tvLoading.setVisibility(View.GONE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer row, so an empty list still counts 1.
        return dataList.size() + 1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, which also shows a list passed to setDataList.
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        SafetyType bean;
        TextView name;

        RecyclerViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tag_item_txt);

            // Picking a type returns it to the calling activity
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent has no target; it only carries the chosen entry back through
                    // setResult.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("object_tag", bean);
                    intent.putExtras(bundle);
                    // The chosen bean travels under "object_tag", so the caller reads it back with
                    // getParcelable.
                    mContext.setResult(Activity.RESULT_OK, intent);
                    // Finishing closes the picker, so the caller's onActivityResult gets RESULT_OK
                    // together with the entry.
                    mContext.finish();
                }
            });
        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        RelativeLayout allEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = view.findViewById(R.id.pb_loading);
            tvLoading = view.findViewById(R.id.tv_loading);
            llEnd = view.findViewById(R.id.ll_end);
            allEnd = view.findViewById(R.id.recycler_bottom);
        }
    }
}
