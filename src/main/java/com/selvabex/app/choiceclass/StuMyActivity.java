/*
 * Shows the signed-in student's course selection records in a pull-to-refresh list. onCreate sends
 * one Retrofit request with a progress dialog, and each swipe sends it again without the dialog.
 * The activity is its own Retrofit callback. onResponse and onFailure both close the dialog and
 * the swipe spinner. On success, onResponse parses the course list into the adapter, which is
 * configured with type "stu". On an HTTP error, it logs the error body and toasts the status code.
 */
package com.selvabex.app.choiceclass;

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
import com.selvabex.app.net.model.StuMyReq;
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

import retrofit2.Response;

/**
 * 学生选课记录
 */
public class StuMyActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    private final static String TAG = "StuMyActivity";

    private RecyclerView recyclerView;
    private List<CourseDetail> depTags = new ArrayList();
    private SingeAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;//刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        // The request is enqueued before initRecycler creates adapter, even though onResponse
        // writes into adapter.
        getStuDetail(true);
        initSQtoobar();
        initRecycler();
    }

    private void initSQtoobar() {
        toolbar.setTitle("选课记录").setTypeface(Variables.typeface);
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.public_recycler);
        swipeRefreshLayout = findViewById(R.id.public_swip);
        // These colors tint the spinner that appears while a swipe reload is in progress.
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // false skips the progress dialog, because the swipe spinner already shows that
                // loading is happening.
                getStuDetail(false);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);//线性
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0,
                1, getResources().getColor(R.color.gray)));
        adapter = new SingeAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setType("stu");
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The 200 ms delay is followed by a second check, so nothing happens if the view has
            // gone or is no longer refreshing.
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

    public void getStuDetail(boolean is_dial) {
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        StuMyReq stuMyReq = new StuMyReq();
        // The request envelope nests an empty StuMyReq under body.stu_my, and no fields are set on
        // it here.
        body.stu_my = stuMyReq;
        req.body = body;
        retrofit2.Call<ResEnv> call = RetrofitGenerator.getApiService().choice_stu_get_detail_api(req);
        call.enqueue(this);
        if (is_dial) {
            showProgressDialog("正在加载");
        }
    }

    @Override
    public void onResponse(retrofit2.Call<ResEnv> call, Response<ResEnv> response) {
        // method is the last element of the list built from the request headers text and "/". It
        // serves only as a label in the log lines below.
        List<String> headers = StringUtils.listToStringSplitCharacters(call.request().headers().
                toString().trim(), "/");
        String method = headers.get(headers.size() - 1);
        // Nothing runs, not even dismissing the dialog, when isActivity reports false.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        String result = "";
        TeaRes teaRes = null;
        if (response.body() != null) {
            ResEnv resEnv = response.body();
            // When the body has no stuMyRes, the dialogs are closed but the list is left
            // untouched.
            if (resEnv.body.stuMyRes != null) {
                result = resEnv.body.stuMyRes.stuResult;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", method, result));
                // The stuMyRes.stuResult string is itself JSON and is parsed a second time into
                // TeaRes.
                teaRes = gson.fromJson(result, TeaRes.class);
                // An empty course list toasts and clears whatever the adapter already holds.
                if (StringJudge.isEmpty(teaRes.getCourse())) {
                    toast("没有数据");
                    adapter.setDataList(new ArrayList<>());
                    adapter.setLoadState(2);
                } else {
                    adapter.setDataList(teaRes.getCourse());
                    adapter.setLoadState(2);
                }
            }
        } else {
            try {
                // The error body is read here only for logging. A read failure is caught so the
                // toast below still shows.
                result = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", method, response.code(), result));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            // The toast shows the HTTP status, for example "数据错误:500" for a 500 response.
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("error  " + t.toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // AppLess.isTopActivy is called with TAG, and the callbacks rely on this to decide whether
        // to touch the UI.
        return AppLess.isTopActivy(TAG);
    }
}
