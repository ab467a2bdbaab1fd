/*
 * A scanned JSON payload of type "safe" stores its id as the saved location index in
 * UserPreferences. That index drives get_address_checktype for the date captured when the toolbar
 * is built, and both pull-to-refresh and a returning 1202 result reload the list with it.
 * Confirming an item sends add_safe_check with no photos, and a successful reply reloads the list.
 * Both WcfTask replies arrive in one onSuccess and are told apart by task name. Every exit goes
 * through finish, which sets RESULT_OK.
 */
package com.selvabex.app.safety;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.album.Photo;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.safety.CheckTypeReq;
import com.selvabex.app.safety.adapter.SafetyMainAdapter;
import com.selvabex.app.safety.bean.SafetyBean;
import com.selvabex.app.safety.bean.SafetyInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.dialog.DialogTools;
import com.selvabex.final_tag.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scans a QR code to pick a location, then lists its check types for today. Confirming an item
 * posts it as a normal add_safe_check. It also serves as the Retrofit callback for
 * getCheckTypes.
 */
public class SafetyMainActivity extends WcfActivity implements Callback<ResEnv> {
    /**
     * Also used by isActivity to check that this screen is the top activity.
     */
    private static final String TAG="SafetyMainActivity";

    private RecyclerView recyclerView;
    @BindView(R.id.safety_top_name)
    TextView safety_name;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SafetyMainAdapter adapter;

    /**
     * Replaced wholesale by each successful list reply, then handed to the adapter.
     */
    private List<SafetyBean> safetys = new ArrayList<>();


    /**
     * Holds only the date part ("yyyy/MM/dd"). It is sent with both the list request and each
     * check.
     */
    private String start_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_main);
        initSQToolbar();
        initRecycler();
        // The scanner opens as soon as the screen is created, on request code 0. The list stays
        // empty until a valid code is read.
        scan();
    }


    public void scan() {
        startActivityForResult(new Intent(mActivity, CaptureActivity.class), 0);
    }

    private void initSQToolbar() {
        toolbar.setTitle(R.string.safety_title).setTypeface(Variables.typeface);
        start_time = DateUtils.getDateTime("yyyy/MM/dd");
        // The toolbar shows the date in a different format from the one that is submitted; both
        // come from separate clock reads.
        toolbar.addMenuText(1, DateUtils.getDateTime("yyyy年MM月dd日")).setTypeface(Variables.typeface);
    }

    @Override
    public void onPageBack() {
        // Back goes straight to finish, so it also returns RESULT_OK.
        finish();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.safety_main_recycler);
        swipeRefreshLayout = findViewById(R.id.swipe_safety_main);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An index of 0 is treated as "no location scanned yet", and the spinner is simply
                // stopped.
                if (UserPreferences.getInstance().getIndex() != 0) {
                    refresh(UserPreferences.getInstance().getIndex());
                } else {
                    closeSwipeRefresh();
                }
            }
        });
        // The load-more callback is empty, so each request returns the whole list.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.gray)));
        adapter = new SafetyMainAdapter(this, safetys);
        // The adapter passes an item's id. Only after the user confirms the dialog does doSafety
        // post it.
        adapter.setDoAdmin(new SafetyMainAdapter.DoAdmin() {
            @Override
            public void admin(final String id) {
                DialogTools.getInstance().showDialog(mActivity, "", "安全巡查正常！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doSafety(id);
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void doSafety(String safetype_id){
        // This uses the same 11-slot layout as the abnormal report. The item id goes into slot 3,
        // slots 4, 5 and 7 hold 0, 1 and 0, the remark is empty, and extraRunnable fills slots 8
        // and 9.
        Object[] objects = new Object[]{
                Variables.userInfo.getSession_key(),Variables.userInfo.getName(),
                UserPreferences.getInstance().getIndex(),safetype_id,
                0,1,"",0,
                "","",start_time
        };
        ParamsTask paramsTask = new ParamsTask(objects, "add_safe_check", "add_safe_check");
        ExtraRunTask task = new ExtraRunTask(paramsTask);
        task.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(task);
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The spinner is hidden after 200 ms. The run-time check covers a layout that has
            // already stopped refreshing.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String resultString = "";
        if (resultCode == RESULT_OK) {
            // A 1202 result reloads the list without reading any data from the intent.
            if(requestCode==1202){
                refresh(UserPreferences.getInstance().getIndex());
                return;
            }

            // Any other OK result is treated as scanner output. The "result" string must be JSON
            // with address, type and id keys; a missing key or non-JSON text throws JSONException,
            // which opens the rescan dialog.
            Bundle bundle = data.getExtras();
            resultString = bundle.getString("result");
            Log.e("zxx", "onResponse: " + resultString);
            JSONObject object = null;
            try {
                object = new JSONObject(resultString);
                String address = object.getString("address");
                String type = object.getString("type");
                String index = object.getString("id");

                // An empty type shows a toast. A type other than "safe" is ignored without any
                // message.
                if(StringJudge.isEmpty(type)){
                    toastShow("找不到数据");
                    return;
                }
                if (type.equals("safe")) {
                    if (StringJudge.isEmpty(address))
                        address = "安全巡查";
                    safety_name.setText(address);
                    // The id string is converted to an int and saved, then read back so that later
                    // refreshes use the same location.
                    UserPreferences.getInstance().saveIndex(ConvertObjtect.getInstance().getInt(index));
                    refresh(UserPreferences.getInstance().getIndex());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showDialog();
            }
        }
    }


    @OnClick(R.id.safety_top_rescan)
    void setClick() {
        scan();
    }


    /**
     * The positive button scans again; the negative button only closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("");
        builder.setTitle("请扫描内部二维码！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scan();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void refresh(int index) {
        // start_time is set in initSQToolbar, so this guard only stops a request if that value is
        // empty.
        if(StringJudge.isEmpty(start_time)){
            toastShow("请选择时间");
            return;
        }

        Object[] objects = new Object[]{
                Variables.userInfo.getSession_key(),index,start_time
        };
        ParamsTask task = new ParamsTask(objects, "get_address_checktype", "get_address_checktype");
        showProgressDialog("");
        execute(task);
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        Log.e("zxx", "onSuccess: " + result);
        if(!isActivity())
            return false;
        dismissProgressDialog();
        closeSwipeRefresh();
        // The task name matches the name given to ParamsTask, which is how list replies and check
        // replies are told apart.
        String action = wcfTask.getName();
        if (action.equals("get_address_checktype")) {
            SafetyInfo info = gson.fromJson(result, SafetyInfo.class);

            // StringJudge.isSuccess decides the outcome. info is parsed first so that its error
            // code is available on failure.
            if (StringJudge.isSuccess(gson,result)) {
                safetys = info.getSafe_checktype();
                adapter.setGroup(safetys);
                adapter.setLoadState(adapter.LOADING_COMPLETE);
            } else {
                toast(info.getError_code());
            }
        }

        if(action.equals("add_safe_check")){
            if (StringJudge.isSuccess(gson,result)) {
                // After a successful check, the list is reloaded for the same location so the
                // confirmed item's state updates.
                refresh(UserPreferences.getInstance().getIndex());
            } else {
                SafetyInfo info = gson.fromJson(result, SafetyInfo.class);
                toast(info.getError_code());
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if(!isActivity())
            return;
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }


    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {

        @Override
        public Object[] onExecute(Object[] objects) {
            // No photos are attached here: an empty list is encoded into slots 8 and 9.
            ArrayList<Photo> urls = new ArrayList<Photo>();
            objects[8] = Base64Utils.getZipTitle2(urls);
            objects[9] = Base64Utils.getZipBase64Str(urls);
            return objects;
        }
    };

    public void getCheckTypes() {
        // The envelope's body carries an empty CheckTypeReq. enqueue runs the call asynchronously
        // and reports back to onResponse or onFailure on this activity.
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        CheckTypeReq checkTypeReq = new CheckTypeReq();
        body.checkTypeReq = checkTypeReq;
        env.body = body;

        Call<ResEnv> call = RetrofitGenerator.getApiService().checkType(env);
        //execute the request asynchronously
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Log.e("zxx", "onResponse: "+ response.code());
        // A 500 reply logs the error body and shows a toast, and this happens before the
        // isActivity check.
        if(response.code()==500){
            try {
                Log.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        if(!isActivity())
            return;

        dismissProgressDialog();
        // The body is null for unsuccessful replies, and that case is only logged. The check-type
        // result itself is only logged as well.
        ResEnv env = response.body();
        if (env != null) {
            ResBody body = env.body;
            if (body.checkTypeRes != null) {
                Log.e("zxx", "onResponse: " + body.checkTypeRes.checkTypeResult);
            }
        } else {

            Log.e("zxx", "onResponse: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!isActivity())
            return;

        Log.e(TAG, "error  " +  t.toString());
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // Compares TAG against the current top activity through AppLess.isTopActivy.
        return AppLess.isTopActivy(TAG);
    }
}
