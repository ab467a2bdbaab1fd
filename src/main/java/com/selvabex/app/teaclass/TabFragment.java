/*
 * Shows one week's teacher courses in a RecyclerView with pull-to-refresh. onCreateView builds the
 * adapter, then reads the week from the arguments and requests "get_teacher_course". onSuccess
 * routes on the task name. List replies go to initData, which flattens them into rows. Tapping a
 * not-yet-selected course sends "add_teacher_course"; success reloads the list, and failure shows
 * a dialog whose button reloads it. The parent activity also calls getCourse when a tab is
 * selected.
 */
package com.selvabex.app.teaclass;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selvabex.app.choiceclass.TypeAdapter;
import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.app.choiceclass.bean.StuRes;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.recycerview.DefaultItemAnimator;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends WcfFragment {

    private static final String TAG = "zxx";
    @BindView(R.id.choice_fragment_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.choice_fragment_swip)
    SwipeRefreshLayout swip;
    private Gson gson = new Gson();
    private TypeAdapter adapter;
    /**
     * week_name is both the request parameter for the course list and the value handed to the
     * adapter.
     */
    private String week_id, week_name;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.choice_fragment);
        // initRecycler must run before getBundle, because getBundle calls adapter.setWeek_name.
        initRecycler();
        getBundle();
    }

    /**
     * A result of "false" leaves the adapter's current rows in place. Selected courses become rows
     * of view type 2 marked "true". A view-type-10 header follows only if there are unselected
     * courses, and those come next marked "false". For example, 2 selected and 3 unselected give 6
     * rows: 2, the header, then 3.
     */
    private void initData(StuRes data) {
        if (data.getResult().equals("false")) {
            return;
        }
        List<CourseBean> list = new ArrayList<>();

        //已选课程
        for (CourseBean bean : data.getCourse()) {
            bean.setType("true");
            bean.setView_type(2);
            list.add(bean);
        }
        CourseBean header = new CourseBean();
        header.setView_type(10);
        if (!StringJudge.isEmpty(data.getNotstartcourse()))
            list.add(header);//里列表里加个固定类型，根据此type进行显示内容

        //未选课程
        for (CourseBean notstartcourse : data.getNotstartcourse()) {
            notstartcourse.setType("false");
            notstartcourse.setView_type(2);
            list.add(notstartcourse);
        }
        adapter.setDataList(list);
        adapter.setLoadState(2);

    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        Logger.e(result);
        String name = wcfTask.getName();
        // The refresh spinner is closed for every reply, whichever task it answers.
        closeSwipeRefresh();
        // Both task types are parsed as StuRes before routing.
        StuRes data = gson.fromJson(result, StuRes.class);
        if (name.equals("get_teacher_course")) {
            dismissProgressDialog();
            initData(data);
        }
        if (name.equals("add_teacher_course")) {
            dismissProgressDialog();
            if (data.getResult().equals("true")) {
                toastShow("选课成功");
                // After a successful add, the list reloads without a progress dialog, since the
                // toast already reports the result.
                getCourse(false, week_name);
            } else {
                // The server's error_code is the dialog message; pressing its button reloads the
                // list with the dialog shown.
                showDialog(getActivity(), "", data.getError_code(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCourse(true, week_name);
                    }
                });
            }
        }
        return false;
    }

    /**
     * The positive button is added only when a listener is given; with null, the dialog has no
     * button.
     */
    public void showDialog(Activity activity, String title, String message,
                           android.content.DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        if (listener != null)
            builder.setPositiveButton("确定", listener);
        builder.create().show();
    }

    @Override
    public void onError(WcfTask wcfTask) {
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(getActivity().getResources().getString(R.string.fail_do_not));
    }

    public void closeSwipeRefresh() {
        if (swip != null) {
            // Hiding waits 200 ms, and swip is checked again inside, because the view may have
            // been unbound by then.
            swip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swip != null && swip.isRefreshing()) {
                        swip.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    private void getBundle() {
        Bundle b = getArguments();
        week_id = b.getString("id_tag");
        week_name = b.getString("name_tag");
        getCourse(true, week_name);
        adapter.setWeek_name(week_name);
    }

    public void initRecycler() {
        swip.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourse(false, week_name);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TypeAdapter(getActivity());
        adapter.setIs_tea(true);
        adapter.setFragment(this);
        mRecyclerView.setAdapter(adapter);
        // Only a course whose my_select is "false" triggers an add request; taps on selected
        // courses do nothing.
        adapter.setItemState(new TypeAdapter.itemState() {
            @Override
            public void setState(CourseBean bean, int p) {
                if (bean.getMy_select().equals("false"))
                    addCourse(bean.getCoursesid());
            }
        });
    }

    public void getCourse(boolean is_show,String week_name) {
        String name ="get_teacher_course" ;
        // Parameters are the session key and the week name; the task name routes the reply in
        // onSuccess.
        Object[] params = {Variables.userInfo.getSession_key(),week_name};
        execute(new ParamsTask(params,name,name));
        // Pull-to-refresh and the reload after a successful add pass false, because the swipe
        // spinner or the toast already gives feedback.
        if(is_show)
            showProgressDialog("");
    }

    private void addCourse(String id) {
        String name = "add_teacher_course";
        // Parameters are the session key, the user's name and the course id, in that order.
        Object[] params = {Variables.userInfo.getSession_key(),Variables.userInfo.getName(),id};
        execute(new ParamsTask(params,name,name));
        showProgressDialog("");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1201 reloads the list, with the dialog shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1201) {//选课返回
            Logger.e("onActivityResult");
            getCourse(true, week_name);
        }
    }
}
