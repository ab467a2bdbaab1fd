/*
 * Loads the teacher's elective-course weeks and shows one tab per week, each holding a
 * TabFragment. onCreate sets up the toolbar and sends an asynchronous Retrofit request. onResponse
 * parses the returned week list, stores it in datas and calls initTab, which builds the fragments,
 * titles and adapter. After that, selecting a tab tells the matching fragment to reload its
 * courses. Both callbacks do nothing once isActivity reports this screen is no longer on top.
 */
package com.selvabex.app.teaclass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.model.TeaWeekReq;
import com.selvabex.app.teaclass.bean.TeaRes;
import com.selvabex.app.teaclass.bean.Week;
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
 * 类描述：教师选课
 */
public class ChoiceTeaMainActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Besides naming the screen, TAG is the key isActivity passes to AppLess.isTopActivy.
     */
    private static final String TAG = "ChoiceTeaMainActivity";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabFragmentAdapter adapter;
    /**
     * fragments and titles are parallel lists: index i in each, and in datas once loaded, belongs
     * to the same week.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Gson gson = new Gson();

    private List<Week> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_class_main);
        initSQtoolbar();
        // The call only queues the request; no tabs exist until onResponse runs initTab.
        getChoiceWeek(true);
    }

    private void initSQtoolbar() {
        toolbar.setTitle("教师选课");
        // The listener ignores menu_id, so this single menu entry (id 1) opens TeaMyActivity.
        toolbar.addMenuText(1, "记录");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menu_id) {
                startActivity(new Intent(mActivity, TeaMyActivity.class));
            }
        });
        tabLayout = findViewById(R.id.choice_tab);
        viewPager = findViewById(R.id.choice_view_pager);
    }

    /**
     * Each Week becomes a TabFragment whose arguments carry the week id under "id_tag" and its
     * name under "name_tag"; the fragment reads these keys in getBundle. The lists are appended
     * to, not cleared, so each call adds another full set of tabs.
     */
    public void initTab(List<Week> data) {
        for (Week w : data) {
            Fragment f = new TabFragment();
            Bundle b = new Bundle();
            b.putString("id_tag", w.getId());
            b.putString("name_tag", w.getWeak());
            f.setArguments(b);
            titles.add(w.getWeak());
            fragments.add(f);
        }

        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps every week's fragment alive while off screen; with
        // 5 weeks the limit is 5.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Selecting a tab looks up the same index in fragments and datas and reloads that week
        // with the progress dialog shown.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                int i = tab.getPosition();
                TabFragment fragment = (TabFragment) fragments.get(i);
                fragment.getCourse(true, datas.get(i).getWeak());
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
     * 获取选修课周
     */
    public void getChoiceWeek(boolean is_show) {
        // The request envelope carries only an empty TeaWeekReq inside its body.
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        reqBody.tea_week = new TeaWeekReq();
        reqEnv.body = reqBody;
        // This activity is the Callback, so the result arrives in onResponse or onFailure.
        RetrofitGenerator.getApiService()
                .tea_get_week_api(reqEnv)
                .enqueue(this);
    }


    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The request headers are split on "/" and the last piece is kept as a label; it is used
        // only in log lines.
        List<String> names = StringUtils.listToStringSplitCharacters(call.request().headers().toString().trim(), "/");
        String apiName = names.get(names.size() - 1);
        // Checked before touching the body so that a late response does not update a screen that
        // has left the top.
        if (!isActivity())
            return;
        ResEnv res = response.body();
        if (res != null) {
            ResBody body = res.body;
            if (body.tea_week_res != null) {
                // weekResult is itself a JSON string, so it is parsed a second time into TeaRes.
                String json = body.tea_week_res.weekResult;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", apiName, json));
                TeaRes data = gson.fromJson(json, TeaRes.class);
                // An empty term list only shows the "没有数据" toast and builds no tabs.
                if (StringJudge.isEmpty(data.getTerm())) {
                    toast("没有数据");
                } else {
                    datas = data.getTerm();
                    initTab(datas);
                }
            }
        } else {
            // Retrofit gives a null body for non-2xx responses; the error body is logged and the
            // toast shows the HTTP code, for example "数据错误:500".
            try {
                String error = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", apiName, response.code(), error));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Same guard as onResponse: failures that arrive after the screen is no longer on top are
        // ignored.
        if (!isActivity())
            return;
        Logger.e("error  " + t.toString());
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Delegates to AppLess with TAG; both Retrofit callbacks stop early when this returns
        // false.
        return AppLess.isTopActivy(TAG);
    }
}
