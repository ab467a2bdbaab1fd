/*
 * Shows a student course-selection screen with one tab per week returned by the server. onCreate
 * sets up the toolbar and views, then getChoiceWeek posts a week request that carries the user's
 * session key. onResponse parses the result JSON into StuRes and, when it holds weeks, initTab
 * builds one TabFragment per week and links the tabs to the ViewPager. Selecting a tab asks that
 * tab's fragment to load courses for the matching week id, so the fragments list and the datas
 * list must stay in the same order. Error bodies and network failures are logged and shown as
 * toasts.
 */
package com.selvabex.app.choiceclass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.choiceclass.bean.StuRes;
import com.selvabex.app.choiceclass.bean.Week;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.choiceclass.ChoiceGetWeekReq;
import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Retrofit callback, so the reply to the week request arrives in
 * onResponse or onFailure on this instance.
 */
public class ChoiceClassMainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = ChoiceClassMainActivity.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    public TabFragmentAdapter adapter;
    /**
     * fragments and titles are filled side by side in initTab, so index i of each belongs to the
     * same week.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Weeks from the last successful reply. They are replaced in onResponse before initTab runs
     * and are read by tab position when a tab is selected.
     */
    private List<Week> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_class_main);
        initSQToolbar();
        // The request is sent after initSQToolbar because initTab, which runs when the reply
        // arrives, needs the tab and pager views found there.
        getChoiceWeek();
    }

    private void initSQToolbar() {
        toolbar.setTitle("学生选课").setTypeface(Variables.typeface);
        // This is the only menu entry, and the listener ignores the id, so any menu click opens
        // StuMyActivity.
        toolbar.addMenuText(1, "记录").setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                startActivity(new Intent(mActivity, StuMyActivity.class));
            }
        });
        tabLayout = findViewById(R.id.choice_tab);
        viewPager = findViewById(R.id.choice_view_pager);
    }

    /**
     * Appends to the existing fragments and titles lists; each call adds one tab per week in the
     * order the server listed them.
     */
    public void initTab(List<Week> weeks) {
        for (Week week : weeks) {
            Fragment fragment = new TabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id_tag", week.getId());    //传递周次id，用于查询课程
            // name_tag carries the week's display name, the same text used as the tab title.
            bundle.putString("name_tag", week.getWeak());
            fragment.setArguments(bundle);
            titles.add(week.getWeak());
            fragments.add(fragment);
        }
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps every week page in memory so switching tabs does not recreate the fragments; with
        // 5 weeks the limit is 5.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position i indexes both fragments and datas, which works because both were built
                // in the same loop order. For example, selecting the third tab loads courses for
                // datas.get(2).getId().
                viewPager.setCurrentItem(tab.getPosition());
                int i = tab.getPosition();
                ((TabFragment) fragments.get(i)).getCourse(true, datas.get(i).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Wraps ChoiceGetWeekReq in ReqBody, then in ReqEnv. The call is asynchronous, so the progress
     * dialog is shown after enqueueing and is dismissed in onResponse or onFailure.
     */
    public void getChoiceWeek() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ChoiceGetWeekReq req = new ChoiceGetWeekReq();
        req.setSession_key(Base.user.getSession_key());
        body.choiceGetWeekReq = req;
        reqEnv.body = body;
        RetrofitGenerator.getApiService().choice_get_week_api(reqEnv).enqueue(this);
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Drops the reply when this screen is no longer the top activity, judged by TAG in
        // isActivity.
        if (!isActivity()) return;
        dismissProgressDialog();
        // Splits the request header text on "/" and keeps the last piece, which is used only as a
        // label in the log lines below.
        String headers = call.request().headers().toString().trim();
        List<String> urlList = StringUtils.listToStringSplitCharacters(headers, "/");
        String url = urlList.get(urlList.size() - 1);
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // A body without choiceGetWeekRes changes nothing on screen; only the dialog has been
            // dismissed.
            if (body.choiceGetWeekRes != null) {
                String result = body.choiceGetWeekRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url, result));
                StuRes stuRes = gson.fromJson(result, StuRes.class);
                // An empty week list shows a toast and builds no tabs.
                if (StringJudge.isEmpty(stuRes.getTerm())) {
                    toast("没有数据");
                    return;
                } else {
                    datas = stuRes.getTerm();
                    initTab(datas);
                }
            }
        } else {
            // No parsed body means an unsuccessful reply. The error body is read only for logging;
            // if reading it throws IOException, the HTTP code toast below is still shown.
            try {
                String result = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", url, response.code(), result));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("error  " + t.toString());
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    /**
     * True only while AppLess reports this class's simple name as the top activity.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
