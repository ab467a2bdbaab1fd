/*
 * Lists one term's elective courses for a student and lets them enroll. Loads and enrollments are
 * WcfTask ParamsTasks, and onSuccess routes each result by task name. A loaded result becomes one
 * list: open courses typed "true", then a header row only if not-started courses exist, then
 * not-started courses typed "false". Clicking the state button on an unselected open course runs
 * "add_elective_course". A success reloads quietly, while a failure shows the server's message,
 * and confirming it reloads with a dialog. A detail screen that returns RESULT_OK for request 1201
 * triggers a reload.
 */
package com.selvabex.app.choiceclass;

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

    private Gson gson = new Gson();
    public String week_id;
    public String week_name;
    @BindView(R.id.choice_fragment_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.choice_fragment_swip)
    SwipeRefreshLayout swip;

    private TypeAdapter adapter; //适配器

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.choice_fragment);
        // initRecycler must run before getBundle, because getBundle uses adapter for setWeek_name
        // and the first load.
        initRecycler();
        getBundle();
    }

    private void initData(StuRes stuRes) {
        // When result is "false", the method returns and the adapter keeps whatever it already
        // held.
        if (stuRes.getResult().equals("false")) return;

        List<CourseBean> list = new ArrayList<>();

        // Example: two open courses and one not-started course give view types [2, 2, 10, 2]. The
        // header row (type 10) sits between the two groups.
        for (CourseBean bean : stuRes.getCourse()) {
            bean.setType("true");
            bean.setView_type(2);
            list.add(bean);
        }

        CourseBean bean = new CourseBean();
        bean.setView_type(10);
        // The header bean is appended only when StringJudge.isEmpty reports the not-started list
        // as non-empty.
        if (!StringJudge.isEmpty(stuRes.getNotstartcourse()))
            list.add(bean);

        for (CourseBean notstartcourse : stuRes.getNotstartcourse()) {
            notstartcourse.setType("false");
            notstartcourse.setView_type(2);
            list.add(notstartcourse);
        }

        adapter.setDataList(list);
        // setLoadState calls notifyDataSetChanged, so this call is what redraws the list after
        // setDataList.
        adapter.setLoadState(2);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Logger.e(result);

        String name = task.getName();
        // The spinner is closed and the JSON is parsed into StuRes for every task, before routing
        // by name.
        closeSwipeRefresh();
        StuRes stuRes = gson.fromJson(result, StuRes.class);
        if (name.equals("get_elective_course")) {
            dismissProgressDialog();
            initData(stuRes);
        }

        if (name.equals("add_elective_course")) {
            dismissProgressDialog();

            if (stuRes.getResult().equals("true")) {
                toastShow("选课成功");
                // After a successful enrollment, the course list is reloaded without a dialog so
                // the seat counts and selection state refresh.
                getCourse(false, week_id);
            } else {
                // The dialog body is the server's error_code text. Pressing OK reloads with a
                // progress dialog.
                showDialog(getActivity(), "", stuRes.getError_code(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCourse(true, week_id);
                    }
                });
            }
        }

        return false;
    }

    public void showDialog(Activity context, String title, String mess, DialogInterface.OnClickListener fun) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(mess);
        builder.setTitle(title);
        // Without a listener, the dialog is built with no positive button.
        if (fun != null) {
            builder.setPositiveButton("确定", fun);
        }
        builder.create().show();
    }

    @Override
    public void onError(WcfTask task) {
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(getActivity().getResources().getString(R.string.fail_do_not));
    }

    /**
     * 关闭下拉动画
     */
    public void closeSwipeRefresh() {
        if (swip != null) {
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
        Bundle bundle = getArguments();// 从activity传过来的Bundle
        // Both extras come from the fragment's arguments, and week_id is reused by every later
        // reload.
        week_id = bundle.getString("id_tag"); //某个学期
        week_name = bundle.getString("name_tag");
        getCourse(true, week_id);

        adapter.setWeek_name(week_name);
    }

    public void initRecycler() {
        swip.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourse(false, week_id);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());//线性
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TypeAdapter(getActivity());
        adapter.setFragment(this);
        adapter.setIs_tea(false);
        mRecyclerView.setAdapter(adapter);

        adapter.setItemState(new TypeAdapter.itemState() {
            @Override
            public void setState(CourseBean bean, int index) {
                // Only courses not yet selected react. A not-started course (type "false") gets a
                // toast, and an open one is enrolled. Full courses never reach here, because
                // TypeAdapter filters them first.
                if (bean.getMy_select().equals("false")) {
                    if (bean.getType().equals("false")) {
                        toastShow("未到开放时间");
                    } else {
                        addCourse(bean.getCoursesid());
                    }
                }
            }
        });
    }

    /**
     * 某个学期
     */
    public void getCourse(boolean is_dial, String id) {
        // The session key and the term id are passed in order as task parameters. The task name
        // doubles as the routing key in onSuccess.
        Object[] params = new Object[]{Variables.userInfo.getSession_key(), id};
        execute(new ParamsTask(params, "get_elective_course", "get_elective_course"));
        if (is_dial)
            showProgressDialog("");
    }

    private void addCourse(String id) {
        // Enrollment sends the session key, the user's name and the course id, and it always shows
        // the progress dialog.
        Object[] params = new Object[]{Variables.userInfo.getSession_key(), Variables.userInfo.getName(), id};
        execute(new ParamsTask(params, "add_elective_course", "add_elective_course"));
        showProgressDialog("");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        // 1201 is the request code that TypeAdapter uses when it opens a course detail screen.
        if (requestCode == 1201) {
            Logger.e("onActivityResult");
            getCourse(true, week_id);
        }
    }
}
