/*
 * Dialog built from a layout in its constructor. It drops the title bar, makes the window
 * background transparent, caches the views for ids, and routes clicks on clickIds to itself, which
 * passes each click and the dialog to the registered listener. Setting a listener also runs its
 * init hook once. showAtBottom and showAtCenter make the window full width and content height,
 * then show it.
 */
package com.selvabex.final_tag.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以布局构建的对话框: ids 为可用 getView 取得的控件, clickIds 的点击交给 OnCustomDialogListener
 */
public abstract class AbstractDialog extends Dialog implements View.OnClickListener {
    private SparseArray<View> views = new SparseArray<>();
    private OnCustomDialogListener listener;

    public abstract static class OnCustomDialogListener {
        public abstract void onClick(View view, AbstractDialog dialog);

        /** 设置监听时调用一次, 可在此取得控件 */
        public void init(AbstractDialog dialog) {
        }
    }

    public AbstractDialog(Context context, int layout, int[] ids, int[] clickIds) {
        super(context);
        // Window features must be requested before setContentView; doing it afterwards makes
        // Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int id : ids) {
            views.put(id, findViewById(id));
        }
        for (int id : clickIds) {
            // Every click id must exist in the layout, or findViewById returns null and this call
            // throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCustomDialogListener(OnCustomDialogListener listener) {
        this.listener = listener;
        // The listener must be non-null. init runs after the views are cached, so getView already
        // works inside it.
        listener.init(this);
    }

    public <V extends View> V getView(Class<V> type, int id) {
        View view = views.get(id);
        // An id that was not cached falls back to a fresh lookup, which gives null if the view is
        // absent; a view of another class makes the cast throw.
        return type.cast(view != null ? view : findViewById(id));
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored.
        if (listener != null) {
            listener.onClick(v, this);
        }
    }

    private void showAt(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        // The width spans the screen and the height wraps the content; both are set again on every
        // show.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
    }

    public void showAtBottom() {
        showAt(Gravity.BOTTOM);
    }

    public void showAtCenter() {
        showAt(Gravity.CENTER);
    }
}
