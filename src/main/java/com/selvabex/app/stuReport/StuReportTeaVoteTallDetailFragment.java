/*
 * Shows the students of one class for a vote-tally menu. It first fills its adapter straight from
 * its arguments: the student list, the term, the ids and the title. When a 1202 result arrives, it
 * re-requests the teacher content for menu_pid and the term. It then searches the first menu's
 * class list for the entry whose classid matches class_id and displays that class's student list.
 */
package com.selvabex.app.stuReport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportTeaGetContentReq;
import com.selvabex.app.stuReport.adapter.StuReportTeaVoteTallDetailAdapter;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuBeanReport;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 投票统计 老师 班级学生
public class StuReportTeaVoteTallDetailFragment extends BaseFragment implements Callback<ResEnv> {

    @BindView(R.id.public_recycler)
    RecyclerView recyclerView ;
    private StuReportTeaVoteTallDetailAdapter adapter;
    private List<MenuBean> menuBeanList = new ArrayList<>();
    /**
     * menu_pid is read under the Base.type_id key and is used only as the request pid. menu_id and
     * menu_name are passed to the adapter.
     */
    public String menu_id ,menu_pid, menu_name ,class_id;
    /**
     * First filled from the "data" argument, then replaced by the matching class's list after each
     * successful reload.
     */
    public List<StuBeanReport> stulist = new ArrayList<>() ;
    private TermBean selcet_termbean ;
    /**
     * Created in onCreateView before any request can be sent, because onResponse parses with it.
     */
    private Gson gson;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.public_recycler_view);
        gson = new Gson();
        // The adapter must exist before getData hands it the argument values, so initRecycler runs
        // first.
        initRecycler();
        getData();
    }

    private void getData() {
        // Arguments are required here. The stored term is what later lets getMenuContent send a
        // request.
        stulist = getArguments().getParcelableArrayList("data") ;
        selcet_termbean = getArguments().getParcelable("date") ;
        menu_id = getArguments().getString("id") ;
        menu_pid = getArguments().getString(Base.type_id) ;
        class_id = getArguments().getString("class_id");
        menu_name = getArguments().getString("title");

        adapter.setMenu_id(menu_id);
        adapter.setMenu_name(menu_name);
        adapter.setDataList(stulist);
        adapter.setTermBean(selcet_termbean);
        adapter.setLoadState(3);
    }

    public void initRecycler(){

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new StuReportTeaVoteTallDetailAdapter(this) ;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Only a RESULT_OK 1202 result triggers a reload, which runs without a progress
                // dialog.
                case 1202:
                    getMenuContent(false);
                    break;
            }
        }
    }

    /**
     * Does nothing without a term. The pid comes from menu_pid, not menu_id.
     */
    public void getMenuContent(boolean isProgressDialog) {

        if(selcet_termbean == null) return ;
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportTeaGetContentReq req = new StuReportTeaGetContentReq() ;
        // ConvertObjtect turns the string ids into the ints the request carries.
        req.setPid(ConvertObjtect.getInstance().getInt(menu_pid));
        req.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
        body.stuReportTeaGetContentReq = req;
        env.body = body;

        RetrofitGenerator.getApiService().stu_report_tea_get_content(env).enqueue(this);
        Logger.e(env.toString());

        if(isProgressDialog) showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {

        // The dialog is closed before the body is checked, so every reply ends it.
        dismissProgressDialog();
        List<String> path = StringUtils.getListToString(call.request().headers().toString().trim(),"/") ;
        String url = path.get(path.size() - 1) ;
        ResEnv env = response.body() ;
        if(env != null){
            ResBody body = env.body;
            if(body.stuReportTeaGetContentRes != null){
                String res = body.stuReportTeaGetContentRes.result;

                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",url, res));
                StuReportRes menuRes = gson.fromJson(res, StuReportRes.class) ;
                if(menuRes.getResult().equalsIgnoreCase("true")){
                    menuBeanList = menuRes.getMenulist();
                    // An empty menu list only shows a toast and keeps the current students on
                    // screen.
                    if(StringJudge.isEmpty(menuBeanList)) {
                        toastShow("没有数据") ;
                        return;
                    }
                    List<ContentBean> contentBeanList = menuBeanList.get(0).getClasslist();
                    // If several classes match, the last one wins. If none match, stulist keeps
                    // its previous rows. For example, with classids "3" and "5" and a class_id of
                    // "5", the second class's students are shown.
                    for(ContentBean bean : contentBeanList){
                        if(bean.getClassid().equalsIgnoreCase(class_id)){
                            stulist = bean.getStulist();
                        }
                    }

                    adapter.setDataList(stulist);
                    adapter.setLoadState(3);
                } else {
                    // On a failed result, the error code taken from the parsed object is shown.
                    toastShow(menuRes.getError_code());
                }
            }
        } else {
            try {
                // The error body is read only for the log. The toast then reports the HTTP code.
                String data = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s",url, response.code(), data));
            } catch (IOException e) {
                Logger.e("zxx","onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d",response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // A failure only logs and closes the dialog. No message is shown and the list is left as
        // it was.
        Logger.e("onFailure  :"+call.request().headers().toString());
        dismissProgressDialog();
    }

}
