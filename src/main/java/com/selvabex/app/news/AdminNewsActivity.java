/*
 * Shows the admin news list for a class or for the school, chosen by the type extra, with
 * pull-to-refresh, pages of 10 items, and publish, forbid and delete actions for each item. reset
 * builds refreshTask for page 0, refresh runs it, and loadMore asks for the next page. onSuccess
 * replaces or appends to adminNewsList and pushes it to the adapter. The isRefreshing flag blocks
 * a second list request while one is running, and status changes reload the list when the server
 * answers "true".
 */
package com.selvabex.app.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.selvabex.app.WebActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.beans.AdminNews;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.DialogTools;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.xlist.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员新闻列表，使用xlistview。
 * 状态 status,0表示状态是未发布，1表示状态是已发布
 */

public class AdminNewsActivity extends WcfActivity {

    @BindView(R.id.refresh_lv)
    XListView refresh_lv;
    //适配器
    private AdminNewListAdapter adapter;

    //数据类型
    private List<AdminNews> adminNewsList = new ArrayList<>();

    //数据类型
    public String type = "";//从新闻列表传过来的校园新闻or班级新闻
    //session_key
    public String session_key = Variables.userInfo.getSession_key();
    //班级的id和学校的id
    private String no = "";
    //板块的名字
    private String title;
    //分页有关的参数
    private int pageIndex = 0;
    /**
     * Page size sent to the server and the threshold for the last-page check: a load-more reply
     * with fewer than 10 items means everything is loaded.
     */
    private final int pagecount = 10;
    //搜索的内容。用户服务的
    private final String search = "";

    /**
     * True while a list request is pending. refresh and loadMore return early while it is set, and
     * reset, onSuccess and onError clear it.
     */
    private boolean isRefreshing;

    //获取数据的方法
    private final String schoolMethod = "getAdmNews";
    private final String classMethod = "getclassNews";
    private final String manageMethod = "installNewsStatu";
    //网络请求的参数
    public Object[] params;
    public Object[] paramsc;

    //初始化访问网络
    public WcfTask refreshTask;

    //上拉加载更多
    public WcfTask loadMoreTaskschool;
    public WcfTask loadMoreTaskclass;


    //发布、禁止、删除
    public WcfTask releaseTask;
    public WcfTask forbidTask;
    public WcfTask deleteTask;
    private Dialog dialog;

    /**
     * Values of the type extra that pick the class or school request method; any other type builds
     * no list task.
     */
    private static final String CLASS = "class";
    private static final String SCHOOL = "school";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData runs before initSQToolbar so title and no are filled before the toolbar title
        // and the request parameters read them.
        setContentView(R.layout.msg_admin_news);
        //获取数据参数
        getData();
        //出事化toolbar
        initSQToolbar(savedInstanceState);
    }

    //获取传递过来的数据
    private String getData() {
        // Sets title and no from the extras as a side effect and returns the type extra, or ""
        // when it is absent. It is called again each time the type is needed and re-reads the
        // intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("id")) {
                no = bundle.getString("id");
            }
            if (bundle.containsKey("type")) {
                return bundle.getString("type");
            }
        }
        return "";
    }

    private void initSQToolbar(Bundle savedInstanceState) {
        //获取头部名称
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        //设置适配器
        adapter = new AdminNewListAdapter(mActivity);
        refresh_lv.setAdapter(adapter);
        //上拉下拉 允许
        refresh_lv.setPullLoadEnable(true);
        refresh_lv.setPullRefreshEnable(true);
        //设置监听器
        refresh_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // reset clears isRefreshing first, so a pull always starts a new page-0 request
                // even if one is pending.
                reset();
                refresh();
            }
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        //设置适配器
        refresh_lv.setAdapter(adapter);
        adapter.setViewonClick(new AdminNewListAdapter.NewsAdapteronClick() {
            @Override
            public void changeStatus(int position) {
                Log.e("zxx", "----:" + position);
                // Adapter positions are zero-based and index adminNewsList directly, unlike the
                // positions in onItemClick below.
                AdminNews bean = adminNewsList.get(position);
                if (bean.getStatus().equals("0"))
                {
                    //发布
                    Object[] param = {session_key,bean.getId(),"1"};
                    // An item with status "0" is sent "1" to publish it; any other status is sent
                    // "0" to forbid it. Both requests call installNewsStatu and are told apart in
                    // onSuccess by task name.
                    releaseTask = new ParamsTask(param,"installNewsStatu","releaseTask",dialog);
                    Log.e("zxxMethod",releaseTask.toString()) ;
                    execute(releaseTask);
                }else
                {
                    //禁止
                    Object[] param = {session_key,bean.getId(),"0"};
                    forbidTask = new ParamsTask(param,"installNewsStatu","forbidTask",dialog);
                    execute(forbidTask);
                }

            }
        });
        adapter.setNewsAdapterDeleteonClick(new AdminNewListAdapter.NewsAdapterDeleteonClick() {
            @Override
            public void delete(int position) {
                Log.e("zxx", "----:" + position);
                deleteNews(position);
            }
        });
        //设置item的点击事件
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions here are one higher than indices in adminNewsList, so the first
                // news item arrives as position 1.
                AdminNews bean = adminNewsList.get(position - 1);
                //跳转到具体的链接中
                Intent intent = new Intent(mActivity,WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uri_tag",bean.getUrl());
                bundle.putString("title_tag",bean.getTitle());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        //初始化数据
        reset();

        //自动刷新
        autoRefresh();

        //刷新
        refresh();

    }

    private void autoRefresh() {
    }

    /**
     * Needs the refreshTask built by reset. pageIndex goes back to 0, so a following loadMore asks
     * for page 1.
     */
    private void refresh() {
        if (isRefreshing) {
            refresh_lv.stopRefresh();
            return;
        }

        pageIndex = 0;
        isRefreshing = true;
        execute(refreshTask);
    }

    private void loadMore() {
        if (isRefreshing) {
            refresh_lv.stopLoadMore();
            return;
        }

        // Advanced before the parameters are built. After a refresh at page 0, the first load asks
        // for page 1 with 10 items, and onError steps it back if the request fails.
        pageIndex++;
        isRefreshing = true;
        // The same parameter list goes to classMethod or schoolMethod. Both tasks share the name
        // loadMoreTask, so onSuccess handles them the same way.
        if (getData().equals(CLASS)) {
            Object[] params = {session_key, no, pageIndex, pagecount, search};
            loadMoreTaskclass = new ParamsTask(params, classMethod, "loadMoreTask");
            Log.e("zxxMethod",loadMoreTaskclass.toString()) ;
            execute(loadMoreTaskclass);
        } else if (getData().equals(SCHOOL)) {
            Object[] params = {session_key, no, pageIndex, pagecount, search};
            loadMoreTaskschool = new ParamsTask(params, schoolMethod, "loadMoreTask");
            Log.e("zxxMethod",loadMoreTaskschool.toString()) ;
            execute(loadMoreTaskschool);
        }
    }

    //初始化数据，页签从0开始
    private void reset() {
        isRefreshing = false;
        pageIndex = 0;
        // A new empty list is made here, but the adapter keeps showing the old one until onSuccess
        // passes the new list on.
        adminNewsList = new ArrayList<>();
        Log.e("zxx","类型:"+getData());
        if (getData().equals(CLASS)) {
            Log.e("zxx","初始化类型:"+getData());
            paramsc = new Object[]{session_key, no, pageIndex, pagecount, search};
            refreshTask = new ParamsTask(paramsc, classMethod, "refreshTask");
        } else if (getData().equals(SCHOOL)) {
            Log.e("zxx","初始化类型:"+getData());
            params = new Object[]{session_key, no, pageIndex, pagecount, search};
            refreshTask = new ParamsTask(params, schoolMethod, "refreshTask");
        }
    }


    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Cleared first so that a status reply of "true" can start refresh() without being
        // blocked.
        isRefreshing = false;
        String taskName = task.getName();
        // Both paging replies parse the JSON into AdminNews items. Refresh replaces the list and
        // load more appends to it. For example, 7 items returned on page 2 are added after the
        // first 10 and trigger the all-loaded toast because 7 < 10.
        if (taskName.equals("loadMoreTask") || taskName.equals("refreshTask")) {
            List<AdminNews> tempList = JsonParser.getAdminNewsList(result);
            if (taskName.equals("refreshTask")) {
                //初始化
                this.adminNewsList = tempList;
                if (tempList.size() == 0) {
                    toastShow("此栏目暂无新闻");
                }
            } else if (taskName.equals("loadMoreTask")) {
                //加载更多
                this.adminNewsList.addAll(tempList);
                if (tempList.size() < pagecount) {
                    toastShow("全部新闻加载完成");
                }
            }

        }
        else  if (taskName.equals("releaseTask")) {
            //发布
            if (result.equals("true"))
            {
                //刷新
                refresh();
            }else
            {
                //发布失败
                toastShow("发布新闻失败");
            }
        }else if(taskName.equals("forbidTask"))
        {
            //禁止
            if (result.equals("true"))
            {
                //刷新
                refresh();
            }else
            {
                //禁止失败
                toastShow("禁止新闻失败");
            }
        }else if(taskName.equals("deleteTask"))
        {
            //删除
            if (result.equals("true"))
            {
                //刷新
                refresh();
            }else
            {
                //删除失败
                toastShow("删除新闻失败");
            }
        }

        // Runs for every task, so the list indicators stop and the adapter always gets the current
        // list. Status replies that called refresh update it again when that reply arrives.
        refresh_lv.stopLoadMore();
        refresh_lv.stopRefresh();
        adapter.setAdminNewsList(adminNewsList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        isRefreshing = false;
        refresh_lv.stopLoadMore();
        refresh_lv.stopRefresh();

        toastShow("网络原因,获取新闻列表失败");
        // Undoing the increment lets the next load more retry the same page. The error toast shows
        // for every task, status changes included.
        if (task.getName().equals("loadMoreTask")) {
            pageIndex--;
        }
    }


    /**
     * Runs after the user confirms and executes the deleteTask that deleteNews stored last.
     */
    private DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int i) {
            dialog.dismiss();
            execute(deleteTask);
        }
    };



    public void deleteNews(int position) {

     AdminNews bean =  adminNewsList.get(position);
        Object[] param = {session_key,bean.getId(),"2"};
     // The task is stored before the dialog opens because the ok listener reads this field. The
     // status "2" request is sent only if the user confirms.
     deleteTask = new ParamsTask(param, "installNewsStatu", "deleteTask",dialog);
        DialogTools.getInstance().showDialog(mActivity, "", "你确定要删除这条新闻？", ok);
    }
}
