/*
 * Screen that fetches a list of check types from the server through Retrofit and shows it in a
 * pull-to-refresh RecyclerView. onCreate sends the first request, then builds the toolbar and the
 * list. A pull-down sends the same request again. The activity is its own callback: onResponse
 * parses the JSON result into SafetyInfo and replaces the adapter's data, while onFailure only
 * logs. Both callbacks stop the refresh spinner and progress dialog, but only while isActivity
 * reports this screen as the top one.
 */
package com.selvabex.app.safety;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.safety.CheckTypeReq;
import com.selvabex.app.safety.adapter.SafetyTypeAdapter;
import com.selvabex.app.safety.bean.SafetyInfo;
import com.selvabex.app.safety.bean.SafetyType;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckTypeActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Used as the log tag and also passed to AppLess.isTopActivy to decide whether callbacks may
     * still touch the UI.
     */
    private static final String TAG = "CheckTypeActivity";

    private SafetyTypeAdapter adapter;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starting list handed to the adapter when it is created; data from later responses goes in
     * through setDataList instead.
     */
    private List<SafetyType> types = new ArrayList<>();

    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_chioce_tag);
        getData();
        getCheckTypes();
        initSQtoobar();
        initRecycler();
    }

    private void getData() {
    }

    private void initSQtoobar() {
        toolbar.setTitle("选择部门")
                .setTypeface(Variables.typeface);
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.maintain_tag_recycler);
        swipeRefreshLayout = findViewById(R.id.maintain_tag_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        // A pull-down only sends a new request; the spinner is stopped later by onResponse or
        // onFailure through closeSwipeRefresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getCheckTypes();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new SafetyTypeAdapter(mActivity, types);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hides the refresh spinner after a 200 ms delay. Inside the delayed task it checks for null
     * again and clears the spinner only if it is still refreshing.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    /**
     * Sends an envelope whose body holds an empty CheckTypeReq. enqueue runs the call
     * asynchronously and reports the result back to this activity's onResponse or onFailure.
     */
    public void getCheckTypes() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        reqBody.checkTypeReq = new CheckTypeReq();
        reqEnv.body = reqBody;

        RetrofitGenerator.getApiService().checkType(reqEnv)
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("zxx", "onResponse: "+response.code());
        // A 500 logs the error body and shows a toast, then falls through. Retrofit gives a null
        // body for non-success codes, so such a response ends in the else branch below.
        if (response.code() == 500) {
            try {
                Logger.e("zxx",response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        // The toast above is shown even when this screen is no longer on top; the UI updates from
        // here on are skipped in that case.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            // Without checkTypeRes the list keeps whatever it showed before.
            if (resBody.checkTypeRes != null) {
                String res = resBody.checkTypeRes.checkTypeResult;
                Logger.e("zxx", "onResponse: "+res);
                // checkTypeResult is JSON text. Its check_type list replaces the adapter's data.
                SafetyInfo safetyInfo = gson.fromJson(res,SafetyInfo.class);
                adapter.setDataList(safetyInfo.getCheck_type());
                adapter.setLoadState(adapter.LOADING_COMPLETE);
            }
        }else{
            Logger.e("zxx", "onResponse: 22" );
        }
    }

    /**
     * Called on network or conversion errors. It logs and stops the indicators but shows no
     * message and leaves the list as it was.
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e(TAG, "error  " + t.toString());
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

}
