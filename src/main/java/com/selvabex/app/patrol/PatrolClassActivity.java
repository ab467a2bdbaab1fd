/*
 * Loads a grade-and-class list from the server and shows it in a pull-to-refresh list. onCreate
 * builds the list and toolbar, then calls getClassGrade with a progress dialog, and a pull calls
 * it again without one. The Retrofit reply reaches onResponse, which parses its JSON into
 * GradeBean items for initCreat. initCreat builds one header row per grade and marks each grade's
 * classes as class rows before handing both to the adapter. The toolbar menu opens
 * PatrolDateActivity under request code 1201, and its result rewrites the title and menu text.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.user.GetClassReq;
import com.selvabex.app.patrol.adapter.PatrolClassAdapter;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新增巡查的 ---班级列表
 */
public class PatrolClassActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = "PatrolClassActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PatrolClassAdapter adapter;
    /**
     * Holds earlier class picks; initSelcetUser copies their checked state onto newly loaded
     * classes that have the same classid.
     */
    private ArrayList<ClassGrade> select_user = new ArrayList<>();
    /**
     * One header row per grade, passed to the adapter as its data set.
     */
    private ArrayList<ClassGrade> datas = new ArrayList<>();
    private TextView title;
    private TextView menuOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        initRecycler();
        initSQToolbar();
        // The first load passes true so that a progress dialog covers the still-empty list.
        getClassGrade(true);
    }

    /**
     * 初始化 标题
     */
    private void initSQToolbar() {
        title = toolbar.setTitle("新增巡查");
        menuOne = toolbar.addMenuText(1,"选择时间");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View textView, int flag) {
                Intent intent = new Intent(mActivity, PatrolDateActivity.class);
                // onActivityResult matches request code 1201 to read the date chosen on the other
                // screen.
                startActivityForResult(intent, 1201);
            }
        });
    }

    /**
     * 初识化列表
     */
    public void initRecycler() {
        // 下拉刷新
        recyclerView = findViewById(R.id.public_recycler);
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull shows its own spinner, so no dialog is opened; closeSwipeRefresh stops
                // the spinner once the reply or failure arrives.
                getClassGrade(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        adapter = new PatrolClassAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化 数据
     */
    private void initCreat(List<GradeBean> list) {
        // Cleared first so that a refresh replaces the header rows rather than appending a second
        // set.
        datas.clear();
        for (GradeBean data : list) {
            List<ClassGrade> classlist = data.getClasslist();
            // 3: 年级条目
            ClassGrade classGrade = new ClassGrade(3);
            classGrade.setGradeid(data.getGradeid());
            classGrade.setGradename(data.getGradename());
            classGrade.setExpand(false);
            // The header stores the class count and starts with none selected. For example, a
            // grade with 3 classes gets allNum 3 and selectNum 0.
            int allNum = classlist.size();
            classGrade.setAllNum(allNum);
            classGrade.setSelectNum(0);
            datas.add(classGrade);
            // The class objects are not added to datas; they stay inside the GradeBean list that
            // setDatas receives below.
            initSelcetUser(data.getClasslist(),data.getGradename());
        }
        adapter.setDatas(list);
        adapter.setmDataSet(datas);
        adapter.setLoadState(2);
    }

    /**
     * Sets each class in the grade to view type 4 and stamps it with the grade name, then restores
     * checks from select_user.
     */
    private void initSelcetUser(List<ClassGrade> classlist,String gradename) {
        for (ClassGrade data : classlist) {
            // 4: 班级条目
            data.setView_type(4);
            data.setGradename(gradename);
        }
        // With no earlier picks there is nothing to restore, so the classes keep the checked state
        // they arrived with.
        if (StringJudge.isEmpty(select_user)) {
            return;
        }
        for (ClassGrade select : select_user) {
            for (ClassGrade data : classlist) {
                if (select.getClassid().equals(data.getClassid())) {
                    data.setChick(select.isChick());
                    // Stops at the first class with a matching classid, so a later duplicate in
                    // the list keeps its own state.
                    break;
                }
            }
        }
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The spinner is stopped 200 ms later, and isRefreshing is checked only then, so
            // nothing happens when the load came from the dialog path rather than a pull.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is read; a cancelled pick leaves the title and menu as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1201:
                    // The date screen returns a DateBean under object_tag and a title under
                    // title_tag, and the menu shows the bean's name.
                    DateBean dateBean = data.getParcelableExtra("object_tag");
                    String name = data.getStringExtra("title_tag");
                    title.setText(name);
                    menuOne.setText(dateBean.getName());
                    break;
            }
        }
    }

    private void getClassGrade(boolean isDialog) {
        ReqEnv reqEvn = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        GetClassReq getClassReq = new GetClassReq();
        getClassReq.setIs(true);
        reqBody.getClassReq = getClassReq;
        reqEvn.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getApiService().get_class_list(reqEvn);
        // The call runs asynchronously and reports back to this activity's onResponse or
        // onFailure.
        call.enqueue(this);
        if (isDialog) {
            showProgressDialog("");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 reply logs the error body and shows a toast, then still falls through to the
        // normal handling below.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");
        }
        // When isActivity is false, the reply is dropped without touching the views, and the
        // dialog and spinner are left as they are.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody resBody = evn.body;
            if (resBody.getClassRes != null) {
                String result = resBody.getClassRes.result;
                Logger.e(call.request().headers().toString() + result);
                // The reply wraps a JSON string in getClassRes.result, which is decoded here into
                // BaseRes with the inherited gson.
                BaseRes res = gson.fromJson(result, BaseRes.class);
                List<GradeBean> gradelist = res.getGradelist();
                initCreat(gradelist);
            }
        } else {
            Logger.e("zxx", "evn: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Same guard as onResponse: nothing is shown unless isActivity is true.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        Logger.e(call.request().headers().toString());
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Returns what AppLess.isTopActivy reports for this class's TAG; both callbacks check it
        // before touching views.
        return AppLess.isTopActivy(TAG);
    }
}
