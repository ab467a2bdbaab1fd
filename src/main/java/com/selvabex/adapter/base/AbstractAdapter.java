package com.selvabex.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over List<T>: each row is inflated from getLayoutId(), the views named by
 * getFindViewByIDs() are kept in a DataViewHolder (the row's tag), and clicks on the views named
 * by setListennerId() reach onInnerClick with the row's current position.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public AbstractAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getLayoutId();

    public abstract int[] getFindViewByIDs();

    public abstract void renderData(int position, DataViewHolder holder, List<T> list);

    /**
     * Ids of the row views whose clicks go to onInnerClick; none by default.
     */
    public int[] setListennerId() {
        return null;
    }

    public void onInnerClick(View view, int position, List<T> list) {
    }

    /**
     * Shows the given list (kept, not copied).
     */
    public void notifyDataSetChanged(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new DataViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DataViewHolder) convertView.getTag();
        }
        holder.position = position;
        renderData(position, holder, list);
        return convertView;
    }

    public class DataViewHolder implements View.OnClickListener {
        private final SparseArray<View> views = new SparseArray<>();
        private int position;

        DataViewHolder(View row) {
            int[] ids = getFindViewByIDs();
            if (ids != null) {
                for (int id : ids) {
                    views.put(id, row.findViewById(id));
                }
            }
            int[] clickIds = setListennerId();
            if (clickIds != null) {
                for (int id : clickIds) {
                    View v = row.findViewById(id);
                    if (v != null) {
                        v.setOnClickListener(this);
                    }
                }
            }
        }

        /**
         * The view with this id among getFindViewByIDs(), or null.
         */
        public <V extends View> V getView(Class<V> clazz, int id) {
            return clazz.cast(views.get(id));
        }

        @Override
        public void onClick(View v) {
            onInnerClick(v, position, list);
        }
    }
}
