/*
 * Lets the user pick a date and a time slot, then shows the room reply for that slot as one tab
 * per grade. onCreate sets the date to now and requests the time slots. Their names fill the
 * CPWListView popup, and picking one stores it in schedule and requests rooms for it. Confirming a
 * date in ConfirmDateWindow either opens the slot popup, when no slot is chosen yet, or reloads
 * rooms for the chosen slot. Both requests report to the same onResponse, and a room reply builds
 * one TeaFragment per grade in initView, each given the current dateBean and schedule.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.selvabex.app.net.patrol.PatrolTimeReq;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.app.patrol.bean.Schedule;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.dialog.CPWListView;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatrolClassOneActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = "PatrolClassOneActivity";
    @BindView(R.id.recycler_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_viewPager)
    ViewPager viewPager;
    TabFragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    @BindView(R.id.bar_title)
    AppCompatTextView title;
    @BindView(R.id.bar_menu)
    TextView menuOne;
    /**
     * Date shared by both requests and handed to every tab; the date dialog rewrites its name and
     * value.
     */
    private DateBean dateBean;
    private ConfirmDateWindow datedialog;
    private CPWListView cpwListView;
    /**
     * Replaced by each time reply. Its indexes line up with names, so popup position n picks
     * schedules.get(n).
     */
    private List<Schedule> schedules = new ArrayList<>();
    /**
     * The same list instance is given to the popup in initCPWLDialog, and the time reply clears
     * and refills it before passing it again.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Null until a slot is picked in the popup; the date dialog checks it to choose between
     * showing the popup and reloading rooms.
     */
    private Schedule schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_tab);
        dateBean = new DateBean();
        // Starts from the current time, so the first slot request uses that date's value.
        dateBean.setValue_long(System.currentTimeMillis(), true);
        initDateDialog();
        initCPWLDialog();
        initSQToolbar();
        // Needs dateBean and both dialogs set up above, because the reply fills and opens
        // cpwListView.
        getTime();
    }

    @OnClick(R.id.bar_navi)
    void setNavi() {
        finish();
    }

    @OnClick(R.id.bar_menu)
    void setMenu() {
        datedialog.showAtBottom();
    }

    @OnClick(R.id.bar_title)
    void setTitle() {
        cpwListView.showAtCenter();
    }

    private void initCPWLDialog() {
        cpwListView = new CPWListView(mActivity);
        cpwListView.setDatas(names);
        cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
            @Override
            public void onClick(int position, String name) {
                // Relies on names and schedules sharing their order, since both are filled from
                // the same reply list.
                schedule = schedules.get(position);
                title.setText(schedule.getName());
                // Each pick sends a fresh room request, so picking again rebuilds the tabs.
                getRoom(schedule.getId());
                cpwListView.dismiss();
            }
        });
    }

    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.set:
                        // The dialog's time becomes the date for later room requests; getTime is
                        // not rerun, so the slot list loaded in onCreate is kept.
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        menuOne.setText(dateBean.getName());
                        datedialog.dismiss();
                        if(schedule == null){
                            cpwListView.showAtCenter();
                        }else {
                            getRoom(schedule.getId());
                        }
                        break;
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }

    private void initSQToolbar() {
        // The title holds a placeholder until a slot is picked. The menu text is set twice and
        // ends up with the date's name.
        title.setText("未选择时间");
        menuOne.setText("选择时间");
        menuOne.setText(dateBean.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1201:
                    DateBean dateBean = data.getParcelableExtra("object_tag");
                    String name = data.getStringExtra("title_tag");
                    title.setText(name);
                    menuOne.setText(dateBean.getName());
                    break;
            }
        }
    }

    public void initView(List<GradeBean> list) {
        // An empty or missing grade list leaves any tabs already shown in place.
        if (StringJudge.isEmpty(list)) {
            dismissProgressDialog();
            toast("没有数据");
            return;
        }
        // Both lists are cleared and rebuilt so that the adapter below sees only this reply's
        // grades.
        titles.clear();
        fragments.clear();
        for (GradeBean gradeBean : list) {
            TeaFragment fragment = new TeaFragment();
            Bundle bundle = new Bundle();
            // Each tab gets the date under title_tag and the picked slot under id_tag.
            bundle.putParcelable("title_tag", dateBean);
            bundle.putParcelable("id_tag", schedule);
            bundle.putString("name_tag", gradeBean.getGradename());
            // The cast only succeeds when the grade's class list is an ArrayList.
            bundle.putParcelableArrayList("object_tag", (ArrayList<? extends Parcelable>) gradeBean.getClasslist());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(StringUtils.getTextJoint("%1$s",gradeBean.getGradename()));
        }
        //设置TabLayou标签的显示方式
        tabLayout.setTabTextColors(Color.GRAY, ColorRgbUtil.getBaseColor());
        //初始化ViewPager适配器
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), mActivity);
        viewPager.setAdapter(adapter);
        //将TabLayout和ViewPager进行关联，让两者联动起来
        // The listeners of the tabs built before are dropped; setupWithViewPager and the listener
        // below add this build's.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);
        //设置Fragment预加载
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 2) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Room replies close the progress dialog here, because onResponse leaves it open for this
        // branch.
        dismissProgressDialog();
    }

    private void getTime() {
        ReqEnv reqEvn = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        PatrolTimeReq patrolTimeReq = new PatrolTimeReq();
        patrolTimeReq.setDate(dateBean.getValue());
        reqBody.patrolTimeReq = patrolTimeReq;
        reqEvn.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getApiService().patrol_get_time(reqEvn);
        call.enqueue(this);
        showProgressDialog("");
    }

    private void getRoom(String id) {
        ReqEnv reqEvn = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        PatrolRoomReq req = new PatrolRoomReq();
        // Asks for the picked slot's rooms with type tea on the current date; the slot id string
        // is converted to an int for timeid.
        req.setType("tea");
        req.setDate(dateBean.getValue());
        req.setTimeid(ConvertObjtect.getInstance().getInt(id));
        reqBody.patrolRoomReq = req;
        reqEvn.body = reqBody;
        Call<ResEnv> call = RetrofitGenerator.getApiService().patrol_get_room(reqEvn);
        call.enqueue(this);
        // The dialog stays up until initView or an early return in onResponse closes it.
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");
        }
        // The time and room replies share this callback and are told apart by which result field
        // is set. The progress dialog is dismissed inside those branches, or at once for a reply
        // without a body, or when this screen is not on top and the reply is dropped.
        if (!isActivity()) {
            dismissProgressDialog();
            return;
        }
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody resBody = evn.body;
            // A time reply. An empty slot list stops here with a toast.
            if (resBody.patrolTimeRes != null) {
                String result = resBody.patrolTimeRes.result;
                Logger.e(call.request().headers().toString() + result);
                PatrolRes res = gson.fromJson(result, PatrolRes.class);
                if (StringJudge.isEmpty(res.getList())) {
                    dismissProgressDialog();
                    toast("出错");
                    return;
                }
                // names is cleared in place because the popup holds this same list, while
                // schedules is swapped for the reply's own list.
                names.clear();
                schedules = res.getList();
                for (Schedule schedule : res.getList()) {
                    names.add(schedule.getName());
                }
                // The popup is refreshed and opened 500 ms later, posted on the title view, and
                // the dialog is closed at that point.
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        cpwListView.setDatas(names);
                        cpwListView.showAtCenter();
                    }
                }, 500);
            }
            // A room reply hands its grade list to initView, which closes the dialog.
            if (resBody.patrolRoomRes != null) {
                String result = resBody.patrolRoomRes.result;
                Logger.e(call.request().headers().toString() + result);
                PatrolRes res = gson.fromJson(result, PatrolRes.class);
                initView(res.getGradelist());
            }
        } else {
            Logger.e("zxx", "evn: 22");
            dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Unlike onResponse, this closes the dialog before the isActivity check, so it closes even
        // when the screen is not on top.
        dismissProgressDialog();
        if (!isActivity()) return;
        Logger.e(call.request().headers().toString());
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
