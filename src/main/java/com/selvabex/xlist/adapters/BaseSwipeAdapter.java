/*
 * Builds list rows that each hold a SwipeLayout and keeps at most one of those rows open at a
 * time. getView calls generateView only when no recycled view is passed, and then attaches an open
 * listener to the row's swipe layout; fillValues binds data on every call. The shared field opened
 * holds the layout that last opened, so opening a different row closes it.
 */
package com.selvabex.xlist.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvabex.xlist.SimpleSwipeListener;
import com.selvabex.xlist.SwipeLayout;

/**
 * A list adapter of SwipeLayout rows: generateView builds a row, fillValues binds it. At most one
 * row is open; a row reused for another item starts closed.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    private SwipeLayout opened;

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
            SwipeLayout swipe = view.findViewById(getSwipeLayoutResourceId(position));
            if (swipe != null) {
                // The listener is added only when the row is first created, so a recycled row
                // never gets a second listener stacked on it.
                swipe.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        if (opened != null && opened != layout) {
                            opened.close();
                        }
                        opened = layout;
                    }
                });
            }
        } else {
            // A recycled view may still be open from the item it showed before; closing it keeps
            // the new item from appearing swiped open.
            SwipeLayout swipe = view.findViewById(getSwipeLayoutResourceId(position));
            if (swipe != null) {
                swipe.close();
            }
        }
        fillValues(position, view);
        return view;
    }
}
