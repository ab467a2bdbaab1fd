/*
 * Shows one elective course's details and lets the user enroll in it. getData reads the course
 * bean, week label and type from the Intent, draws the screen once from that bean, then requests
 * get_teacher_course_by_id for fresh data. onSuccess routes each reply by task name: an
 * add_teacher_course reply always triggers a re-fetch, and a course reply replaces bean and
 * redraws through initView. The state button's look is chosen in initView from type, my_select and
 * the seat counts, and setState repeats the selection and seat checks when it is clicked.
 */
package com.selvabex.app.teaclass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.choiceclass.bean.CourseBean;
import com.selvabex.app.choiceclass.bean.StuRes;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.glide.GlideTools;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

public class TeaDetailActivity extends WcfActivity {

    @BindView(R.id.choice_detail_title)
    TextView title;
    @BindView(R.id.choice_detail_header)
    ImageView header;
    @BindView(R.id.choice_detail_name)
    TextView name;
    @BindView(R.id.choice_detail_num)
    TextView num;
    @BindView(R.id.choice_detail_state)
    TextView state;
    @BindView(R.id.choice_detail_class)
    TextView class_name;
    @BindView(R.id.choice_detail_time)
    TextView time;
    @BindView(R.id.choice_detail_address)
    TextView address;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Starts as the Intent extra and is replaced by the first course of each successful refresh;
     * setState and both requests read its id and counts.
     */
    private CourseBean bean;
    private String week_name;
    /**
     * The "type_tag" extra; only the exact string "false" puts the button in the not-yet-open
     * state, whatever the selection.
     */
    private String type;
    private WebSettings setttings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_detail);
        initSQToolbar();
        getData();
    }

    @Override
    public void finish() {
        // Reports RESULT_OK on every close, including back, so the launching screen gets OK
        // whether or not an enrollment happened.
        setResult(RESULT_OK);
        super.finish();
    }

    private void getData(){
        Intent intent = getIntent();
        bean = intent.getParcelableExtra("object_tag");
        week_name = intent.getStringExtra("name_tag");
        type = intent.getStringExtra("type_tag");
        // Fills the screen from the passed bean before the server replies; week_name is kept in a
        // field because every later redraw reuses it.
        initView(week_name);
        getCourse(bean.getCoursesid());
    }

    private void initSQToolbar() {
        toolbar.setTitle("选修课详情").setTypeface(Variables.typeface);
    }

    private void initView(String week_name) {
        if (bean == null)return;
        title.setText(bean.getCoursesname());
        GlideTools.chanc(mActivity, bean.getTeacher_avatar(), header);
        name.setText(bean.getTeacher_name());
        // Seats are shown as taken over total, e.g. 28/30.
        num.setText(bean.getStudent_count() + "/" + bean.getSum_count());
        class_name.setText(bean.getGrade());
        time.setText(week_name);
        address.setText(bean.getAddress());
        // The cast requires the state view's background to be a GradientDrawable; setColor changes
        // it in place, so every branch below sets a colour.
        GradientDrawable background = (GradientDrawable) state.getBackground();
        // Runs on every redraw, so WebView settings and clients are reapplied and the content
        // reloads after each refresh.
        initWeb(bean.getContent());
        if (type.equals("false")){
            background.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("即将开放");
            // Only this branch touches clickability and none restores it, so the button stays
            // unclickable on later redraws once it is off.
            state.setClickable(false);
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
        }else {
            if (bean.getMy_select().equals("true")) {
                background.setColor(getResources().getColor(R.color.LightGrey));
                state.setText("已选课");
                state.setTextColor(getResources().getColor(R.color.ForestGreen));
            } else {
                // Fullness is plain string equality of the counts: "30" and "30" gives the full
                // state, "29" and "30" leaves enrolling open.
                if (bean.getSum_count().equals(bean.getStudent_count())) {
                    background.setColor(getResources().getColor(R.color.LightGrey));
                    state.setText("人数已满");
                    state.setTextColor(Color.RED);
                    num.setTextColor(Color.RED);
                } else {
                    background.setColor(getResources().getColor(R.color.ForestGreen));
                    state.setText("选课");
                    state.setTextColor(Color.WHITE);
                }
            }
        }
    }

    @OnClick(R.id.choice_detail_state)
    void setState(){
        // Only the string "false" for my_select allows enrolling; any other value toasts that the
        // course is already chosen.
        if (bean.getMy_select().equals("false")){
            if (bean.getSum_count().equals(bean.getStudent_count())){
                toastShow("人数已满");
            }else {
                addCourse(bean.getCoursesid());
            }
        }else {
            toastShow("已选课");
        }
    }

    private void addCourse(String course_id){
        Object[] args = {
                Variables.userInfo.getSession_key(),
                Variables.userInfo.getName(),
                course_id,
        };
        // The task name doubles as the key onSuccess matches to pick how the reply is handled.
        execute(new ParamsTask(args,"add_teacher_course", "add_teacher_course"));
        // Only enrollment shows a progress dialog; onSuccess and onError dismiss it for every
        // task.
        showProgressDialog("");
    }

    private void getCourse(String course_id){
        Object[] args = {
                Variables.userInfo.getSession_key(),
                course_id,
        };
        execute(new ParamsTask(args,"get_teacher_course_by_id", "get_teacher_course_by_id"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        dismissProgressDialog();
        Logger.e(result);
        String method = wcfTask.getName();
        if (method.equals("add_teacher_course")){
            // Both outcomes re-fetch the course so the counts and my_select reflect the server.
            StuRes res = gson.fromJson(result, StuRes.class);
            if (res.getResult().equals("true")){
                toastShow("选课成功");
                getCourse(bean.getCoursesid());
            }else {
                toastShow(res.getError_code());
                getCourse(bean.getCoursesid());
            }
        }

        if (method.equals("get_teacher_course_by_id")){
            Logger.e("-----:"+result);
            StuRes res = gson.fromJson(result, StuRes.class);
            // An empty course list ends handling here, before result is checked.
            if (StringJudge.isEmpty(res.getCourse())){
                toastShow("数据错误返回重试！");
                return false;
            }
            if (res.getResult().equals("true")){
                // Only the first course in the reply is used.
                bean = res.getCourse().get(0);
                initView(week_name);
            }else {
                toastShow(res.getError_code());
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a WebView field that unbinding has already cleared.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers is global to all WebViews in the process, so it is paired with resumeTimers
        // in onResume.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    /**
     * Receives the course content string, which loadUrl treats as an address to load.
     */
    private void initWeb(String url) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        setttings = webView.getSettings();
        setttings.setJavaScriptEnabled(false);
        setttings.setPluginState(WebSettings.PluginState.ON);
        setttings.setUseWideViewPort(true);
        setttings.setLoadWithOverviewMode(true);
        setttings.setJavaScriptCanOpenWindowsAutomatically(true);
        setttings.setAllowFileAccess(false);
        setttings.setAllowFileAccessFromFileURLs(false);
        // Removes these three named objects from the page's JavaScript bridge.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(url);
        // Keeps link navigation inside this WebView by loading the new URL itself and returning
        // true.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
