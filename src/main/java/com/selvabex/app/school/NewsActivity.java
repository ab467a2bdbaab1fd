/*
 * Shows school news as a swipeable pager of menu categories with a matching horizontal tab strip.
 * The category list comes either from the static cache in Variables or from a network task whose
 * result reaches onSuccess, which stores it in that cache and fills both the pager adapter and the
 * tabs. Selecting a tab moves the pager, and a page change refreshes that page's fragment and
 * checks its tab. A tappable loading frame starts the task again when no request is pending.
 */
package com.selvabex.app.school;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfFragmentActivity;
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

public class NewsActivity extends WcfFragmentActivity implements View.OnClickListener {

    private static final String TAG = "NewsActivity";
    /**
     * Starts empty so the adapter can be built before any menus arrive; it is later replaced by
     * the cached list itself rather than filled in place.
     */
    private List<NewsMenu> newsMenuList = new ArrayList<>();
    /**
     * Request parameters passed to the task together with the getmenu method name in initTask.
     */
    private final Object[] newMenus = {"02"};
    private final String getmenu = "getmenu";
    private ImageView back;
    private ViewPager viewPager;
    private NewsPagerAdapter adapter;
    private HorizontalTabView horizontalTabView;
    private List<String> textList;
    private TextView indicate_tv;
    private FrameLayout loading_frala;
    private LoadingView loadingView;
    private ParamsTask newsTask;
    private TipsLoadingView tipsLoadingView;
    /**
     * True while a menu request may be pending; it blocks retries from the loading frame until
     * onSuccess or onError clears it.
     */
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initAll();
    }

    /**
     * Order matters: the loading helper needs the views from initViews, the task needs that
     * helper, and initPager may run the task and fill the tab view.
     */
    private void initAll() {
        initViews();
        initLoadingProg();
        initTask();
        initPager();
    }

    private void initLoadingProg() {
        // Groups the spinner, the tip text and the frame with the three texts below, then is
        // handed to the task in initTask.
        tipsLoadingView = new TipsLoadingView(loadingView,indicate_tv,loading_frala);
        tipsLoadingView.buildTipText()
                .loadingText("正在加载中,请稍后...")
                .emptyText("暂无校园新闻,可点击重试")
                .falseText("网络异常,点击重载");
    }

    private void initTask() {
         newsTask = new ParamsTask(newMenus,getmenu,"",tipsLoadingView);
    }

    private void initPager() {
        viewPager = findViewById(R.id.viewPager);
        // The adapter gets the pager along with the still-empty list, and page changes come back
        // through onExtraPageChangeListener.
        adapter = new NewsPagerAdapter(getSupportFragmentManager(),newsMenuList,viewPager);
        adapter.setOnExtraPageChangeListener(onExtraPageChangeListener);
        viewPager.setAdapter(adapter);
        // Set before the possible request so that a tap on the loading frame cannot start a second
        // one.
        isRefreshing = true;
        // Null means the menus have not been fetched yet, and an empty list is fetched again;
        // otherwise the cached list fills the pager and tabs directly.
        if(Variables.schoolMenuList==null || Variables.schoolMenuList.isEmpty()) {execute(newsTask);}
        else {
            newsMenuList = Variables.schoolMenuList;
            adapter.notifyDataSetChanged(newsMenuList);
            textList = new ArrayList<>();
            for (NewsMenu newsMenu : newsMenuList)
                textList.add(newsMenu.getPrograma_name());
            horizontalTabView.addItems(textList);
        }
    }

    private void initViews(){
        horizontalTabView = findViewById(R.id.horizontalTabView);
        loading_frala = findViewById(R.id.loading_frala);
        loadingView = findViewById(R.id.loadingView);
        indicate_tv = findViewById(R.id.indicate_tv);
        horizontalTabView.setOnItemSelectedListener(onItemSelectedListener);
        setOnClickListener(this,new int[]{R.id.left_image});
        loading_frala.setOnClickListener(this);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        isRefreshing = false;
        // Caches the parsed menus statically so that a later instance of this activity fills its
        // pager from the cache in initPager without a request.
        Variables.schoolMenuList = JsonParser.getNewsMenuList(result);
        newsMenuList = Variables.schoolMenuList;
        adapter.notifyDataSetChanged(newsMenuList);

        // Tab titles are built in menu order so that tab index i matches pager page i.
        textList = new ArrayList<>();
        for(NewsMenu newsMenu:newsMenuList)
            textList.add(newsMenu.getPrograma_name());
        horizontalTabView.addItems(textList);
        // Returns true only when no menus were parsed, so an empty result gives size 0 and true,
        // reporting the empty outcome to the caller.
        return newsMenuList.size() == 0;
    }

    @Override
    public void onError(WcfTask task) {
        // Clearing the flag lets a tap on the loading frame start the request again.
        isRefreshing = false;
        toastShow("网络异常,加载失败");
    }

      @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_image:
                finish();
                break;
            case R.id.loading_frala:
                // Taps are ignored while a request is pending, so duplicate requests are not
                // started.
                if (!isRefreshing){
                    execute(newsTask);
                }
                break;
        }
    }

    private HorizontalTabView.OnItemSelectedListener onItemSelectedListener = new HorizontalTabView.OnItemSelectedListener() {
        @Override
        public void OnSelected(int position) {
            // Scrolls smoothly to the page with the same index as the chosen tab.
            viewPager.setCurrentItem(position,true);
        }
    };

    private NewsPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener = new NewsPagerAdapter.OnExtraPageChangeListener() {
        @Override
        public void onExtraPageSelected(int position)
        {
            // Asks the fragment on the new page to refresh, then checks the matching tab, which
            // keeps the tabs in step when the user swipes.
            adapter.getFragment(position).outSideRefresh();
            horizontalTabView.setItemChecked(position);
        }
    };

}
