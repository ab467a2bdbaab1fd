/*
 * Shows the current user's hazard reports with the same paged loading as the admin list, using the
 * server task get_safes_reportlist. It also fetches a count through a separate Retrofit call. A
 * collapsing app bar is shown only to users whose stored admin flag is "true". The toolbar opens
 * the report form with request 1201, and the audit button opens DangerAdminActivity with request
 * 1102. A RESULT_OK from either screen reloads the count and the first page. The list load and the
 * count call each clear the shared progress dialog and swipe spinner, whichever finishes first.
 */
package com.selvabex.app.safety;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.safety.DangerCountReq;
import com.selvabex.app.safety.adapter.DangerMainAdapter;
import com.selvabex.app.safety.bean.DangerInfo;
import com.selvabex.app.safety.bean.DangerMain;
import com.selvabex.app.safety.bean.SafetyInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Retrofit's Callback lets getCount pass this activity as the receiver for the count
 * response.
 */
public class DangerMainActivity extends WcfActivity implements Callback<ResEnv> {

    private final static String TAG = "DangerMainActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar mToolbar;
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;

    /**
     * Set from the count response in onResponse.
     */
    @BindView(R.id.count)
    TextView count;

    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Zero-based index of the last page requested. It is shared by refresh and the result
     * handlers.
     */
    private int page = 0;
    private DangerMainAdapter adapter;
    private List<DangerMain> dangers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danger_main);

        initSQToolbar();
        initToolbar();
        initCollapsing();
        initRecycler();
        initView();
        // The count request runs alongside the first list load, and each one stops the indicators
        // when it answers.
        getCount();
    }


    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, "onSuccess: " + result);
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        String taskName = task.getName();
        // A failed result stops here, after the dialog and refresh indicator have already been
        // cleared. A failed load-more gives its page back, so the next one asks for it again.
        if (!StringJudge.isSuccess(gson, result)) {
            if (taskName.equals("refresh_more")) page--;
            return false;
        }
        if (taskName.equals("refresh")) {
            dangers.clear();
            DangerInfo info = gson.fromJson(result, DangerInfo.class);
            // The old list is cleared and then replaced by the parsed list, which setGroup gives
            // to the adapter.
            dangers = info.getReportlist();
            adapter.setGroup(dangers);
            // Page size is 10, as sent in refresh. For example, a first page of 4 items ends
            // paging at once.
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
        if (task.getName().equals("refresh_more")) page--;
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    public void initSQToolbar() {
        toolbar.setTitle(R.string.danger_title)
                .setTypeface(Variables.typeface);
        // Opens the report form for result 1201. onActivityResult reloads after it returns
        // RESULT_OK.
        toolbar.addMenuText(1, "上报隐患").setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                Intent intent = new Intent(mActivity, DangerAddActivity.class);
                startActivityForResult(intent, 1201);
            }
        });
    }

    public void initToolbar() {
        mToolbar = findViewById(R.id.danger_user_top_text);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Home-as-up is enabled, and then the navigation icon is removed from the toolbar.
        mToolbar.setNavigationIcon(null);
    }

    public void initCollapsing() {
        mCollapsingToolbarLayout = findViewById(R.id.danger_user_collapsing);
        mCollapsingToolbarLayout.setTitle(" ");
        mCollapsingToolbarLayout.setCollapsedTitleTypeface(Variables.typeface);
        mCollapsingToolbarLayout.setExpandedTitleTypeface(Variables.typeface);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.danger_user_recycler);
        appBarLayout = findViewById(R.id.danger_user_appbar_layout);
        swipeRefreshLayout = findViewById(R.id.danger_user_swip);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. Only then can the user pull
                // to refresh, and the compact toolbar is hidden. Any upward scroll gives a
                // negative offset, which disables refresh and shows the toolbar.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                    mToolbar.setAlpha(0f);
                    mToolbar.setVisibility(View.GONE);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    mToolbar.setAlpha(1f);
                    mToolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false, "refresh");
                // A pull-down also reloads the count, not only the first page.
                getCount();
            }
        });

        // setOnScrollListener replaces any earlier scroll listener rather than adding another.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                refresh(true, "refresh_more");
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));

        adapter = new DangerMainAdapter(this, dangers);
        // The list runs in the adapter's user mode. DangerAdminActivity passes true.
        adapter.setAdmin(false);
        recyclerView.setAdapter(adapter);
    }

    public void initView() {
        // The app bar shows only when the stored flag is exactly the string "true". Any other
        // value hides it.
        if (UserPreferences.getInstance().getUserAdmin().getSafeReportadmin().equals("true")) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }
        refresh(true, "refresh");
    }

    /**
     * showDialog only controls the progress dialog. "refresh" resets page to 0, and any other name
     * moves it on by one; a load-more that fails moves it back. For example, the first load asks for
     * page 0, and each load-more asks for the next page.
     */
    public void refresh(boolean showDialog, String task) {
        if (task.equals("refresh")) page = 0;
        else page++;
        // The arguments are the session key, the page index and the page size 10, which onSuccess
        // compares against.
        Object[] objects = {Variables.userInfo.getSession_key(), page, 10};
        execute(new ParamsTask(objects, "get_safes_reportlist", task));
        if (showDialog) showProgressDialog("正在加载");
    }

    public void closeSwipeRefresh() {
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


    /**
     * DangerAdminActivity sets RESULT_OK on every finish, so coming back from it always reloads
     * the count and the first page.
     */
    @OnClick(R.id.maintain_audit_do)
    void setAudit() {
        Intent intent = new Intent(mActivity, DangerAdminActivity.class);
        startActivityForResult(intent, 1102);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the count; the two known request codes also reload the first page.
        if (resultCode == RESULT_OK) {
            getCount();
            switch (requestCode) {
                case 1102:
                    refresh(false, "refresh");
                    break;
                case 1201:
                    refresh(false, "refresh");
                    break;

            }

        }
    }


    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }


    /**
     * The request envelope carries only a count request. enqueue runs it in the background and
     * answers through onResponse or onFailure.
     */
    public void getCount() {
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        body.countReq = new DangerCountReq();
        req.body = body;
        RetrofitGenerator.getApiService().count(req).enqueue(this);
    }


    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Log.e("zxx", "onResponse: " + response.code());
        // An HTTP 500 logs the error body and shows a toast before the top-activity check, so the
        // toast appears even if this screen is covered. The code then carries on. Retrofit gives a
        // null body for a non-2xx status, so the else branch below runs.
        if (response.code() == 500) {
            try {
                Log.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        // The count reply also closes the dialog and spinner that the list load may still be
        // using.
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.countRes != null) {
                String countResult = body.countRes.countResult;
                Log.e("zxx", "onResponse: " + countResult);
                // The count arrives as a JSON string inside the response body and is parsed a
                // second time into SafetyInfo.
                SafetyInfo danger = gson.fromJson(countResult, SafetyInfo.class);
                count.setText(danger.getCount());
            }
        } else {
            Log.e("zxx", "onResponse: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // A failure changes nothing on screen beyond the indicators. The last count shown stays as
        // it was.
        if (!isActivity()) {
            return;
        }
        Log.e(TAG, "error  " + t.toString());
        dismissProgressDialog();
        closeSwipeRefresh();
    }
}
