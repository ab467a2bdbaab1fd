/*
 * A plain RecyclerView holder that keeps only its item view.
 */
package com.selvabex.final_tag.recycerview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder type of BaseRecyclerAdapter.
 */
public class ReViewHolder extends RecyclerView.ViewHolder {
    public ReViewHolder(View itemView) {
        super(itemView);
    }
}
