/*
 * Shows the grades and classes for one check item on one date, and lets the user tick classes
 * before opening MoralAddActivity. onCreate reads the intent extras, then sets up the date picker,
 * toolbar and list, and then calls getGClass. getGClass posts the date and check id through
 * Retrofit with this activity as the callback. onResponse parses the reply, and initCreat hands it
 * to the adapter as collapsed grade header rows. Picking a new date, pulling to refresh, or a
 * RESULT_OK from request 1201 each reload the list, and finish always sends the current dateBean
 * back to the caller.
 */
package com.selvabex.app.moral_patrol;

import android.app.Activity;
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

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.moral_patrol.bean.MoralRes;
import com.selvabex.app.moral_patrol.bean.ProBean;
import com.selvabex.app.moral_patrol.bean.ProClass;
import com.selvabex.app.moral_patrol.bean.ProGrade;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.moral_patrol.MoralGetClassReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoralGradeActivity extends BaseActivity implements Callback<ResEnv> {


    private static final String TAG = MoralGradeActivity.class.getSimpleName();
    private MoralGradeAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Assigned by MoralGradeActivity_ViewBinding, which also routes clicks on this button to
     * setSubmit.
     */
    @BindView(R.id.public_recycler_del)
    Button submit;

    /**
     * Supplies the check id for every request and is forwarded to MoralAddActivity under "id_tag".
     */
    private ProBean parent_bean;
    /**
     * Its name is shown in the toolbar menu and its value is sent as the request date; the date
     * dialog changes it and finish returns it.
     */
    private DateBean dateBean;

    private ConfirmDateWindow datedialog;

    /**
     * Toolbar menu text that shows the current date name; it is updated when a new date is picked.
     */
    private TextView menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main_del);
        submit.setText("巡查");
        // Must run before the toolbar setup and the first getGClass, because both dereference
        // dateBean and parent_bean.
        getData();
        initDateDialog();
        initSQtoolbar();
        initRecycler();
        // Passing true shows the progress dialog on the first load only; later reloads rely on the
        // swipe indicator instead.
        getGClass(true);
    }

    private void getData() {
        parent_bean = getIntent().getParcelableExtra("object_tag");
        dateBean = getIntent().getParcelableExtra("title_tag");
    }

    @OnClick(R.id.public_recycler_del)
    void setSubmit() {
        // Walks adapter.getDatas rather than the visible rows, so ticked classes in collapsed
        // grades still count. For example, with two grades and one class ticked in each, the list
        // has size 2.
        ArrayList<ProClass> list = new ArrayList<>();
        for (ProGrade item : adapter.getDatas()) {
            for (ProClass proClass : item.getClasslist()) {
                if (proClass.isChick()) {
                    list.add(proClass);
                }
            }
        }
        Logger.e(" --:" + list.size());
        // Nothing ticked: show a toast and do not open the next screen.
        if (StringJudge.isEmpty(list)) {
            toast("未选择班级");
            return;
        }
        Intent intent = new Intent(mActivity, MoralAddActivity.class);
        intent.putExtra("object_tag", list);
        intent.putExtra("id_tag", parent_bean);
        intent.putExtra("name_tag", dateBean);
        // 1201 is matched in onActivityResult to trigger a reload.
        startActivityForResult(intent, 1201);
    }

    /**
     * Overridden so that both the toolbar back button and any other finish return dateBean with
     * RESULT_OK, letting the caller keep the date picked here.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("object_tag", dateBean);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private void initSQtoolbar() {
        toolbar.setTitle("德育考评");
        menu = toolbar.addMenuText(1, dateBean.getName());
        // The single menu item opens the date picker; the index is ignored.
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int index) {
                datedialog.showAtBottom();
            }
        });
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void initRecycler() {
        recyclerView = findViewById(R.id.public_recycler);
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());

        // Pull to refresh reloads without the progress dialog; closeSwipeRefresh stops the
        // indicator when the reply or failure arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGClass(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new MoralGradeAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Hides the refresh indicator after a 200 ms delay, and checks again inside the runnable that
     * the view still exists and is still refreshing.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // 停止刷新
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
                        // Copies the picked name and value into dateBean, updates the menu text,
                        // then reloads the classes for the new date.
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        menu.setText(dateBean.getName());
                        getGClass(false);
                        datedialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1201 reloads, so a cancelled MoralAddActivity leaves the
        // list and its ticks untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1201:
                    getGClass(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the date and the integer check id in the ReqEnv → ReqBody → MoralGetClassReq envelope
     * and enqueues the call asynchronously; the result arrives in onResponse or onFailure.
     */
    public void getGClass(boolean isInit) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        MoralGetClassReq req = new MoralGetClassReq();
        req.setDate(dateBean.getValue());
        req.setCheckid(ConvertObjtect.getInstance().getInt(parent_bean.getCheckid()));
        body.moralGetClassReq = req;
        env.body = body;
        RetrofitGenerator.getApiService().moral_get_class(env).enqueue(this);
        if (isInit) {
            showProgressDialog("");
        }
    }


    /**
     * Stores the grades as the source of children, then replaces the visible rows with one
     * collapsed header per grade, so each reload resets any expanded state. For example, three
     * grades give three type-3 rows with expand set to false.
     */
    private void initCreat(List<ProGrade> list) {
        adapter.setDatas(list);
        List<ProClass> headers = new ArrayList<>();
        for (ProGrade item : list) {
            ProClass bean = new ProClass();
            // 3: grade header row
            bean.setType(3);
            bean.setExpand(false);
            bean.setGradeid(item.getGradeid());
            bean.setGradename(item.getGradename());
            headers.add(bean);
        }
        adapter.setmDataSet(headers);
        // setLoadState notifies the adapter, which redraws the new header list.
        adapter.setLoadState(2);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A non-200 status only shows a toast; processing continues, and the null body check below
        // decides what happens next.
        if (response.code() != 200) {
            toastShow("数据出差了");
        }
        // Skips all UI work when isActivity reports false.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;
            if (body.moralGetClassRes != null) {
                String json = body.moralGetClassRes.result;
                Logger.e(call.request().headers().toString() + json);
                // The payload is a JSON string nested in the envelope; it is parsed into MoralRes,
                // whose grade list feeds initCreat.
                MoralRes info = gson.fromJson(json, MoralRes.class);
                initCreat(info.getPxjjmoral_grade());
            }
        } else Logger.e("zxx", "evn: null");
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
        closeSwipeRefresh();
    }


    /**
     * Asks AppLess with TAG, the simple class name of this activity.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
