/*
 * Fills the pop_list layout's ListView from an ArrayAdapter that starts empty. setDatas replaces
 * its rows, and a tap on a row hands the row's index and the adapter's text at that index to the
 * listener set last.
 */
package com.selvabex.final_tag.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts to pick one from; the listener gets its position and text and dismisses the
 * window itself.
 */
public class CPWListView extends PopWindow {
    private final ArrayAdapter<String> adapter;
    private OnPopClickListenner listenner;

    public CPWListView(Activity activity) {
        super(activity, R.layout.pop_list_window);
        // The adapter keeps its own list, so setDatas changes only that list and never the list
        // the caller passed in.
        adapter = new ArrayAdapter<>(activity, R.layout.pop_list_item, new ArrayList<String>());
        ListView list = findViewById(R.id.pop_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, a tap does nothing and the window stays open, since closing is
                // left to the listener.
                if (listenner != null) {
                    listenner.onClick(position, adapter.getItem(position));
                }
            }
        });
    }

    /**
     * Shows these texts (copied).
     */
    public void setDatas(List<String> datas) {
        // Clearing first makes each call a replacement rather than an append: setDatas of [a, b]
        // and then [c] shows only c.
        adapter.clear();
        adapter.addAll(datas);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public interface OnPopClickListenner {
        void onClick(int position, String value);
    }
}
