/*
 * Forwards RecyclerView's create and bind calls to two abstract methods, initViewHolder and
 * bindHolder. Subclasses get the host activity and an inflater built from it.
 */
package com.selvabex.final_tag.recycerview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose subclasses build holders in initViewHolder and fill them in
 * bindHolder; ErrorHolder is an empty row for unknown view types.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ReViewHolder> {
    protected Activity mContext;
    /**
     * Built once, here, so subclasses can inflate rows in initViewHolder without looking it up
     * each time.
     */
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract ReViewHolder initViewHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(ReViewHolder holder, int position);

    @Override
    public ReViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type passed here is the one the subclass returns from getItemViewType. Mapping
        // it to a holder is the subclass's job.
        return initViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ReViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * An inner class, so it is created from inside the adapter or through an adapter instance.
     */
    public class ErrorHolder extends ReViewHolder {
        public ErrorHolder(ViewGroup parent) {
            // A bare View with no content, so the row shows nothing.
            super(new View(parent.getContext()));
        }
    }
}
