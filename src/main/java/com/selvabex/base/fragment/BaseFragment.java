/*
 * Fragment base. Subclasses implement the one-argument onCreateView and call setContentView inside
 * it. The framework's onCreateView stores the inflater and container, runs that hook, and returns
 * the view setContentView inflated, or null if it was never called. The toast helpers and
 * showProgressDialog do nothing while the fragment has no activity.
 */
package com.selvabex.base.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selvabex.view.SQToolBar;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类: 子类在 onCreateView(Bundle) 里调用 setContentView, 随后绑定 ButterKnife
 */
public abstract class BaseFragment extends Fragment {
    public Gson gson = new Gson();
    public SQToolBar toolbar;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private ProgressDialog progressDialog;

    public abstract void onCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // setContentView relies on the inflater and container stored just above, so it works only
        // from within this hook.
        onCreateView(savedInstanceState);
        return contentView;
    }

    public void setContentView(int layoutResID) {
        // With attachToRoot false the view is returned unattached, and the framework adds it to
        // the container.
        contentView = inflater.inflate(layoutResID, container, false);
        // Fills the toolbar field and any subclass bindings from the inflated view; toolbar stays
        // null when the layout lacks R.id.toolbar.
        ButterKnife.bind(this, contentView);
    }

    public void toastShow(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(String msg) {
        toastShow(msg);
    }

    public void showProgressDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            // The dialog is built on the activity present at the first call and is reused after
            // that.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
