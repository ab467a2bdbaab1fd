/*
 * Shows safety checks for administration in a paged list that loads 10 entries at a time from the
 * get_safes_checkadmin call. refresh sends the session key, page and page size, and tags the
 * request either refresh or refresh_more. onSuccess and onError read that tag back from the task
 * to decide whether to replace the list, append to it or roll back the page counter.
 * Pull-to-refresh and a child screen returning RESULT_OK both reload from page 0, and scrolling to
 * the end asks for the next page.
 */
package com.selvabex.app.safety;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.safety.adapter.SafetyAdminAdapter;
import com.selvabex.app.safety.bean.DangerInfo;
import com.selvabex.app.safety.bean.RessAdmin;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

public class SafetyAdminActivity extends WcfActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based index of the page last asked for; refresh and the result callbacks reset,
     * increment and decrement it.
     */
    private int page = 0;
    private static final String TAG = "SafetyAdminActivity";
    private SafetyAdminAdapter adapter;
    /**
     * After a refresh this holds the checklist from the response, and load-more pages are appended
     * to it.
     */
    private List<RessAdmin> dangers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danger_admin);
        initSQToolbar();
        initRecycler();
        initView();
    }

    public void initSQToolbar() {
        toolbar.setTitle("管理巡查").setTypeface(Variables.typeface);
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.danger_admin_recycler);
        swipeRefreshLayout = findViewById(R.id.danger_admin_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        // Pull-to-refresh reloads from page 0 without a dialog; closeSwipeRefresh stops the
        // spinner when the reply or error arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh(false, "refresh"));
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list asks for the next page; the refresh_more tag makes
                // onSuccess append instead of replace.
                refresh(false, "refresh_more");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.gray)));
        adapter = new SafetyAdminAdapter(this, dangers);
        adapter.setAdmin(true);
        recyclerView.setAdapter(adapter);
    }

    public void initView() {
        refresh(true, "refresh");
    }

    /**
     * The tag "refresh" restarts at page 0, and any other tag advances the page by one before the
     * request is sent; a load-more that fails takes it back. Only the first load shows a dialog.
     */
    public void refresh(boolean showDialog, String tag) {
        if (tag.equals("refresh")) {
            page = 0;
        } else {
            page++;
        }
        // The page size 10 here must match the 10 that onSuccess compares against to decide
        // whether more pages exist.
        Object[] params = new Object[]{Variables.userInfo.getSession_key(), page, 10};
        execute(new ParamsTask(params, "get_safes_checkadmin", tag));
        if (showDialog) {
            showProgressDialog("正在加载");
        }
    }

    @Override
    public void onPageBack() {
        finish();
    }

    @Override
    public void finish() {
        // Callers always get RESULT_OK from this screen, however it closes.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e("zxx", "onSuccess: " + result);
        // When this screen is not on top, the reply is dropped before the dialog, spinner or list
        // is touched.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        String tag = task.getName();
        if (StringJudge.isSuccess(gson, result)) {
            if (tag.equals("refresh")) {
                dangers.clear();
                DangerInfo danger = gson.fromJson(result, DangerInfo.class);
                // The adapter receives the fresh checklist, which replaces whatever pages were
                // shown before.
                dangers = danger.getChecklist();
                adapter.setGroup(danger.getChecklist());
                // A page shorter than 10 marks the end (LOADING_END). For example, 7 items shows
                // the end toast; exactly 10 items keeps loading enabled (LOADING_COMPLETE).
                if (danger.getChecklist().size() != 10) {
                    toastShow(R.string.success_loadmore_end);
                    adapter.setLoadState(adapter.LOADING_END);
                } else {
                    adapter.setLoadState(adapter.LOADING_COMPLETE);
                }
            } else if (tag.equals("refresh_more")) {
                DangerInfo danger = gson.fromJson(result, DangerInfo.class);
                // An empty next page leaves the list unchanged and marks its end.
                if (danger.getChecklist().size() == 0) {
                    toastShow(R.string.success_loadmore_end);
                    adapter.setLoadState(adapter.LOADING_END);
                    return false;
                }
                // New entries go onto the end of the existing list, and the whole list is handed
                // to the adapter again.
                dangers.addAll(danger.getChecklist());
                adapter.setGroup(dangers);
                if (danger.getChecklist().size() != 10) {
                    toastShow(R.string.success_loadmore_end);
                    adapter.setLoadState(adapter.LOADING_END);
                }else {
                    adapter.setLoadState(adapter.LOADING_COMPLETE);
                }
            }
        } else if (tag.equals("refresh_more")) {
            // A failed load-more gives its page back, so the next one asks for it again.
            page--;
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        // The early return above skips this rollback, so a load-more error that arrives while
        // another screen is on top leaves page advanced.
        if (task.getName().equals("refresh_more")) {
            page--;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK triggers a reload from page 0; other result codes
        // leave the list as it is.
        if (resultCode == RESULT_OK) {
            refresh(false, "refresh");
        }
    }

    @Override
    public boolean isActivity() {
        // Passes TAG to AppLess.isTopActivy; both result callbacks do nothing when this returns
        // false.
        return AppLess.isTopActivy(TAG);
    }
}
