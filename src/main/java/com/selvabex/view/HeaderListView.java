/*
 * Extends ListView so a layout file can name a header and a footer layout through custom
 * attributes, and have them added automatically. The attribute constructors store the two resource
 * ids; once inflation finishes, each id that is present is inflated and added with a fixed
 * 100-pixel height.
 */
package com.selvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selvabex.dujiangyan.R;

public class HeaderListView extends ListView {

    private LayoutInflater inflater;
    private static final String TAG = "HeaderListView";
    private int headerResId = -1;
    private int footerResId = -1;

    public HeaderListView(Context context) {
        super(context);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public HeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
    }

    /**
     * Only the two constructors that take attributes call this. The context-only constructor
     * therefore leaves both ids at -1, and nothing is added.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderListView);
        // -1 means the attribute is absent.
        headerResId = ta.getResourceId(R.styleable.HeaderListView_hlv_header, -1);
        footerResId = ta.getResourceId(R.styleable.HeaderListView_hlv_footer, -1);
        Log.e(TAG, headerResId + "");
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addHF();
    }

    /**
     * 直接添加Header和Footer
     */
    public void addHF() {
        if (headerResId != -1) {
            // Inflating with no parent drops the layout root's own size, so the next line supplies
            // one.
            View header = inflater.inflate(headerResId, null);
            header.setLayoutParams(getHFLayoutParams());
            addHeaderView(header);
        }
        // Each call to addHF adds new copies, so calling it again shows duplicates.
        if (footerResId != -1) {
            View footer = inflater.inflate(footerResId, null);
            footer.setLayoutParams(getHFLayoutParams());
            addFooterView(footer);
        }
    }


    private AbsListView.LayoutParams getHFLayoutParams() {
        // Width fills the list. Height is 100 pixels whatever the inflated layout declares.
        return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
    }

}
