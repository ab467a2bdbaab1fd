/*
 * Lists the teacher's course selection records in a pull-to-refresh list. onCreate sends the first
 * request with a progress dialog, and pull-to-refresh sends it again without one; both enqueue a
 * Retrofit call with this activity as the callback. onResponse and onFailure first check that this
 * activity is on top and otherwise drop the result. After that they close the spinner and dialog,
 * parse the teaResult JSON into TeaRes and pass its courses to the adapter, which was given type
 * "tea".
 */
package com.selvabex.app.teaclass;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.choiceclass.SingeAdapter;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.model.TeaMyReq;
import com.selvabex.app.teaclass.bean.CourseDetail;
import com.selvabex.app.teaclass.bean.TeaRes;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeaMyActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = "TeaMyActivity";

    private List<CourseDetail> depTags = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SingeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        // The request is sent before the list exists; the reply arrives later through the
        // callback, after initRecycler has created the adapter.
        getStuDetail(true);
        initSQtoobar();
        initRecycler();
    }

    private void initSQtoobar(){
        toolbar.setTitle("选课记录").setTypeface(Variables.typeface);
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.public_recycler);
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(
                ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes skip the progress dialog because the swipe spinner already shows
                // loading.
                getStuDetail(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.gray)));
        adapter = new SingeAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setType("tea");

    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Stops the spinner after a 200 ms delay; the check is repeated inside because it may
            // already have stopped by then.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    public void getStuDetail(boolean show) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        // The body carries a new TeaMyReq with no fields set here.
        body.tea_my = new TeaMyReq();
        env.body = body;
        Call<ResEnv> call = RetrofitGenerator.getApiService().tea_get_detail_api(env);
        call.enqueue(this);
        if(show) showProgressDialog("正在加载");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {

        // Splits the request headers' text on "/" and keeps the last piece as a label for the log
        // lines below.
        List<String> list = StringUtils.listToStringSplitCharacters(call.request().headers().toString().trim(), "/");

        String name = list.get(list.size() - 1);
        // Returns before closing the spinner or dialog, so both stay as they are when another
        // screen is on top.
        if (!isActivity()){
            return;
        }
        closeSwipeRefresh();
        dismissProgressDialog();

        ResEnv env = response.body();
        if (env != null) {
            ResBody body = env.body;
            // Without teaMyRes nothing is shown and the list keeps its current rows.
            if (body.teaMyRes != null){
                String result = body.teaMyRes.teaResult;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",name,result));
                TeaRes res = gson.fromJson(result, TeaRes.class);
                // An empty course list shows a toast and clears earlier rows from the adapter.
                if (StringJudge.isEmpty(res.getCourse())){
                    toast("没有数据");
                    adapter.setDataList(new ArrayList<>());
                    // Load state 2 is set in both branches, whether rows were found or not.
                    adapter.setLoadState(2);
                }else {
                    adapter.setDataList(res.getCourse());
                    adapter.setLoadState(2);
                }
            }
        } else {
            String error = null;
            try {
                //noinspection ConstantConditions
                error = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", name, response.code(), error));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            // The toast shows the HTTP status, e.g. 500.
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }

    }

    @Override
    public boolean isActivity() {
        // Compares this screen's TAG with the top activity through AppLess; both callbacks depend
        // on it.
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // When this screen is not on top, the spinner and dialog are left running.
        if (!isActivity())return;
        Logger.e("error  " + t.toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }
}
