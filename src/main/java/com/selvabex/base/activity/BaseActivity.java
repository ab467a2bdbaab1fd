/*
 * Base activity. onCreate records the activity and the screen width. setContentView inflates the
 * layout and then binds ButterKnife fields, so toolbar is non-null only when the layout holds a
 * matching view. When the toolbar is bound, its navigation click calls onPageBack, which finishes
 * the activity unless a subclass overrides it. One progress dialog is created lazily, shown and
 * dismissed through the helpers, and dismissed again in onDestroy. Every toast and toastShow
 * overload ends in a short Toast.
 */
package com.selvabex.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.selvabex.view.SQToolBar;

import butterknife.ButterKnife;

/**
 * 所有Activity的基类: setContentView 后绑定 ButterKnife, 标题栏(布局里的 R.id.toolbar)返回键调用 onPageBack
 */
public class BaseActivity extends AppCompatActivity {
    public Activity mActivity;
    public Gson gson = new Gson();
    public SQToolBar toolbar;
    /**
     * Static, so every activity's onCreate overwrites the same value with the current display
     * width in pixels.
     */
    public static int mScreenWidth;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because it looks views up in the inflated
        // layout; the toolbar check below depends on it.
        ButterKnife.bind(this);
        if (toolbar != null) {
            toolbar.setOnNaviClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageBack();
                }
            });
        }
    }

    public void onPageBack() {
        finish();
    }

    public boolean isActivity() {
        return !isFinishing();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void toastShow(String msg) {
        toast(msg);
    }

    public void toastShow(int resId) {
        toast(resId);
    }

    public void showProgressDialog(String msg) {
        // The dialog is created once per activity and reused; only its message changes on later
        // calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        // While the activity is finishing, the message is still updated but the dialog is not
        // shown.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void closeKeyWord() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setOnClickListener(Object listener, View... views) {
        for (View view : views) {
            // The listener must implement View.OnClickListener, or this cast throws
            // ClassCastException; every view gets the same listener.
            view.setOnClickListener((View.OnClickListener) listener);
        }
    }

    public void setOnClickListener(Object listener, int[] ids) {
        for (int id : ids) {
            // Each id must exist in the current layout, or findViewById returns null and this call
            // throws.
            findViewById(id).setOnClickListener((View.OnClickListener) listener);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so a dialog still showing is closed along with the activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
