/*
 * Shows the admin's list of hazard reports, loaded from the server ten at a time, with
 * pull-to-refresh and scroll-to-end loading. The refresh method moves the shared page counter and
 * sends a request, and onSuccess or onError then updates the list, undoes the counter for a failed
 * load-more, and clears the progress dialog and swipe spinner. Closing the screen always reports
 * RESULT_OK to whichever screen opened it. A RESULT_OK coming back from a child screen reloads the
 * first page.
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

import com.selvabex.app.safety.adapter.DangerAdminAdapter;
import com.selvabex.app.safety.bean.DangerInfo;
import com.selvabex.app.safety.bean.DangerMain;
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

public class DangerAdminActivity extends WcfActivity {

    private final static String TAG = "DangerAdminActivity";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Zero-based index of the last page requested. refresh moves it forward, and the result
     * handlers move it back when a load-more fails.
     */
    private int page = 0;
    private DangerAdminAdapter adapter;
    /**
     * The list the adapter displays. A full reload replaces this reference with the parsed list,
     * so setGroup must be called again to hand the new list to the adapter.
     */
    private List<DangerMain> dangers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danger_admin);

        initSQToolbar();
        initRecycler();
        initView();
    }

    @Override
    public void onPageBack() {
        finish();
    }

    @Override
    public void finish() {
        // The result is set on every call to finish, including the one from onPageBack, so the
        // opener always sees RESULT_OK. For example, DangerMainActivity opens this screen with
        // request 1102 and then reloads its count and first page.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, "onSuccess: " + result);
        // A result that arrives while this screen is not on top returns here, before the dialog,
        // the spinner or the list is touched.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        String taskName = task.getName();
        if (!StringJudge.isSuccess(gson, result)) {
            // A failed load-more gives its page back, so the next one asks for it again.
            if (taskName.equals("refresh_more")) page--;
            return false;
        }
        if (taskName.equals("refresh")) {
            dangers.clear();
            DangerInfo info = gson.fromJson(result, DangerInfo.class);
            // The list cleared just above is the one the adapter held. The adapter is then pointed
            // at the newly parsed list.
            dangers = info.getReportlist();
            adapter.setGroup(dangers);
            // A full page is 10 items, the page size sent in refresh. A short page ends paging.
            // For example, 7 items sets LOADING_END, and exactly 10 leaves loading open.
            if (info.getReportlist().size() != 10) {
                toastShow(R.string.success_loadmore_end);
                adapter.setLoadState(adapter.LOADING_END);
            } else {
                adapter.setLoadState(adapter.LOADING_COMPLETE);
            }
        } else if (taskName.equals("refresh_more")) {
            DangerInfo info = gson.fromJson(result, DangerInfo.class);
            // An empty follow-up page leaves the list unchanged and marks its end.
            if (info.getReportlist().size() == 0) {
                toastShow(R.string.success_loadmore_end);
                adapter.setLoadState(adapter.LOADING_END);
                return false;
            }
            // Appends to the current list and hands the same list to the adapter again. The same
            // full-page rule of 10 then decides whether more can load.
            dangers.addAll(info.getReportlist());
            adapter.setGroup(dangers);
            if (info.getReportlist().size() != 10) {
                toastShow(R.string.success_loadmore_end);
                adapter.setLoadState(adapter.LOADING_END);
            } else {
                adapter.setLoadState(adapter.LOADING_COMPLETE);
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        // A network error undoes the load-more page step in the same way a failed reply does.
        if (task.getName().equals("refresh_more")) page--;
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    public void initSQToolbar() {
        toolbar.setTitle("隐患处理")
                .setTypeface(Variables.typeface);
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.danger_admin_recycler);
        swipeRefreshLayout = findViewById(R.id.danger_admin_swip);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false, "refresh");
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                refresh(true, "refresh_more");
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));

        adapter = new DangerAdminAdapter(this, dangers);
        // The list runs in the adapter's admin mode. DangerMainActivity passes false for the same
        // flag.
        adapter.setAdmin(true);
        recyclerView.setAdapter(adapter);
    }

    public void initView() {
        refresh(true, "refresh");
    }

    /**
     * showDialog only controls the progress dialog. Pull-to-refresh passes false because its own
     * spinner is already showing. "refresh" resets page to 0, and every other task name moves it on
     * by one; a load-more that fails moves it back. For example, the first load asks for page 0, two
     * load-mores ask for pages 1 and 2, and a pull-down asks for 0 again.
     */
    public void refresh(boolean showDialog, String task) {
        if (task.equals("refresh")) page = 0;
        else page++;
        // The server arguments are the session key, the page index and the page size. The page
        // size of 10 is what onSuccess compares against.
        Object[] objects = {Variables.userInfo.getSession_key(), page, 10};
        execute(new ParamsTask(objects, "get_safes_reportadmin", task));
        if (showDialog) showProgressDialog("正在加载");
    }

    public void closeSwipeRefresh() {
        // The spinner is stopped 200 ms later. The delayed task checks again that the layout
        // exists and is still refreshing.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200L);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any child screen that returns RESULT_OK reloads page 0 quietly, with no dialog.
            refresh(false, "refresh");
        }
    }




    @Override
    public boolean isActivity() {
        // Returns true only when AppLess reports the activity tagged TAG as the top one. Both
        // result handlers depend on this check.
        return AppLess.isTopActivy(TAG);
    }
}
