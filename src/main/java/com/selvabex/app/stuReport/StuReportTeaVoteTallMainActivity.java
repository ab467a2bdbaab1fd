/*
 * Builds the teacher-comment screen for one menu entry by asking the server for that menu's
 * content in the stored term, then turning the reply into tabs. onCreate reads the title and menu
 * id from the intent, loads the saved term and calls getMenuContent. That request is asynchronous,
 * and this activity is its own Retrofit callback. On success, onResponse hands the first menu to
 * initTab, which makes one StuReportTeaVoteTallDetailFragment per class and wires them to the
 * TabLayout and ViewPager.
 */
package com.selvabex.app.stuReport;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentReq;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师评语 老师: 一个班级一个标签 (StuReportTeaVoteTallDetailFragment), 来自当前学期的 studies_teachercontent
 */
public class StuReportTeaVoteTallMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = StuReportTeaVoteTallMainActivity.class.getSimpleName();
    private String menu_pid;
    private TermBean selcet_termbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_class_main);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        menu_pid = getIntent().getStringExtra("id");
        // If no term has been saved, this is null and getMenuContent returns without sending a
        // request, so the screen shows no tabs.
        selcet_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
        getMenuContent();
    }

    public void getMenuContent() {
        // This return comes before showProgressDialog, so a missing term never leaves a spinner on
        // screen.
        if (selcet_termbean == null) return;
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportTeaGetContentReq req = new StuReportTeaGetContentReq();
        // The request pairs the menu id from the intent with the stored term id. Both are strings
        // turned into ints by ConvertObjtect.
        req.setPid(ConvertObjtect.getInstance().getInt(menu_pid));
        req.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        body.stuReportTeaGetContentReq = req;
        env.body = body;
        // The call is enqueued with this activity as the callback, so onResponse or onFailure runs
        // later on the main thread and dismisses the dialog shown next.
        RetrofitGenerator.getApiService().stu_report_tea_get_content(env).enqueue(this);
        showProgressDialog("");
    }

    /**
     * The first menu's classes become the tabs; each tab gets the arguments the fragment reads.
     */
    private void initTab(MenuBean menu) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ContentBean bean : menu.getClasslist()) {
            Bundle args = new Bundle();
            // The Bundle API needs an ArrayList, while getStulist is typed as List, so the
            // students are copied into a new ArrayList.
            args.putParcelableArrayList("data", new ArrayList<>(bean.getStulist()));
            args.putParcelable("date", selcet_termbean);
            // The fragment's "id" is the menu's contentid from the reply; the intent's menu id
            // travels separately under Base.type_id.
            args.putString("id", menu.getContentid());
            args.putString(Base.type_id, menu_pid);
            args.putString("class_id", bean.getClassid());
            args.putString("title", menu.getContentname());
            Fragment fragment = new StuReportTeaVoteTallDetailFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.add(bean.getClassname());
        }
        TabLayout tabLayout = findViewById(R.id.choice_tab);
        ViewPager viewPager = findViewById(R.id.choice_view_pager);
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        // The adapter takes fragments and titles as parallel lists, so tab i shows class i's name
        // over class i's fragment.
        viewPager.setAdapter(new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // If AppLess no longer reports this activity (by TAG) as on top, the reply is dropped
        // without dismissing the dialog or showing anything.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv env = response.body();
        if (env == null) {
            // A reply with no body shows the HTTP status, for example "数据错误:500".
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
            return;
        }
        ResBody body = env.body;
        // When the reply lacks this operation's section, nothing is shown at all.
        if (body.stuReportTeaGetContentRes != null) {
            String res = body.stuReportTeaGetContentRes.result;
            StuReportRes menuRes = gson.fromJson(res, StuReportRes.class);
            // The result is compared to "true" ignoring case, so "TRUE" also counts as success;
            // any other value shows the error text JsonParser extracts from the raw JSON.
            if (!menuRes.getResult().equalsIgnoreCase("true")) {
                toastShow(JsonParser.getErrorCode(res));
            } else if (StringJudge.isEmpty(menuRes.getMenulist())) {
                toastShow("没有数据");
            } else {
                // Only the first menu in the list is used; any further menus are ignored.
                initTab(menuRes.getMenulist().get(0));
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
        return AppLess.isTopActivy(TAG);
    }
}
