/*
 * Lets a student mark evaluation items for one classmate and submit them for the stored current
 * term. onCreate first shows the items from the "data" extra, or an empty list. getVote then asks
 * the server for the classmate's items and refills the list. The toolbar menu calls setVote, which
 * sends the names of the items whose isselect is "true". Both replies come through one onResponse,
 * which tells them apart by which result field is set. A successful submit sets RESULT_OK and
 * closes the screen. Without a stored term, neither request is sent.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetStuVoteReq;
import com.selvabex.app.net.stuReport.StuReportStuSetVoteReq;
import com.selvabex.app.stuReport.adapter.StuReportMutualDoAdapter;
import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价一个同学 (extras title, id = 同学 id, data = 评价项): 勾选评价项后提交 (studies_setstuvote)
 */
public class StuReportMutualDoActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportMutualDoActivity.class.getSimpleName();
    private StuReportMutualDoAdapter adapter;
    /**
     * Read once in onCreate; if it is null, both requests return early.
     */
    private TermBean selcet_termbean;
    /**
     * Kept as the string from the extra and converted to an int for each request.
     */
    private String stu_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        Intent intent = getIntent();
        stu_id = intent.getStringExtra("id");
        List<ReportThree> list = intent.getParcelableArrayListExtra("data");
        RecyclerView recyclerView = findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuReportMutualDoAdapter(this);
        // Shows the passed items right away; a getVote reply that holds a student replaces them.
        adapter.setDataList(list == null ? new ArrayList<ReportThree>() : list);
        recyclerView.setAdapter(adapter);
        toolbar.setTitle(intent.getStringExtra("title"));
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int index) {
                setVote();
            }
        });
        selcet_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
        getVote();
    }

    /**
     * Wraps a body in the envelope that both requests use.
     */
    private ReqEnv env(ReqBody body) {
        ReqEnv env = new ReqEnv();
        env.body = body;
        return env;
    }

    /** 该同学的评价项与我已勾选的 */
    private void getVote() {
        if (selcet_termbean == null) return;
        ReqBody body = new ReqBody();
        body.stuReportGetStuVoteReq = new StuReportGetStuVoteReq();
        // Both ids travel as ints, converted from the string extra and from the term's id.
        body.stuReportGetStuVoteReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        body.stuReportGetStuVoteReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        RetrofitGenerator.getApiService().stu_report_get_stu_vote(env(body)).enqueue(this);
        showProgressDialog("");
    }

    private void setVote() {
        if (selcet_termbean == null) return;
        List<String> names = new ArrayList<>();
        // Collects the names of checked items. With items A ("true"), B ("false") and C ("TRUE"),
        // the result is [A, C], because the comparison ignores case.
        for (ReportThree item : adapter.getDataList()) {
            if (item.getIsselect().equalsIgnoreCase("true")) names.add(item.getTablename());
        }
        ReqBody body = new ReqBody();
        body.stuReportStuSetVoteReq = new StuReportStuSetVoteReq();
        body.stuReportStuSetVoteReq.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        body.stuReportStuSetVoteReq.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        // Sent even when the list is empty, so a submit with nothing checked still makes a
        // request.
        body.stuReportStuSetVoteReq.setTablename(StringUtils.arraysToList(names));
        RetrofitGenerator.getApiService().stu_report_stu_set_vote(env(body)).enqueue(this);
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv env = response.body();
        if (env == null) {
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        ResBody body = env.body;
        // Looks at the get-vote result first, then the set-vote result. A reply that carries
        // neither is ignored.
        String res = body.stuReportGetStuVoteRes != null ? body.stuReportGetStuVoteRes.result
                : body.stuReportStuSetVoteRes != null ? body.stuReportStuSetVoteRes.result : null;
        if (res == null) return;
        StuReportRes stuRes = gson.fromJson(res, StuReportRes.class);
        if (!stuRes.getResult().equalsIgnoreCase("true")) {
            toastShow(JsonParser.getErrorCode(res));
        } else if (body.stuReportStuSetVoteRes != null) {
            toast("提交成功");
            setResult(RESULT_OK);
            finish();
        } else if (!StringJudge.isEmpty(stuRes.getStulist())) {
            adapter.setDataList(stuRes.getStulist().get(0).getTablelist());
            adapter.setLoadState(3);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Compares the top activity's name with this class's simple name, as the callbacks require
        // before touching views.
        return AppLess.isTopActivy(TAG);
    }
}
