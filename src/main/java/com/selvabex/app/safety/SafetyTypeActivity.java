/*
 * Loads hazard categories through the Retrofit service and fills SafetyTypeAdapter with them,
 * reloading on a pull-down. onCreate sets up the refresh spinner and an empty adapter, then makes
 * the first request. Each reply arrives in onResponse or onFailure on this activity, and both stop
 * the spinner. The useful result comes as a JSON string inside the envelope and is parsed a second
 * time into SafetyInfo.
 */
package com.selvabex.app.safety;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.safety.SafetyTypeReq;
import com.selvabex.app.safety.adapter.SafetyTypeAdapter;
import com.selvabex.app.safety.bean.SafetyInfo;
import com.selvabex.app.safety.bean.SafetyType;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the hazard categories (get_safe_safetype); a tap returns the SafetyType under "object_tag"
 * (SafetyTypeAdapter).
 */
public class SafetyTypeActivity extends BaseActivity implements Callback<ResEnv> {

    private SafetyTypeAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_chioce_tag);
        toolbar.setTitle("选择巡查项目").setTypeface(Variables.typeface);
        swipeRefreshLayout = findViewById(R.id.maintain_tag_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTypes();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.maintain_tag_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        // Starts with an empty list so the screen can show the list before the first reply
        // arrives.
        adapter = new SafetyTypeAdapter(mActivity, new ArrayList<SafetyType>());
        recyclerView.setAdapter(adapter);
        getTypes();
    }

    public void getTypes() {
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.safetyTypeReq = new SafetyTypeReq();
        // The call is asynchronous: getTypes returns at once, and the outcome reaches onResponse
        // or onFailure below.
        RetrofitGenerator.getApiService().safetyType(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A reply that arrives while isActivity() is false is dropped before any view is touched.
        if (!isActivity()) return;
        // The spinner is stopped before any checks, so it does not stay on after a failed or
        // rejected reply.
        swipeRefreshLayout.setRefreshing(false);
        ResEnv env = response.body();
        // No body, or no safetyTypeRes inside it, gets the same message as a network failure in
        // onFailure.
        if (env == null || env.body.safetyTypeRes == null) {
            toastShow(R.string.fail_do_not);
            return;
        }
        // safetyResult is itself JSON text, so it is decoded again into SafetyInfo.
        SafetyInfo info = gson.fromJson(env.body.safetyTypeRes.safetyResult, SafetyInfo.class);
        // A missing safe_type list is the server's error case; its error_code is shown and the
        // current rows stay as they were.
        if (info.getSafe_type() == null) {
            toast(info.getError_code());
            return;
        }
        // setDataList receives the full category list from this reply, and LOADING_END then marks
        // loading as finished.
        adapter.setDataList(info.getSafe_type());
        adapter.setLoadState(adapter.LOADING_END);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        swipeRefreshLayout.setRefreshing(false);
        toastShow(R.string.fail_do_not);
    }
}
