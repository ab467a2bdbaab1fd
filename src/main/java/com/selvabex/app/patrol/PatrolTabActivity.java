/*
 * Shows one tab per grade, each a RoomFragment, listing the rooms returned for the date chosen in
 * the bottom date window. onCreate and each date confirmation call getRoom, which posts a
 * PatrolRoomReq of type "room" with this activity as the callback. onResponse parses the grade
 * list, and initView rebuilds the fragments, titles, adapter and tab listeners from it. Each
 * fragment gets its grade's class list, the shared dateBean and the grade name as arguments.
 */
package com.selvabex.app.patrol;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolRoomReq;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;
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
 * 巡查间的选择界面
 */
public class PatrolTabActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * The simple class name that isActivity passes to AppLess.isTopActivy.
     */
    private static final String TAG = PatrolTabActivity.class.getSimpleName();

    @BindView(R.id.recycler_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_viewPager)
    ViewPager viewPager;

    private TextView oneMenu;
    TabFragmentAdapter adapter;
    /**
     * fragments and titles are filled together in initView, so title i names fragment i.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<String>();

    private ConfirmDateWindow datedialog;
    private DateBean dateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foot_book_main);
        // dateBean must exist before initSQToolbar sets the menu text from its name.
        dateBean = new DateBean();
        dateBean.setValue_long(System.currentTimeMillis(), true);
        initSQToolbar();
        initDateDialog();
        // The first room request uses the current date and timeid "0".
        getRoom("0");
    }

    private void initSQToolbar() {
        toolbar.setTitle("办公巡查");
        oneMenu = toolbar.addMenuText(1, "");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int action) {
                datedialog.showAtBottom();

            }
        });
        // The menu text is set only after the listener is in place; until then it is empty.
        oneMenu.setText(dateBean.getName());
    }

    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                    case R.id.set:
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        oneMenu.setText(dateBean.getName());
                        // Each confirmed date sends a new room request; its reply rebuilds every
                        // tab.
                        getRoom("0");
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }

    public void initView(List<GradeBean> gradeBeans) {
        // An empty or null list shows a toast and returns, so the tabs from the last build stay.
        if (StringJudge.isEmpty(gradeBeans)) {
            toast("没有数据");
            return;
        }
        // Both lists are cleared and refilled, then handed to a new adapter.
        titles.clear();
        fragments.clear();
        for (GradeBean gradeBean : gradeBeans) {
            RoomFragment roomFragment = new RoomFragment();
            Bundle bundle = new Bundle();
            // The cast requires getClasslist to return an ArrayList; any other List type throws
            // ClassCastException here.
            bundle.putParcelableArrayList("object_tag", (ArrayList<? extends Parcelable>) gradeBean.getClasslist());
            // Every fragment gets the same dateBean under title_tag, with the date chosen when
            // this build ran.
            bundle.putParcelable("title_tag", dateBean);
            bundle.putString("name_tag", gradeBean.getGradename());
            roomFragment.setArguments(bundle);
            fragments.add(roomFragment);
            titles.add(StringUtils.getTextJoint("%1$s", gradeBean.getGradename()));
        }

        tabLayout.setTabTextColors(Color.GRAY, ColorRgbUtil.getBaseColor());
        // A new adapter is made on each build and set on the pager, which replaces the old one.
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), mActivity);
        viewPager.setAdapter(adapter);
        // The listeners of the tabs built before are dropped; setupWithViewPager and the listener
        // below add this build's.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the tab count, so every page is kept alive: with 3 grades the limit is
        // 3, and all three fragments survive tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same position.
                viewPager.setCurrentItem(tab.getPosition());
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
     * No pending call is kept, so overlapping requests each rebuild the tabs when they answer, and
     * the last reply to arrive wins.
     */
    private void getRoom(String timeid) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        PatrolRoomReq patrolRoomReq = new PatrolRoomReq();
        patrolRoomReq.setType("room");
        patrolRoomReq.setDate(dateBean.getValue());
        // The string is turned into an int through ConvertObjtect; every call here passes "0".
        patrolRoomReq.setTimeid(ConvertObjtect.getInstance().getInt(timeid));
        reqBody.patrolRoomReq = patrolRoomReq;
        reqEnv.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getApiService().patrol_get_room(reqEnv);
        call.enqueue(this);
        // The dialog is shown after enqueue, and each callback dismisses it.
        showProgressDialog("");
        Logger.e(reqEnv.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // On a 500, the error body is logged and a toast shown; Retrofit's body() is then null, so
        // the else branch below only logs.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());

            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");

        }
        // The dialog is dismissed first; when this screen is not on top, the rest of the response
        // is dropped.
        dismissProgressDialog();
        if (!isActivity()) {
            return;
        }

        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            // When patrolRoomRes is null, the tabs stay as they are.
            if (resBody.patrolRoomRes != null) {
                String result = resBody.patrolRoomRes.result;
                Logger.e(call.request().headers().toString() + result);
                // result is a JSON string parsed a second time; getGradelist goes to initView,
                // which handles an empty list.
                PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);
                initView(patrolRes.getGradelist());
            }

        } else {
            Logger.e("zxx", "evn: 22");

        }

    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // The dialog always closes, but the failure toast shows only while this screen is on top.
        dismissProgressDialog();
        if (!isActivity()) {
            return;
        }
        Logger.e(call.request().headers().toString() );

        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
