/*
 * Hosts the two-tab main screen: a news tab and a personal-centre tab, each a fragment shown or
 * hidden inside one container, with two bottom items that switch between them. On creation it
 * sends a login request built from the stored user info, starts the upload service if the check
 * says it is not running, and then opens the news tab. The two fragment fields and currFragment
 * are shared state that showFragment keeps in step with the fragment manager. Back presses go
 * through a two-press exit whose time window lives in a static flag.
 */
package com.selvabex.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.upload.UploadDataService;
import com.selvabex.base.App;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.button.BottomItem;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends WcfActivity {
    private static final String TAG = "HomeActivity";

    @BindView(R.id.main_bottom_new) BottomItem news;
    @BindView(R.id.main_bottom_user) BottomItem users;

    NewsFragment newsFragment;
    UserOaFragment userFragment;

    /**
     * The fragment now shown, or null. showFragment hides it before showing the next one, so it
     * must be null or a fragment already added.
     */
    Fragment currFragment;
    /**
     * Static, so the back-press window is shared by all instances. A Timer thread sets it back to
     * false 2000 ms after the first press; volatile, so the main thread sees that.
     */
    private static volatile Boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Sends the login before the tabs are built. With no userInfo it returns at once and
        // nothing is sent.
        startLogin();

        // The service is started only when this check reports it is not already running, so a
        // second onCreate, such as after a rotation, does not start it again.
        if(App.isServiceRunning(this, UploadDataService.class.getSimpleName())){
            Logger.e("zxx", "UploadDataService: ");
        } else {
            // 启动服务
            Intent intent = new Intent( App.getApp().getApplicationContext(),UploadDataService.class);
            startService(intent);
        }

        initFragment();
    }

    private void startLogin(){
        if(Variables.userInfo == null){
            return;
        }
        // A user type of "tea" maps to "2" and any other type maps to "1". getUsertype must not
        // return null, or equals throws.
        String type = Variables.userInfo.getUsertype().equals("tea") ?"2":"1";
        String jPushKey = UserPreferences.getInstance().getJPushKey();
        // A missing push key is sent as an empty string, so the parameter array keeps its five
        // slots in the same order.
        if(jPushKey == null)
            jPushKey = "";

        Object[] param = new Object[]{Variables.userInfo.getUsername(),Variables.userInfo.getPwd(),type,jPushKey,"and"};
        // The reply comes back to onSuccess under the task name "login".
        execute(new ParamsTask(param,"login","login"));
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    private void initFragment(){
        initBottom();

        // After a rotation or a process restore the fragment manager has put both tabs back under
        // their tags. They are taken up again, and the centre counts as shown so that the news tab
        // opening below hides it.
        newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentByTag("school");
        userFragment = (UserOaFragment) getSupportFragmentManager().findFragmentByTag("user");
        // Worked case: on a first launch both lookups return null, so currFragment is null.
        // showFragment(0) then hides nothing, creates NewsFragment, adds it under "school" and
        // shows it.
        currFragment = userFragment;
        showFragment(0);
        news.switchViewStatus(false, Color.rgb(153, 36, 41),Color.rgb(128, 128, 128));
        // The click runs setSchool, which calls showFragment(0) again. That second call finds
        // newsFragment set and does not add it twice. It also marks the news item as selected.
        news.performClick();
    }

    /**
     * Builds one transaction. It hides the current fragment, creates and adds the requested tab
     * under its tag the first time only, then shows that tab and commits. An index other than 0 or
     * 1 leaves currFragment unchanged, so that fragment is hidden and shown again in the same
     * transaction.
     */
    private void showFragment(int index){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(currFragment != null){
            transaction.hide(currFragment);
        }

        switch (index){
            case 0:
                if(newsFragment == null){
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.main_fragment,newsFragment,"school");
                }
                currFragment = newsFragment;
                break;
            case 1:
                if(userFragment == null){
                    userFragment = new UserOaFragment();
                    transaction.add(R.id.main_fragment,userFragment,"user");
                }
                currFragment = userFragment;
                break;
        }

        transaction.show(currFragment);
        transaction.commit();
    }

    private void initBottom(){
        news.init();
        news.setbottomText("新闻", Variables.typeface);
        news.hideBadge();

        users.init();
        users.hideBadge();
        users.setbottomText("个人中心", Variables.typeface);

    }

    /**
     * Resets both items to unselected, then selects only the clicked one, so exactly one item is
     * highlighted. Every call passes the same two colours.
     */
    private void switchStatus(BottomItem item){
        news.switchViewStatus(false,Color.rgb(153, 36, 41),Color.rgb(128, 128, 128));
        users.switchViewStatus(false,Color.rgb(153, 36, 41),Color.rgb(128, 128, 128));
        item.switchViewStatus(true,Color.rgb(153, 36, 41),Color.rgb(128, 128, 128));
    }

    @OnClick(R.id.main_bottom_new)
    void setSchool(BottomItem item){
        showFragment(0);
        switchStatus(item);
    }

    @OnClick(R.id.main_bottom_user)
    void setClass(BottomItem item){
        showFragment(1);
        switchStatus(item);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Replies that arrive while this screen is not on top are dropped.
        if(!isActivity()){
            return false;
        }
        // Only the "login" task is handled. Its reply is passed to JsonParser.isSuccess and no
        // field of this activity changes. Every path returns false.
        switch (task.getName()){
            case "login":
                JsonParser.isSuccess(result);
                break;
        }

        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if(!isActivity()){
            return;
        }
    }

    @Override
    public boolean isActivity() {
        // Decided by AppLess from this class's TAG.
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false. A back key first goes through exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press sets the flag, shows a toast and starts a Timer that clears the flag after
     * 2000 ms. A second press inside that window finishes the activity and ends the process with
     * System.exit(0). Example: presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500
     * ms only open a new window.
     */
    private void exitBy2Click() {
        Timer tExit;
        if (!isExit) {
            isExit = true;
            toastShow("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;// 取消退出
                    // Cancelling the Timer from its own task lets its thread end once this run
                    // returns.
                    tExit.cancel();
                }
            }, 2000); // 2秒后重置退出标记
        } else {
            finish();
            System.exit(0);
        }
    }
}
