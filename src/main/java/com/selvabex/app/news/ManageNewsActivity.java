/*
 * Shows the admin news menu: on creation it either sends the getadminmenu request with the session
 * key or reuses the list cached in Variables.schoolMenuList, then hands the list to a
 * ManageNewsAdapter. WcfActivity delivers the reply to onSuccess or onError. onSuccess turns away
 * student users, parses and caches the menu, and shows or hides the failure background. The
 * activity and the adapter share the news list reference, so each replacement goes through
 * adapter.setNews. Tapping a row opens AdminNewsActivity with that menu's name, its id and the
 * school type.
 */
package com.selvabex.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.beans.NewsMenu;
import com.selvabex.dujiangyan.R;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理消息主页
 */
public class ManageNewsActivity extends WcfActivity {

    /**
     * Built when the activity instance is constructed, so Variables.userInfo must already be set;
     * the session key is read once and reused every time newsTask is sent.
     */
    private final Object[] newMenus = {Variables.userInfo.getSession_key()};
    private final String getmenu = "getadminmenu";
    @BindView(R.id.manage_news_list)
    ListView menu_list;
    private ParamsTask newsTask;
    private ManageNewsAdapter adapter;
    List<NewsMenu> news = null;
    private final String SCHOOL = "school";
    private final String STUDENT = "student";
    @BindView(R.id.fail_load_bg)
    LinearLayout fail_bg;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.msg_manage_news );
        initSQtoolbar();
    }

    /**
     * Order matters: news gets an empty list before initView, so the adapter never holds null, and
     * initTask must run before newsTask is executed.
     */
    private void initSQtoolbar(){
        toolbar.setTitle( R.string.manage_news_title );
        news = new ArrayList<>();
        initView();
        initTask();
        // The menu list is cached in Variables and shared across openings, so the request is sent
        // only while nothing is cached. An empty result is cached too, and asked for again.
        if( Variables.schoolMenuList == null || Variables.schoolMenuList.isEmpty() ){
            execute( newsTask );
        } else {
            news = Variables.schoolMenuList;
            adapter.setNews( news );
        }
    }

    public void initView(){
        menu_list.setOnItemClickListener( onItemClickListener );
        adapter = new ManageNewsAdapter( this, news );
        menu_list.setAdapter( adapter );
    }

    private void initTask(){
        newsTask = new ParamsTask( newMenus, getmenu, "", null );
    }

    @Override
    public boolean onSuccess( String result, WcfTask wcfTask ) {
        // The student check runs only after the reply arrives, so for students the menu is neither
        // parsed nor cached, and the failure background stays visible.
        boolean isStudent = Variables.userInfo.getUsertype().equals( "stu" );
        if( isStudent ){
            fail_bg.setVisibility( View.VISIBLE );
            toastShow( getString( R.string.success_not_power ) );
            return false;
        }
        Variables.schoolMenuList = JsonParser.getNewsMenuList( result );
        news = Variables.schoolMenuList;
        if( news.size() == 0 ){
            fail_bg.setVisibility( View.VISIBLE );
        } else {
            fail_bg.setVisibility( View.GONE );
        }
        adapter.setNews( news );
        // Returns true only when the parsed menu is empty; the student branch returns false.
        return news.size() == 0;
    }

    @Override
    public void onError( WcfTask wcfTask ) {
        toastShow( getString( R.string.fail_loadmore ) );
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
            // Position i indexes news directly, which matches the tapped row because the adapter
            // draws from the same list in the same order.
            Intent intent = new Intent( mActivity, AdminNewsActivity.class );
            Bundle bundle = new Bundle();
            bundle.putString( "title", news.get( i ).getPrograma_name() );
            bundle.putString( "id", news.get( i ).getPrograma_id() );
            Log.e("zxx","初始化id:"+news.get( i ).getPrograma_id() );
            bundle.putString( "type", SCHOOL );
            intent.putExtras( bundle );
            startActivity( intent );
        }
    };

}
