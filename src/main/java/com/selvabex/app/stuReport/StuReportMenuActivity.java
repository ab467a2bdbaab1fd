/*
 * Shows the student dossier menu. onCreate sets up a list adapter with the stored current term,
 * then sends the menu request through Retrofit behind a progress dialog. The adapter is filled
 * only when the reply's JSON result is "true". Replies are ignored unless this activity is on top.
 * Otherwise an error becomes a toast: the HTTP code for an empty reply, the server's error code
 * for a false result, or a generic failure string when the call fails.
 */
package com.selvabex.app.stuReport;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMenuReq;
import com.selvabex.app.stuReport.adapter.StuReportGetDossierAdapter;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生填写的档案栏目 (studies_menu); 点一个栏目进入填写 (StuReportAddActivity), 学期为当前学期
 */
public class StuReportMenuActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportMenuActivity.class.getSimpleName();
    private StuReportGetDossierAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StuReportGetDossierAdapter(this);
        // The term is read from local storage and passed to the adapter before the adapter is
        // attached to the list.
        adapter.setTermBean(NormalDataSaveTools.getInstance().getTermBeanToGreenDao());
        recyclerView.setAdapter(adapter);
        getMenu();
    }

    public void getMenu() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.stuReportGetMenuReq = new StuReportGetMenuReq();
        env.body = body;
        // Enqueued, so the reply arrives in the callbacks below. The dialog appears after sending
        // and is dismissed in both callbacks.
        RetrofitGenerator.getApiService().stu_report_get_menu(env).enqueue(this);
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // When another activity is on top, everything is skipped, including dismissing the dialog.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv env = response.body();
        if (env == null) {
            // A reply with no body shows its HTTP code in the message, for example 500.
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        ResBody body = env.body;
        if (body.stuReportGetMenuRes != null) {
            String res = body.stuReportGetMenuRes.result;
            // The result is itself a JSON string, so it is parsed a second time. The "true" check
            // ignores case.
            StuReportRes menuRes = gson.fromJson(res, StuReportRes.class);
            if (menuRes.getResult().equalsIgnoreCase("true")) {
                adapter.setDataList(menuRes.getMenulist());
                // The whole menu arrives in one reply, so the load state is set right after the
                // data, with no paging.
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
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Compares the top activity's name with this class's simple name.
        return AppLess.isTopActivy(TAG);
    }
}
