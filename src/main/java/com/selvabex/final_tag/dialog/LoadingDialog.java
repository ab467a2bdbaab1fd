/*
 * A titleless dialog whose only content is a spinning ProgressBar. The request layer drives it
 * through its Dialog interface: it opens when loading starts and closes on success or on error.
 */
package com.selvabex.final_tag.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 请求时显示的加载框
 */
public class LoadingDialog extends Dialog implements com.selvabex.net.loading.interf.Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // A tap outside does not close it; it waits for the request to end.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoading(Runnable retry) {
        show();
    }

    @Override
    public void onSuccess(boolean empty) {
        // Closes whether the response was empty or not.
        dismiss();
    }

    @Override
    public void onError() {
        dismiss();
    }
}
