/*
 * Shows one day's patrol checks to a reviewer and records the review of one item. It sends the
 * same get_MoralCheck_bydate query as MoralAddActivity, but always with shift index 0 and only
 * when the user's right equals the first role string. Each slot header also carries the slot's
 * content. The toolbar menu opens EditTextActivity pre-filled with the suggestion text. An OK
 * result for request 1102 sends set_MoralCheck_state with state 1 for the intent's item id, and
 * any reply to that task closes the screen.
 */
package com.selvabex.app.moral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selvabex.app.EditTextActivity;
import com.selvabex.app.moral.adapter.MoralDetailAdapter;
import com.selvabex.app.moral.bean.Mo;
import com.selvabex.app.moral.bean.Mobean;
import com.selvabex.app.moral.bean.MoralInfo;
import com.selvabex.app.moral.bean.MoralInit;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

public class MoralAdminActivity extends WcfActivity {
    private static final String TAG = MoralAdminActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown by onCreate; the layout is the one MoralAddActivity also uses.
     */
    @BindView(R.id.moral_add_tag)
    RelativeLayout layout;

    private MoralDetailAdapter adapter;
    private List<MoralInit> list = new ArrayList<>();
    /**
     * Item id from the id_tag extra, converted to int only when the review is sent.
     */
    private String item_id;
    /**
     * Suggestion from name_tag, replaced by a fixed phrase when empty; it pre-fills the review
     * editor.
     */
    private String suggest_name;
    @BindView(R.id.moral_add_yj)
    TextView yj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moral_add);
        // Runs before the toolbar is built, so suggest_name is already set when the menu listener
        // reads it.
        getData();
        initRecycler();
        initSQToolbar();
        getMoralDeatil(true);
        layout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPageBack() {
        finish();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    private void getData(){
        Intent intent = getIntent();
        item_id = intent.getStringExtra("id_tag");
        suggest_name = intent.getStringExtra("name_tag");
        // When name_tag is missing or empty, the label stays blank but the editor still gets the
        // default phrase.
        if (StringJudge.isEmpty(suggest_name)){
            yj.setText("");
            suggest_name = "一切正常";
        }else {
            yj.setText(suggest_name);
        }
    }

    private void initSQToolbar() {
        toolbar.setTitle("审核巡查").setTypeface(Variables.typeface);
        toolbar.addMenuText(1, "审核").setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                Intent intent = new Intent(mActivity, EditTextActivity.class);
                Bundle extras = new Bundle();
                extras.putString("title_tag","审核巡查");
                extras.putString("content",suggest_name);
                extras.putString("hint","请输入意见");
                intent.putExtras(extras);
                // Request code 1102 routes the edited text back to onActivityResult.
                startActivityForResult(intent,1102);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1101:
                    getMoralDeatil(true);
                    break;
                case 1102:
                    // A missing or empty content extra becomes an empty string, so the review is
                    // still sent with state 1.
                    String content = data.getStringExtra("content");
                    if (StringJudge.isEmpty(content)){
                        content = "";
                    }
                    setAdminState(1,content);
                    break;
            }
        }

    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.moral_add_recycler);
        swipeRefreshLayout = findViewById(R.id.swipe_moral_add);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMoralDeatil(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new MoralDetailAdapter(this, list);
        recyclerView.setAdapter(adapter);

    }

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

    private void getMoralDeatil(boolean showDialog){
        // Only the first role string may load; any other right gets a toast and no request is
        // sent.
        if (!UserPreferences.getInstance().getUserAdmin().getMoralCheckRight().equals("代班领导")){
            toastShow("没有权限！");
            return;
        }
        // The shift index is fixed at 0 here, unlike the role mapping in MoralAddActivity.
        Object[] doParams = new Object[]{Variables.userInfo.getSession_key(), UserPreferences.getInstance().getMoralDate("moral_date"),
        0};

        ParamsTask task = new ParamsTask(doParams, "get_MoralCheck_bydate", "get_MoralCheck_bydate");
        execute(task);
        if (showDialog){
            showProgressDialog("");
        }

    }
    //审核
    private void setAdminState(int state,String suggest_name){
        // Parameter order is session key, item id as an int via ConvertObjtect, state, review
        // text. The only caller passes state 1.
        Object[] doParams = new Object[]{Variables.userInfo.getSession_key(), ConvertObjtect.getInstance().getInt(item_id),state,
        suggest_name};

        ParamsTask task = new ParamsTask(doParams, "set_MoralCheck_state", "set_MoralCheck_state");
        execute(task);
        showProgressDialog("");

    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        Logger.e("zxx", "onSuccess: " + json);
        // Unlike MoralAddActivity, results arriving while this screen is not on top leave the
        // dialog and spinner as they are.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        String name = task.getName();
        if (name.equals("get_MoralCheck_bydate")){
            MoralInfo result = gson.fromJson(json,MoralInfo.class);
            List<Mo> list = result.getMoralCheck_time();
            // An empty day shows a toast and leaves the adapter's current rows in place.
            if (StringJudge.isEmpty(list)){
                toastShow(R.string.success_not_do);
                return false;
            }
            initCreat(list);
        }
        // The reply JSON is not inspected here; any success callback for the review closes the
        // screen.
        if (name.equals("set_MoralCheck_state")){
            setResult(RESULT_OK);
            onPageBack();
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }

    private void initCreat(List<Mo> moList){
        List<MoralInit> group = new ArrayList<>();
        for (Mo one : moList){
            // Headers here also copy the slot's content through setList_content, which the add
            // screen does not do.
            MoralInit bean  = new MoralInit(one.getTime(),one.getId(),true);
            bean.setList_content(one.getContent());
            group.add(bean);
            initCreat(group,one.getMoralCheck_content());
        }
        adapter.setGroup(group);
        adapter.setLoadState(2);
    }

    /**
     * Appends one item row per Mobean, flagged false, after the header just added.
     */
    private void initCreat(List<MoralInit> group, List<Mobean> groupOne){
        for (Mobean item : groupOne){
            group.add(new MoralInit(item.getTitle(),item.getId(),item.getContent(),item.getState(),
                    item.getUsername(),item.getUsertype(),false));
        }
    }

    @Override
    public boolean isActivity() {
        // Each of the three WcfTask callbacks checks this before touching the dialog or views.
        return AppLess.isTopActivy(TAG);
    }
}
