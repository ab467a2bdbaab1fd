/*
 * Shows the patrol check items for the date stored under the moral_date preference as a list of
 * rows. getMoralDeatil turns the user's check right into a shift index and sends a
 * get_MoralCheck_bydate task. onSuccess parses the reply into MoralInfo, and initCreat flattens
 * each time slot into a header row followed by its content rows before handing them to
 * MoralAddAdapter. The first load, a pull-to-refresh and an OK result for request 1101 all go
 * through getMoralDeatil. Only the refresh path skips the progress dialog.
 */
package com.selvabex.app.moral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.moral.adapter.MoralAddAdapter;
import com.selvabex.app.moral.bean.Mo;
import com.selvabex.app.moral.bean.Mobean;
import com.selvabex.app.moral.bean.MoralInfo;
import com.selvabex.app.moral.bean.MoralInit;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoralAddActivity extends WcfActivity implements Callback<ResEnv>{

    /**
     * Passed to AppLess.isTopActivy by isActivity, which decides whether a late network result is
     * still applied.
     */
    private static final String TAG = MoralAddActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MoralAddAdapter adapter;
    /**
     * Empty list given to the adapter at construction; later results reach the adapter through
     * setGroup, not through this field.
     */
    private List<MoralInit> list = new ArrayList<>();
    private String dateString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moral_add);
        initRecycler();
        initSQToolbar();
        // The first load shows the progress dialog; pull-to-refresh loads pass false instead.
        getMoralDeatil(true);
    }


    @Override
    public void onPageBack() {
        finish();
    }

    /**
     * Every exit reports RESULT_OK to the caller, whatever happened on this screen, so the
     * caller can refresh without checking.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    private void initSQToolbar(){
        // Reads the same moral_date preference that the query sends, so the title names the day
        // being listed.
        toolbar.setTitle(UserPreferences.getInstance().getMoralDate("moral_date").replace("/","-"))
                .setTypeface(Variables.typeface);

    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.moral_add_recycler);
        swipeRefreshLayout = findViewById(R.id.swipe_moral_add);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe indicator already shows progress;
                // closeSwipeRefresh hides it when the request ends.
                getMoralDeatil(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        // The adapter keeps the row list it was built with until setGroup hands it a new one.
        adapter = new MoralAddAdapter(this, list);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Stops the spinner 200 ms later rather than at once. The posted runnable checks isRefreshing,
     * so a call after a dialog-driven load with no refresh running changes nothing.
     */
    public void closeSwipeRefresh() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (null != swipeRefreshLayout) {
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);

                    }
                }
            }, 200);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1101 reloads, with the dialog shown; cancelled
        // results and other codes are ignored.
        if (resultCode == RESULT_OK){
            if (requestCode == 1101){
                getMoralDeatil(true);
            }
        }
    }

    private void getMoralDeatil(boolean showDialog){
        // Maps the check right to the third request parameter: the first role string gives 0, the
        // second gives 1 and the third gives 2. Any other value leaves -1.
        int time = -1;
        switch (UserPreferences.getInstance().getUserAdmin().getMoralCheckRight()){
            case "代班领导":
                time = 0;
                break;
            case "值班行政1":
                time = 1;
                break;
            case "值班行政2":
                time = 2;
                break;
        }
        // Parameter order is session key, stored moral date, then shift index. The task name is
        // also what onSuccess matches on.
        Object[] doParams = new Object[]{Variables.userInfo.getSession_key(),UserPreferences.getInstance().getMoralDate("moral_date"),
        time};

        ParamsTask task = new ParamsTask(doParams, "get_MoralCheck_bydate", "get_MoralCheck_bydate");
        execute(task);
        if (showDialog){
            showProgressDialog("");
        }

    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        Logger.e("zxx", "onSuccess: " + json);
        // The dialog and the refresh indicator close first; results that arrive after this screen
        // stopped being the top activity are then dropped without touching any other views.
        dismissProgressDialog();
        closeSwipeRefresh();
        if (!isActivity()) {
            return false;
        }
        if (task.getName().equals("get_MoralCheck_bydate")){
            // Parses the raw JSON with the inherited gson; getMoralCheck_time yields one Mo per
            // time slot.
            MoralInfo result = gson.fromJson(json,MoralInfo.class);
            // This local list shadows the field given to the adapter, so the field is never
            // refilled. An empty result empties the rows and ends the loading state.
            List<Mo> list = result.getMoralCheck_time();
            if (StringJudge.isEmpty(list)){
                adapter.setGroup(new ArrayList<MoralInit>());
                adapter.setLoadState(2);
                return false;
            }
            initCreat(list);
        }
        // Every path returns false.
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // Mirrors onSuccess: the dialog and spinner close even when the screen is no longer on
        // top, and only the toast is skipped then.
        dismissProgressDialog();
        closeSwipeRefresh();
        if (!isActivity()) {
            return;
        }
        toast(R.string.fail_do_not);
    }

    /**
     * Builds one flat row list. For example, two slots with three items and one item give header,
     * three items, header, one item: six rows. The last MoralInit argument is true for slot
     * headers and false for items.
     */
    private void initCreat(List<Mo> moList){
        List<MoralInit> group = new ArrayList<>();
        for (Mo one : moList){
            group.add(new MoralInit(one.getTime(),one.getId(),true));
            initCreat(group,one.getMoralCheck_content());
        }
        adapter.setGroup(group);
        // Applied after the rows are set, with the same value the empty-result branch uses.
        adapter.setLoadState(2);
    }

    /**
     * Appends one row per Mobean in order, copying title, id, content, state, user name and user
     * type. An empty groupOne leaves the header alone.
     */
    private void initCreat(List<MoralInit> group, List<Mobean> groupOne){
        for (Mobean item : groupOne){
            group.add(new MoralInit(item.getTitle(),item.getId(),item.getContent(),item.getState(),
                    item.getUsername(),item.getUsertype(),false));
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv env = response.body();
        if (env != null){
            ResBody body = env.body;


        }else {
            Logger.e("zxx", "onResponse: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        Logger.e("zxx", "error  " + t.toString());
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
