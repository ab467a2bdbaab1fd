/*
 * Fetches one student's scores for one term from the dossier endpoint and lists them in a
 * RecyclerView with swipe-to-refresh. The term comes from the "term" extra when the "type" extra
 * is "tea" (any case), and from the saved TermBean otherwise. For non-teacher users a toolbar menu
 * opens ChoiceTermActivity, and a picked term triggers a reload. getDossier enqueues the request
 * with this activity as the Retrofit callback, and onResponse parses the nested JSON result and
 * hands its score list to the adapter.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierReq;
import com.selvabex.app.stuReport.adapter.StuReportDossierScoreAdapter;
import com.selvabex.app.stuReport.bean.ScoreInfo;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportDossierScoreMainActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * isActivity compares this name with the top activity, so callbacks that arrive after the user
     * leaves are dropped.
     */
    private static final String TAG = StuReportDossierScoreMainActivity.class.getSimpleName() ;
    /**
     * Assigned by StuReportDossierScoreMainActivity_ViewBinding, which also routes its clicks to
     * setButton.
     */
    @BindView(R.id.public_bottom_button) Button button;
    RecyclerView recyclerView;
    private StuReportDossierScoreAdapter adapter;
    /**
     * Term whose scores are requested; while it is null, getDossier sends nothing.
     */
    private TermBean selcet_termbean;
    private TextView menu_one;
    private String stu_id;
    private String user_type;
    /**
     * Replaced as a whole by each successful response, not appended to.
     */
    private List<ScoreInfo> scoreInfoList=new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main_bottom);
        button.setText("提交");
        // Hidden by default; getData shows it again only for the "tea" type.
        button.setVisibility(View.GONE);
        // The adapter and refresh layout must exist before getData sends the first request,
        // because the callbacks write to both.
        initRecycler();
        getData();
    }

    @OnClick(R.id.public_bottom_button) void setButton() {

    }

    private void getData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        stu_id = intent.getStringExtra("id");
         user_type = intent.getStringExtra("type");
        // user_type is read from the intent and must be non-null here, because equalsIgnoreCase is
        // called on it.
        if (user_type.equalsIgnoreCase("tea")) {
            selcet_termbean = intent.getParcelableExtra("term");
            button.setVisibility(View.VISIBLE);
        } else {
            selcet_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
            button.setVisibility(View.GONE);
        }

        // The first load shows the progress dialog; swipe and term-change reloads pass false.
        getDossier(true);

        // Runs after user_type and selcet_termbean are set, because initSQToolbar branches on the
        // type and uses the term name as the menu text.
        initSQToolbar(title);

    }

    public void initSQToolbar(String title) {
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        if (user_type.equalsIgnoreCase("tea")) {

        } else {
            menu_one = toolbar.addMenuText(1,selcet_termbean.getName());
            toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
                @Override public void onClick(View v, int index) {
                    Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                    startActivityForResult(intent, 1101);
                }
            });
        }
    }

    /**
     * Every exit, including the navigation button, reports RESULT_OK to the caller.
     */
    @Override public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    public void initRecycler() {
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
               // No dialog on swipe, because the refresh spinner already shows progress.
               getDossier(false);
            }
        });
        recyclerView = findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StuReportDossierScoreAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Waits 200 ms, then stops the spinner only if it is still spinning; a layout that is null at
     * either point is skipped.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    /**
     * Only RESULT_OK results count; for request 1101 the chosen TermBean comes back in the "data"
     * extra and the list reloads for it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    selcet_termbean = data.getParcelableExtra("data");
                   menu_one.setText(selcet_termbean.getName());
                    getDossier(false);
                    break;

            }
        }
    }

    public void getDossier(boolean isProgressDialog) {
        if (selcet_termbean==null) {
            return;
        }
        // The request is nested as ReqEnv.body → ReqBody.stuReportGetMyDossierReq, and the student
        // and term ids are sent as ints converted by ConvertObjtect.
        ReqEnv reqEnv =new ReqEnv();
        ReqBody reqBody =new ReqBody();
        StuReportGetMyDossierReq req =new StuReportGetMyDossierReq();
        req.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        reqBody.stuReportGetMyDossierReq = req;
        reqEnv.body= reqBody;
        Call<ResEnv> call = RetrofitGenerator.getApiService().stu_report_get_my_dossier(reqEnv);
        // enqueue runs asynchronously, so the dialog shown below is dismissed later by onResponse
        // or onFailure.
        call.enqueue(this);
        if (isProgressDialog) {
            showProgressDialog("");
        }
    }

    @Override public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) {
            return;
        }
        // Both the dialog and the spinner are closed, whichever of them started this request.
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv resEnv = response.body();
        // Log label taken from the last "/"-separated piece of the request headers text; for text
        // ending in "x/y/getInfo", name is "getInfo".
        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String name = list.get(list.size() - 1);

        // A null body takes the error path: the error body is logged and a toast shows the HTTP
        // code.
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.stuReportGetMyDossierRes != null) {
                String result = body.stuReportGetMyDossierRes.result;

                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", name, result));
                // The envelope carries the real answer as a JSON string, which is parsed a second
                // time; a "true" result (any case) means success.
                StuReportRes dossierRes = gson.fromJson(result, StuReportRes.class);
                if (dossierRes.getResult().equalsIgnoreCase("true")) {
                    scoreInfoList =dossierRes.getScoreinfo();
                    adapter.setDataList(scoreInfoList);
                    adapter.setLoadState(3);
                } else {
                    // On failure the error code is pulled from the same JSON string and toasted.
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            try {
                String result = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", name, response.code(), result));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    /**
     * Called for network or conversion failures; it clears both progress indicators so neither is
     * left showing.
     */
    @Override public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        Logger.e("onFailure  :" + call.request().headers().toString());
        closeSwipeRefresh();
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
