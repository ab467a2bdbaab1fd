/*
 * Shows the people the server offers as approvers and leaves the pick to SelectedSingeAdapter.
 * onCreate installs an empty adapter in LOADING state and sends one attendance_approve request,
 * with this activity as the Retrofit callback. Either callback ends the loading state, but only a
 * successful onResponse fills the adapter.
 */
package com.selvabex.app.attennew;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvabex.app.attennew.adapter.SelectedSingeAdapter;
import com.selvabex.app.attennew.bean.Subject;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.attend.AdminUserReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选一个审批人 (attendance_approve); SelectedSingeAdapter 以 RESULT_OK 和 "object_tag" (Subject) 返回
 */
public class SubjectActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Created in onCreate and used by both callbacks, so the callbacks depend on onCreate having
     * run first.
     */
    private SelectedSingeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_activity);
        toolbar.setTitle(R.string.atten_subject_title).setTypeface(Variables.typeface);
        RecyclerView recyclerView = findViewById(R.id.subject_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectedSingeAdapter(this, new ArrayList<Subject>());
        recyclerView.setAdapter(adapter);
        // Loading state is set before the request is queued, so progress shows until a callback
        // switches it to LOADING_END.
        adapter.setLoadState(adapter.LOADING);
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        // The request body carries only an empty AdminUserReq under atten_get_admin, and the reply
        // comes back under attendance_approveResponse.
        env.body.atten_get_admin = new AdminUserReq();
        RetrofitGenerator.getApiService().attendance_approve(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Returns without touching the adapter or showing a toast when isActivity() is false.
        if (!isActivity()) return;
        adapter.setLoadState(adapter.LOADING_END);
        // A missing HTTP body and a missing response wrapper both give a null result, and the
        // failure branch below turns that into the generic fail_do_not toast instead of a server
        // error code.
        String result = response.body() == null || response.body().body.attendance_approveResponse == null ? null
                : response.body().body.attendance_approveResponse.attendance_approveResult;
        if (!StringJudge.isSuccess(gson, result)) {
            toastShow(result == null ? getString(R.string.fail_do_not) : JsonParser.getErrorCode(result));
            return;
        }
        // result is a JSON object whose "approve" member holds the array of people. It is parsed
        // once into a JsonObject, then that member is parsed again into a List<Subject>, which
        // replaces the adapter's list.
        List<Subject> list = gson.fromJson(gson.fromJson(result, JsonObject.class).get("approve"), new TypeToken<List<Subject>>() {
        }.getType());
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // A network or conversion failure ends loading the same way a reply does, then shows the
        // generic message.
        adapter.setLoadState(adapter.LOADING_END);
        toastShow(R.string.fail_do_not);
    }
}
