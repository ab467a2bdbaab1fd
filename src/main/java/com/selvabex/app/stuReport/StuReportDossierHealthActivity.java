/*
 * Lists a student's health items for one term and submits their values. onCreate builds the
 * RecyclerView and adapter, then getData reads the "title", "id", "term" and "data" extras and
 * hands the HealthBean list to the adapter. The toolbar's menu text triggers setHealthData, which
 * requires a value for every item, builds a StuReportHealthSetReq from index-aligned item-id and
 * value lists, and enqueues it with this activity as callback. onResponse closes the screen with
 * RESULT_OK when the server's result is "true" and otherwise shows the error.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportHealthSetReq;
import com.selvabex.app.stuReport.adapter.StuReportDossierHealthAdapter;
import com.selvabex.app.stuReport.bean.HealthBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.json.JsonParser;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportDossierHealthActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportDossierHealthActivity.class.getSimpleName();
    /**
     * Looked up by hand in initRecycler rather than bound by ButterKnife.
     */
    RecyclerView recyclerView;

    private List<HealthBean> healthBeanList = new ArrayList<>();
    private StuReportDossierHealthAdapter adapter;
    private String stu_id;    // 学生id
    private TermBean selcet_termbean;  // 选中学期


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        // initRecycler must run first because getData calls adapter.setDataList, and adapter would
        // otherwise still be null.
        initRecycler();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        stu_id = intent.getStringExtra("id");
        selcet_termbean = intent.getParcelableExtra("term");
        healthBeanList = intent.getParcelableArrayListExtra("data");


        initSQToolbar(title);
        adapter.setDataList(healthBeanList);
        adapter.setLoadState(3);
    }

    public void initSQToolbar(String title) {
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener ignores position, so a click on any menu item closes the keyboard and
        // submits.
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                closeKeyWord();
                setHealthData();
            }
        });
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Thin gray divider between rows, width argument 1, drawn for the vertical
        // LinearLayoutManager.
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new StuReportDossierHealthAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    // 提交健康数据
    private void setHealthData() {
        List<String> healthitemid = new ArrayList<>();
        List<String> healthvalue = new ArrayList<>();
        // Validation stops at the first item with an empty value, toasting that item's name and
        // sending nothing.
        for (HealthBean healthBean : adapter.getDataList()) {
            if (StringJudge.isEmpty(healthBean.getHealthvalue())) {
                toast(StringUtils.getTextJoint("%1$s，未填写", healthBean.getHealthitem()));
                return;
            }
            // Both lists grow together, so index i of the ids always pairs with index i of the
            // values.
            healthitemid.add(healthBean.getHealthitemid());
            healthvalue.add(healthBean.getHealthvalue());
        }

        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        StuReportHealthSetReq stuReportHealthSetReq = new StuReportHealthSetReq();
        // The string ids from the Intent are converted to ints; selcet_termbean comes from the
        // "term" extra and is dereferenced here.
        stuReportHealthSetReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        stuReportHealthSetReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        stuReportHealthSetReq.setHealthitemid(StringUtils.arraysToList(healthitemid));
        stuReportHealthSetReq.setHealthvalue(StringUtils.arraysToList(healthvalue));


        reqBody.stuReportHealthSetReq = stuReportHealthSetReq;
        reqEnv.body = reqBody;
        // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse or
        // onFailure on the main thread.
        RetrofitGenerator.getApiService().stu_report_health_set(reqEnv).enqueue(this);
    }


    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Returns without touching views when this screen is no longer the top activity.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        String url_shot = call.request().headers().toString().trim();
        List<String> url = StringUtils.getListToString(url_shot, "/");
        String interface_name = url.get(url.size() - 1);
        if (null != resEnv) {
            if (null != resEnv.body.stuReportHealthSetRes) {
                String result = resEnv.body.stuReportHealthSetRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", interface_name, result));
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                // Success finishes the screen, and the finish override sets RESULT_OK for the
                // caller.
                if (stuReportRes.getResult().equalsIgnoreCase("true")) {
                    //提交成功，关闭界面
                    finish();
                } else {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            try {
                // Reading the error body can throw IOException; that is only logged, and the
                // status-code toast below still shows.
                String temp_error = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", interface_name, response.code(), temp_error));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Network or conversion failure: the progress dialog is closed and a generic failure toast
        // shown, leaving the screen open for another try.
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

}
