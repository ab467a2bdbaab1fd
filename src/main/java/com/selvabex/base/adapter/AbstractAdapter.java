/*
 * Every row is rendered by calling renderData; only rows that have no recycled view are inflated
 * and have their id lookups cached.
 */
package com.selvabex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that inflates the layout named by getResInfo, looks up its initIds once per row
 * and hands them to renderData through a DataViewHolder kept as the row's tag.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    public AbstractAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract void renderData(int position, DataViewHolder holder, List<T> data);

    public abstract ResInfo getResInfo();

    @Override
    public int getCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow position, not content, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataViewHolder holder;
        if (convertView == null) {
            // getResInfo is called once for every newly inflated row. It should return the same
            // layout and ids each time, because recycled rows reuse the holder built from an
            // earlier call.
            ResInfo info = getResInfo();
            // The parent is passed with attachToRoot false, so the row's layout params resolve
            // against the list without the row being added to it.
            convertView = LayoutInflater.from(context).inflate(info.layout, parent, false);
            holder = new DataViewHolder();
            for (int id : info.initIds) {
                holder.views.put(id, convertView.findViewById(id));
            }
            convertView.setTag(holder);
        } else {
            holder = (DataViewHolder) convertView.getTag();
        }
        // renderData gets the whole list and the position. It should set every view, since a
        // recycled row still shows the previous row's content.
        renderData(position, holder, data);
        return convertView;
    }

    public static class ResInfo {
        public int layout;
        public int[] initIds;
    }

    public class DataViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public <V extends View> V getView(Class<V> clazz, int id) {
            // An id that was not in initIds gives null; a view of another class makes the cast
            // throw ClassCastException.
            return clazz.cast(views.get(id));
        }
    }
}
