/*
 * Shows the vote-tally content rows for one report menu item. The screen runs in one of two modes
 * set by the "type" extra. In "tea" mode it shows the content list of a StuBeanReport passed in
 * the intent, and a bottom button opens the add screen. In any other mode it hides that button,
 * loads the saved term, asks the server for the menu content and lets the user pick another term
 * from the toolbar. The results of the term picker (1101) and of the add/edit screen (1202) come
 * back through onActivityResult.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMenuContentReq;
import com.selvabex.app.stuReport.adapter.StuReportTeaVoteTallAdapter;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.MenuBean;
import com.selvabex.app.stuReport.bean.StuBeanReport;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 投票统计 老师
 */
public class StuReportTeaVoteTallActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * isActivity passes this name to AppLess.isTopActivy, so network callbacks are handled only
     * while this screen is on top.
     */
    private static final String TAG = StuReportTeaVoteTallActivity.class.getSimpleName() ;

    private RecyclerView recyclerView ;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StuReportTeaVoteTallAdapter adapter;
    /**
     * Holds the menus from the latest server reply. Only the content list of the first menu is
     * ever displayed.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();
    private List<ContentBean> dataList = new ArrayList<>() ;
    /**
     * menu_id comes from the "id" extra. It is sent as the request pid and also passed on to the
     * add screen. A user_type of "tea" (any case) selects the passed-in data mode.
     */
    private String menu_id, menu_title,user_type;
    private TermBean select_termbean;
    private TextView menu_one;
    /**
     * The text and visibility of this button are set in getData. The button must therefore be
     * bound before getData runs.
     */
    @BindView(R.id.public_bottom_button) Button button;
    /**
     * This is set only in "tea" mode. setButton reads it, which works because the button stays
     * hidden in the other mode.
     */
    private StuBeanReport bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main_bottom);
        // initRecycler must run first, because getData writes into the adapter that initRecycler
        // creates.
        initRecycler();
        getData();
    }

    @OnClick(R.id.public_bottom_button)
    void setButton() {
        // The student's id and name from bean are sent as "class_id" and "title". The 1202 request
        // code is matched in onActivityResult.
        Intent intent = new Intent(mActivity,StuReportTeaVoteAddActivity.class);
        intent.putExtra("data",bean);
        intent.putExtra("date",select_termbean);
        intent.putExtra("id",menu_id);
        intent.putExtra("class_id",bean.getStuid());
        intent.putExtra("title",bean.getStuname());
        startActivityForResult(intent,1202);
    }

    private void getData() {
        // The "type" extra is expected to be present. In "tea" mode the "data" StuBeanReport and
        // the "date" term are expected as well.
        Intent intent = getIntent() ;
        menu_title = intent.getStringExtra("title") ;
        menu_id = intent.getStringExtra("id") ;
        user_type = intent.getStringExtra("type");
        if(user_type.equalsIgnoreCase("tea")){
            select_termbean = intent.getParcelableExtra("date");
            bean = intent.getParcelableExtra("data");
            dataList = bean.getContentlist();
            adapter.setDataList(dataList);
            adapter.setLoadState(3);
            adapter.setMenu_id(menu_id);
            adapter.setSelect_termbean(select_termbean);
            adapter.setMenu_title(bean.getStuname());
            adapter.setStu_id(bean.getStuid());
            button.setText("添加");
            // The button is shown only when isadd equals "false" (any case). Any other value hides
            // it.
            if(bean.getIsadd().equalsIgnoreCase("false")){
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.GONE);
            // If no term was saved, getMenuContent returns without a request and the list stays
            // empty.
            select_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
            getMenuContent(true);
        }
        adapter.setUser_type(user_type);
        initSQToolbar() ;
    }

    public void initSQToolbar(){
        toolbar.setTitle(menu_title);
        toolbar.setOnNaviClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                StuReportTeaVoteTallActivity.this.finish() ;
            }
        });
        // In "tea" mode no term menu is added, so menu_one stays null. The 1101 result can only
        // come from the menu click below, which exists only in the other mode.
        if(user_type.equalsIgnoreCase("tea")){
            return;
        }
        menu_one = toolbar.addMenuText(1, select_termbean.getName());

        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuItemId) {
                Intent intent = new Intent(mActivity,ChoiceTermActivity.class);
                startActivityForResult(intent,1101);
            }
        });

    }

    @Override
    public void finish() {
        // The caller receives RESULT_OK on every close, including the toolbar back arrow and the
        // back key, both of which end in finish().
        setResult(RESULT_OK);
        super.finish();
    }

    public void closeSwipeRefresh() {
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                }
            },200);
    }


    public void initRecycler(){

        recyclerView = findViewById(R.id.public_recycler);
        swipeRefreshLayout = findViewById(R.id.public_swip) ;
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // In "tea" mode the rows come from the intent, so a pull only closes the spinner.
                // Otherwise the server is asked again without a progress dialog.
                if(user_type.equalsIgnoreCase("tea")){
                    closeSwipeRefresh();
                } else {
                    getMenuContent(false);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StuReportTeaVoteTallAdapter(this) ;
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled term choice keeps the current term.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1101:
                    // The new term replaces the old one, the toolbar label shows its name, and the
                    // list reloads with a dialog.
                    select_termbean = data.getParcelableExtra("data") ;
                    menu_one.setText(select_termbean.getName());
                    getMenuContent(true);
                    break;
                // An edit returns "content" and "index"; an added comment returns no data, so the
                // screen closes and the class list (which reloads on 1202) shows it.
                case 1202:
                    if (data == null) { finish(); break; }
                    String content = data.getStringExtra("content");
                    // If "index" is missing, the index defaults to 0. The row is edited in place
                    // and refreshed with a payload, so the other rows are not rebound.
                    int index = data.getIntExtra("index",0);
                    ContentBean bean = adapter.getDataList().get(index);
                    bean.setListcontent(content);
                    adapter.notifyItemChanged(index,bean);
                    break;
            }
        }
    }

    public void getMenuContent(boolean isProgressDialog) {

        // Without a term nothing is sent and no dialog appears.
        if(select_termbean == null) return ;
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportGetMenuContentReq req = new StuReportGetMenuContentReq() ;
        // Both ids travel as strings and are turned into ints by ConvertObjtect before sending.
        req.setPid(ConvertObjtect.getInstance().getInt(menu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(select_termbean.getId()));
        body.stuReportGetMenuContentReq = req;
        env.body = body;

        // The call runs in the background, and its reply arrives in this activity's onResponse or
        // onFailure.
        RetrofitGenerator.getApiService().stu_report_get_menu_content(env).enqueue(this);
        Logger.e(env.toString());

        // The dialog is shown after enqueueing. Both callbacks dismiss it.
        if(isProgressDialog) showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {

        // A reply that arrives after the user has left this screen is dropped before the dialog or
        // the spinner are touched.
        if(!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv env = response.body() ;
        // The log label is the last "/"-separated piece of the request headers text. For example,
        // a text of "a/b/c" gives "c".
        List<String> path = StringUtils.getListToString(call.request().headers().toString().trim(),"/") ;
        String url = path.get(path.size() - 1) ;
        if(env != null){
            ResBody body = env.body;
            if(body.stuReportGetMenuContentRes != null){
                String res = body.stuReportGetMenuContentRes.result;

                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",url, res));

                // The result field is itself a JSON string. It is parsed into StuReportRes, whose
                // "result" value "true" (any case) marks success.
                StuReportRes menuRes = gson.fromJson(res, StuReportRes.class) ;
                if(menuRes.getResult().equalsIgnoreCase("true")){
                    menuBeanList = menuRes.getMenulist();
                    // An empty menu list empties the rows shown, which were another term's.
                    if(StringJudge.isEmpty(menuBeanList)) {
                        adapter.setDataList(new ArrayList<ContentBean>());
                        adapter.setLoadState(3);
                        toast(R.string.success_not_more);
                        return;
                    }
                    // Only the first menu's content list is shown. Later menus are ignored.
                    dataList = menuBeanList.get(0).getContentlist();
                    adapter.setDataList(dataList);
                    adapter.setLoadState(3);
                } else {
                    // On a failed result, the error code is read from the raw JSON text for the
                    // toast.
                    toastShow(JsonParser.getErrorCode(res));
                }
            }
        } else {
            try {
                // When there is no parsed body, the error body is read only for the log. The toast
                // shows the HTTP code, for example "数据错误:500".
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

        if(!isActivity()) return;
        Logger.e(call.request().headers().toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        // A transport failure closes the dialog and the spinner, shows a toast and leaves the
        // current rows in place.
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

}
