/*
 * Lists the current term's classmates for mutual evaluation. The list loads on create, on
 * swipe-to-refresh, and after a successful return from request 1202. getStuList sends the term id
 * and shows a dialog only for the first load; the other loads use the swipe spinner. Both
 * callbacks clear the dialog and the spinner before reading the reply, and only a "true" result
 * passes the students to the adapter. The shared layout's bottom button is hidden, and its click
 * handler is empty.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportStuGetStuListReq;
import com.selvabex.app.stuReport.adapter.StuReportMutualAdapter;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生互评: 同班同学与得票数; 点一个同学进入评价 (StuReportMutualDoActivity, 1202), 返回后重新加载
 */
public class StuReportMutualMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportMutualMainActivity.class.getSimpleName();
    @BindView(R.id.public_bottom_button) Button button;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StuReportMutualAdapter adapter;
    private TermBean selcet_termbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main_bottom);
        // The shared layout includes a bottom button that this screen does not use.
        button.setVisibility(View.GONE);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        swipeRefreshLayout = findViewById(R.id.public_swip);
        // The spinner uses the app's base color.
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe spinner already shows progress, so no dialog is
                // needed.
                getStuList(false);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuReportMutualAdapter(this);
        recyclerView.setAdapter(adapter);
        selcet_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
        getStuList(true);
    }

    @OnClick(R.id.public_bottom_button)
    void setButton() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 1202 with RESULT_OK, which StuReportMutualDoActivity sets after
        // a successful submit. A cancelled return does not reload.
        if (resultCode == RESULT_OK && requestCode == 1202) {
            getStuList(false);
        }
    }

    public void getStuList(boolean isProgressDialog) {
        if (selcet_termbean == null) {
            // With no term there is no request to finish the refresh, so the spinner is stopped
            // here.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportStuGetStuListReq req = new StuReportStuGetStuListReq();
        req.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        body.stuReportStuGetStuListReq = req;
        env.body = body;
        RetrofitGenerator.getApiService().stu_report_stu_get_stu_list(env).enqueue(this);
        // Only the first load shows a dialog; both callbacks dismiss it either way.
        if (isProgressDialog) showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // Stopped before the body is checked, so the spinner also ends on an empty reply.
        swipeRefreshLayout.setRefreshing(false);
        ResEnv env = response.body();
        if (env == null) {
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        ResBody body = env.body;
        if (body.stuReportStuGetStuListRes != null) {
            String res = body.stuReportStuGetStuListRes.result;
            // The result is a JSON string, parsed again into StuReportRes.
            StuReportRes stuRes = gson.fromJson(res, StuReportRes.class);
            if (stuRes.getResult().equalsIgnoreCase("true")) {
                // Each load passes the reply's whole stulist to the adapter; nothing here is
                // paged.
                adapter.setDataList(stuRes.getStulist());
                adapter.setLoadState(3);
            } else {
                toastShow(JsonParser.getErrorCode(res));
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
