/*
 * Lists the terms from the term-list service in a RecyclerView and lets the user pick one. The
 * request goes out in onCreate behind a progress dialog, and this activity is its Retrofit
 * callback. onResponse and onFailure both close the dialog first, then either fill the adapter or
 * show a toast.
 */
package com.selvabex.app;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.user.UserGetTermListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.json.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择学期: gettermlistnew 的学期列表, 点选的 TermBean 以 "data" 返回 (SelectedTermAdapter)
 */
public class ChoiceTermActivity extends BaseActivity implements Callback<ResEnv> {
    private SelectedTermAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        toolbar.setTitle("选择学期");
        RecyclerView recyclerView = findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectedTermAdapter(this);
        recyclerView.setAdapter(adapter);

        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.userGetTermListReq = new UserGetTermListReq();
        RetrofitGenerator.getApiService().user_get_term_list(env).enqueue(this);
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        dismissProgressDialog();
        ResEnv env = response.body();
        if (env == null || env.body.userGetTermListRes == null) {
            toastShow("数据错误:" + response.code());
            return;
        }
        String json = env.body.userGetTermListRes.result;
        // The service's result is itself a JSON string inside the envelope, so it is parsed a
        // second time into BaseRes to read the flag and the term list.
        BaseRes res = gson.fromJson(json, BaseRes.class);
        // Success is the text "true" in any case, e.g. "True" or "TRUE". Anything else shows the
        // error code read from the same raw JSON.
        if (res.getResult().equalsIgnoreCase("true")) {
            adapter.setDataList(res.getTerm());
            adapter.notifyDataSetChanged();
        } else {
            toastShow(JsonParser.getErrorCode(json));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}
