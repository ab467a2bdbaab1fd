/*
 * Shows a paged list of notices that the user can pull down to reload or pull up to extend. Each
 * pull builds a ParamsTask for the "getnewslist" method and hands it to a WcfManager. The manager
 * reports back through onSuccess or onError, which tell the two kinds of request apart by the task
 * name. Refresh replaces afficheList and load-more appends to it. The page counter is shared
 * between the request builders and the error handler, so it stays in step with the last page
 * loaded. A tap on a row opens AfficheDetailActivity.
 */
package com.selvabex.app.affiche;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.net.manager.WcfManager;

import java.util.ArrayList;
import java.util.List;

public class AfficheActivity extends BaseActivity implements
        View.OnClickListener, WcfManager.OnWcfTaskListener {

    private ImageView back;
    private PullToRefreshListView refresh_lv;
    private TextView head_title;
    private TextView add;

    private List<Affiche> afficheList = new ArrayList<>();
    private AfficheAdapter adapter;

    /**
     * The names given to these tasks are the keys that onSuccess and onError compare against, so
     * the strings must stay identical in all of those places.
     */
    private ParamsTask refreshTask;//刷新任务
    private ParamsTask loadMoreTask;//加载更多任务
    private WcfManager manager;

    /**
     * 请求参数
     */
    private final String method = "getnewslist";
    private final String id = "0208";
    /**
     * Zero-based page number: refresh resets it to 0, loadMore increments it before sending, and
     * onError decrements it after a failed load-more.
     */
    private int page = 0;
    /**
     * Page size; onSuccess treats a reply with fewer rows as the last page.
     */
    private final int size = 10;
    /**
     * Sent as the fourth request parameter. It is empty here because this screen never sets it.
     */
    private String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche);
        initViews();
        intListViews();
        initWcf();
    }

    /**
     * Completing any refresh still in progress before calling setRefreshing lets every return to
     * the screen start a fresh pull-down reload of page 0.
     */
    @Override
    public void onResume() {
        autoRefresh();
        super.onResume();
    }

    private void initViews() {
        back = findViewById(R.id.left_image);
        head_title = findViewById(R.id.head_title);
        add = findViewById(R.id.right_tv);

        head_title.setVisibility(View.VISIBLE);
        head_title.setText("公告");
        head_title.setTypeface(Variables.typeface);//字体样式

        add.setVisibility(View.GONE);
        add.setText("添加");
        add.setTypeface(Variables.typeface);//字体样式


        setOnClickListener(mActivity, back, add);
    }

    private void intListViews() {
        adapter = new AfficheAdapter(this, afficheList);
        refresh_lv = findViewById(R.id.refresh_lv);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnItemClickListener(onItemClickListener);
        refresh_lv.setOnRefreshListener(onRefreshListener);
    }

    /**
     * item 跳转
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ListView position is one ahead of the afficheList index, so position 1 opens
            // afficheList.get(0).
            Affiche affiche = afficheList.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putString("url", affiche.getInfoDetail());
            Intent intent = new Intent(AfficheActivity.this,AfficheDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };



    private void initWcf() {
        manager = new WcfManager(this);
    }

    private void autoRefresh() {
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }

    /**
     * The parameter order {id, page, size, search} is the order sent to "getnewslist". Refresh
     * always asks for page 0.
     */
    private void refresh() {
        page = 0;
        Object[] params = new Object[] {id,page,size,search};
        refreshTask = new ParamsTask(params, method, "refreshTask");
        manager.execute(refreshTask);
    }

    private void loadMore() {
        // The pre-increment means that after a refresh (page 0) the first pull-up requests page 1.
        // If that request fails, onError puts page back to 0, so the next pull-up asks for page 1
        // again.
        Object[] params = new Object[] {id,++page,size,search};
        loadMoreTask = new ParamsTask(params, method, "loadMoreTask");
        manager.execute(loadMoreTask);
    }

    /**
     * 下拉刷新和上拉加载更多
     */
    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMore();
        }
    };

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e("zxx","onSuccess: "+result);
        // The pull indicator is stopped before parsing, so it closes even when the reply holds no
        // rows.
        refresh_lv.onRefreshComplete();
        List<Affiche> temp = JsonParser.getAfficheList(result);
        // A short page means there is nothing more to fetch. For example, 7 rows against a size of
        // 10 switches the list to pull-down only, while exactly 10 rows keeps pull-up enabled, and
        // the next pull-up may then return 0 rows.
        if(temp.size() < size) {
            refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (task.getName().equals("refreshTask")) {
            // A refresh replaces the list object itself, so later load-mores append to this new
            // list. notifyDataSetChanged(afficheList) hands the current list to the adapter.
            afficheList = temp;
        } else {
            afficheList.addAll(temp);
            if(temp.size() < size) {
                // The "all loaded" toast appears only for load-more. A short first page just
                // disables pull-up without any message.
                toastShow("全部加载完毕");
            }
        }
        adapter.notifyDataSetChanged(afficheList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        if(task.getName().equals("refreshTask")){
            toastShow("网络异常,刷新失败");
        }else{
            // Undoes the increment made in loadMore, so the failed page is requested again instead
            // of being skipped.
            --page;
            toastShow("网络异常,加载更多失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_tv:
                startActivity(new Intent(this,AfficheSendActivity.class));
                break;
        }

    }
}
