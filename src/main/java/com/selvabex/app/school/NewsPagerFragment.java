/*
 * Loads one column's news page by page through named tasks and shows it in a pull-to-refresh list.
 * Pulling down, and the first-page check, call refresh, which resets page to 0; pulling up calls
 * loadMore, which advances page. onSuccess tells the two apart by task name: a refresh replaces
 * the list, and a load-more appends to it. onError takes back the page step of a failed load-more.
 * Pulling up stays enabled only while the last reply held a full page.
 */
package com.selvabex.app.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.beans.SchoolNews;
import com.selvabex.dujiangyan.R;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * One news column of the news tab: the column's news, paged (pull down from page 0, pull up for the
 * next page). A row opens NewsDetailActivity.
 */
public class NewsPagerFragment extends WcfFragment {

    PullToRefreshListView refresh_lv;

    private NewsListAdapter adapter;
    private List<SchoolNews> newsList = new ArrayList<>();
    private String programa_id;
    /**
     * Index of the last page requested, starting at 0. loadMore increments it before sending.
     */
    private int page = 0;
    private final int size = 10;
    /**
     * Remote method name shared by the refresh and load-more tasks.
     */
    private final String getnewslist = "getnewslist";

    public NewsPagerFragment() {
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news_pager);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments. Without them, bundle is null and this line
        // throws.
        programa_id = bundle.getString("programa_id");
        adapter = new NewsListAdapter(getActivity(), newsList);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnItemClickListener(onItemClickListener);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        // The first page gets no onPageSelected, so it loads itself; the others load when selected.
        if (bundle.getInt("position") == 0) {
            refresh();
        }
    }

    /**
     * Called by the news tab when this page is selected: loads the column once.
     */
    public void outSideRefresh() {
        // The null check covers calls made before onCreateView has run. The empty check stops a
        // column that already has news from reloading each time it is selected.
        if (refresh_lv != null && newsList.isEmpty()) {
            refresh();
        }
    }

    private void refresh() {
        page = 0;
        // Sends the column id, the page, the page size and an empty string. The task name decides
        // how onSuccess handles the reply.
        execute(new ParamsTask(new Object[]{programa_id, page, size, ""}, getnewslist, "refreshTask"));
    }

    private void loadMore() {
        // Pre-increment asks for the next page, so page 0 becomes 1. onError decrements it again
        // if the request fails.
        execute(new ParamsTask(new Object[]{programa_id, ++page, size, ""}, getnewslist, "loadMoreTask"));
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull header takes position 0.
            SchoolNews news = newsList.get(position - 1);
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("url", news.getNews_info_detailed());
            intent.putExtra("newsId", news.getNews_id());
            intent.putExtra("title", news.getNewslist_head());
            startActivity(intent);
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        refresh_lv.onRefreshComplete();
        List<SchoolNews> temp = JsonParser.getSchoolNewsList(result);
        // A short page means no more data. With size 10, a reply of 7 leaves only pull-down, while
        // a reply of 10 enables both directions.
        refresh_lv.setMode(temp.size() < size ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        if (task.getName().equals("refreshTask")) {
            // The list is cleared only once the reply arrives, so the old rows stay visible while
            // a refresh is running.
            newsList.clear();
            if (temp.size() == 0) {
                toastShow("此栏目暂无新闻");
            }
        } else if (temp.size() < size) {
            toastShow("全部加载完成");
        }
        newsList.addAll(temp);
        adapter.notifyDataSetChanged(newsList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        if (task.getName().equals("loadMoreTask")) {
            // Restores the page so that the next pull-up asks for the same page again.
            --page;
        }
        toastShow("网络异常,加载新闻失败");
    }
}
