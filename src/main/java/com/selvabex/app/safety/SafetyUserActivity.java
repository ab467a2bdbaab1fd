/*
 * Shows the teacher's checks grouped by date, and its four buttons open the other safety screens.
 * refresh sends the count request. onResponse flattens the reply into one header entry per date
 * followed by that date's places, and hands the result to SafetyUserAdapter. The list reloads on
 * start, on a pull-down, and whenever a screen opened from here finishes with RESULT_OK.
 */
package com.selvabex.app.safety;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.safety.SafetyCountReq;
import com.selvabex.app.safety.adapter.SafetyUserAdapter;
import com.selvabex.app.safety.bean.RessInfo;
import com.selvabex.app.safety.bean.RessUser;
import com.selvabex.app.safety.bean.SafetyInfo;
import com.selvabex.app.safety.bean.UserBean;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The safety part's own screen: the teacher's checks grouped by date (get_safes_checkcount), and the
 * ways into scanning a place, the admin view, hazard reports and the QR maker.
 */
public class SafetyUserActivity extends BaseActivity implements Callback<ResEnv>, View.OnClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private SafetyUserAdapter adapter;
    /**
     * Replaced by a new list on every successful reply; it starts empty so the adapter has
     * something to bind before the first load.
     */
    private List<UserBean> checks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_user);
        toolbar.setTitle(R.string.safety_title).setTypeface(Variables.typeface);
        // These four ids are the only clicks routed to onClick.
        setOnClickListener(this, new int[]{R.id.safety_user_scan, R.id.safety_user_admin,
                R.id.safety_user_danger, R.id.safety_user_quick});
        swipeRefreshLayout = findViewById(R.id.safety_user_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.safety_user_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.gray)));
        adapter = new SafetyUserAdapter(this, checks);
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.safety_user_scan:
                screen = SafetyMainActivity.class;
                break;
            case R.id.safety_user_admin:
                screen = SafetyAdminActivity.class;
                break;
            case R.id.safety_user_danger:
                screen = DangerMainActivity.class;
                break;
            // default covers safety_user_quick, the fourth registered id.
            default:
                screen = QuickMarkActivity.class;
        }
        // Every screen but the QR maker returns RESULT_OK when it closes: the checks are reloaded then.
        startActivityForResult(new Intent(mActivity, screen), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from any of the four screens reloads the
        // list.
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }

    public void refresh() {
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.countSafeReq = new SafetyCountReq();
        // Asynchronous: the reply lands in onResponse or onFailure below, and both stop the
        // refresh spinner.
        RetrofitGenerator.getApiService().countSafe(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        swipeRefreshLayout.setRefreshing(false);
        ResEnv env = response.body();
        // A missing body or countSafeRes is treated the same as a network failure.
        if (env == null || env.body.countSafeRes == null) {
            toastShow(R.string.fail_do_not);
            return;
        }
        // countResult carries JSON as text and is decoded a second time into SafetyInfo.
        SafetyInfo info = gson.fromJson(env.body.countSafeRes.countResult, SafetyInfo.class);
        // No checklist means the server refused; its error_code is shown and the list on screen is
        // left as it was.
        if (info.getChecklist() == null) {
            toast(info.getError_code());
            return;
        }
        // One date header, then the places checked that day.
        checks = new ArrayList<>();
        // Example: date A with places p1 and p2, and date B with q1, give five entries: A, (A,
        // p1), (A, p2), B, (B, q1). The one-argument UserBean is the header form.
        for (RessInfo day : info.getChecklist()) {
            checks.add(new UserBean(day.getCheckdate()));
            for (RessUser user : day.getCheckcontent()) {
                checks.add(new UserBean(day.getCheckdate(), user));
            }
        }
        // setGroup receives the freshly built list, since checks no longer refers to the list the
        // adapter was constructed with.
        adapter.setGroup(checks);
        adapter.setLoadState(adapter.LOADING_END);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        swipeRefreshLayout.setRefreshing(false);
        toastShow(R.string.fail_do_not);
    }
}
