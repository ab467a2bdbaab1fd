/*
 * Shows news columns as a tab strip above a ViewPager whose pages come from NewsPagerAdapter. The
 * column list is taken from the shared Variables.schoolMenuList cache, or fetched with a "getmenu"
 * task whose reply fills both the cache and the tabs. A tab tap moves the pager, and a
 * page-selected callback checks the matching tab. A loading view shows progress, empty and failure
 * text, and tapping it retries the fetch when no request is outstanding.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.school.NewsPagerAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.beans.NewsMenu;
import com.selvabex.dujiangyan.R;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.impl.TipsLoadingView;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.HorizontalTabView;
import com.selvabex.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends WcfFragment {
    private TipsLoadingView tipsLoadingView;

    @BindView(R.id.horizontalTabView) HorizontalTabView horizontalTabView;
    @BindView(R.id.loading_frala) FrameLayout loading_frala;
    @BindView(R.id.loadingView) LoadingView loadingView;
    @BindView(R.id.indicate_tv) TextView indicate_tv;
    @BindView(R.id.viewPager) ViewPager viewPager;

    private NewsPagerAdapter adapter;
    private List<NewsMenu> newsMenuList = new ArrayList<>();
    private List<String> textList;

    /**
     * True while a menu fetch is outstanding. setLoading checks it so that it does not start a
     * second request.
     */
    private boolean isRefreshing;

    private ParamsTask newsTask;
    private final Object[] newMenus = new Object[]{"02"};
    private final String getmenu = "getmenu";

    private HorizontalTabView.OnItemSelectedListener onItemSelectedListener
            = new HorizontalTabView.OnItemSelectedListener() {
        @Override
        public void OnSelected(int position) {
            // The tab index is used directly as the page index, so tabs and pages must be built
            // from the same list in the same order.
            viewPager.setCurrentItem(position,true);
        }
    };

    public NewsFragment(){

    }

    @Override
    public void onCreateView(Bundle savedInstanceState){
        // Order matters here: initTask must create newsTask before initPager, because initPager
        // may execute it right away.
        setContentView(R.layout.activity_news);

        initSQToolbar();

        initViews();
        initLoadingProg();
        initTask();

        initPager();
    }

    private void initPager(){
        adapter = new NewsPagerAdapter(getActivity().getSupportFragmentManager(),newsMenuList,viewPager);
        adapter.setOnExtraPageChangeListener(onExtraPageChangeListener);

        viewPager.setAdapter(adapter);

        isRefreshing = true;
        // The menu is fetched only while the shared cache is null or empty. Later fragment
        // instances reuse the cached list.
        if(Variables.schoolMenuList == null || Variables.schoolMenuList.isEmpty()){
            execute(newsTask);
        }else{
            // Takes the cached list object itself, not a copy, so this fragment and the cache
            // share one list.
            newsMenuList = Variables.schoolMenuList;
            adapter.notifyDataSetChanged(newsMenuList);

            // Labels are added in list order, so tab i names page i.
            textList = new ArrayList<>();
            for (NewsMenu newsMenu : newsMenuList) {
                textList.add(newsMenu.getPrograma_name());
            }
            horizontalTabView.addItems(textList);
        }
    }

    private void initViews(){
        horizontalTabView.setOnItemSelectedListener(onItemSelectedListener);
    }

    private void initSQToolbar(){
        toolbar.setTitle(R.string.school_name).setTypeface(Variables.typeface);
        toolbar.cancelNavi();
    }

    private void initLoadingProg(){
        tipsLoadingView = new TipsLoadingView(loadingView,indicate_tv,loading_frala);

        tipsLoadingView.buildTipText()
                .loadingText("正在加载中,请稍后...")
                .emptyText("暂无校园新闻,可点击重试")
                .falseText("网络异常,点击重载");

    }

    private void initTask(){
        // Created once and reused by every retry from setLoading.
        newsTask = new ParamsTask(newMenus, getmenu, "", tipsLoadingView);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {

        isRefreshing = false;

        // Replaces the shared cache with the parsed list, so later NewsFragment instances skip the
        // request. If the parsed list is empty, the next instance fetches again.
        Variables.schoolMenuList = JsonParser.getNewsMenuList(result);

        newsMenuList = Variables.schoolMenuList;
        adapter.notifyDataSetChanged(newsMenuList);

        textList = new ArrayList<>();
        for (NewsMenu newsMenu : newsMenuList) {
            textList.add(newsMenu.getPrograma_name());
        }

        horizontalTabView.addItems(textList);

        // Example: a reply with no columns adds no tabs and returns true. Any non-empty list
        // returns false.
        return newsMenuList.size() == 0;
    }

    @Override
    public void onError(WcfTask task) {
        // Clears the flag so that a tap on the loading area can retry.
        isRefreshing = false;
        toastShow("网络异常,加载失败");
    }

    @OnClick(R.id.loading_frala)
    void setLoading(){
        if(!isRefreshing){
            execute(newsTask);
        }
    }

    /**
     * When page i is selected, that page's fragment is asked to refresh and tab i is checked,
     * keeping the strip on the page shown.
     */
    private NewsPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener = new NewsPagerAdapter.OnExtraPageChangeListener() {
        @Override
        public void onExtraPageSelected(int i) {
            adapter.getFragment(i).outSideRefresh();

            horizontalTabView.setItemChecked(i);
        }
    };
}
