/*
 * Shows the detail of one course. The course id, week name and a type flag come from the Intent.
 * getCourse picks the service method from the type and sends the session key and course id through
 * ParamsTask. onSuccess parses the first course of the reply into bean, and initView fills the
 * labels, colors the status badge and loads the course content into the WebView. The WebView's
 * timers follow onPause and onResume, and the WebView is destroyed in onDestroy.
 */
package com.selvabex.app.teaclass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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

/**
 * 类描述：详情
 */
public class DetailActivity extends WcfActivity {

    @BindView(R.id.choice_detail_title)
    TextView title;
    @BindView(R.id.choice_detail_header)
    ImageView header;
    @BindView(R.id.choice_detail_name)
    TextView name;
    @BindView(R.id.choice_detail_num)
    TextView num;
    @BindView(R.id.choice_detail_class)
    TextView class_name;
    @BindView(R.id.choice_detail_time)
    TextView time;
    @BindView(R.id.choice_detail_address)
    TextView address;
    @BindView(R.id.choice_detail_state)
    TextView state;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Holds the course on display, taken from the first entry of the reply; while it is null,
     * initView returns without drawing.
     */
    private CourseBean bean;
    /**
     * week_name is what initView shows in the time field; type decides which endpoint getCourse
     * calls.
     */
    private String week_name,type;
    private WebSettings setttings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_detail);
        // The status badge starts hidden.
        state.setVisibility(View.GONE);
        initSQToolbar();
        getData();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void getData() {
        Intent in = getIntent();
        String id = in.getStringExtra("id_tag");
        week_name = in.getStringExtra("name_tag");
        type = in.getStringExtra("type_tag");
        // getCourse calls equals on type, so the Intent must carry "type_tag".
        getCourse(id,type);
    }

    private void initSQToolbar() {
        toolbar.setTitle("选修课详情").setTypeface(Variables.typeface);
    }

    private void initView(String time_str) {
        if(bean==null)
            return;
        title.setText(bean.getCoursesname());
        GlideTools.chanc(mActivity,bean.getTeacher_avatar(),header);
        name.setText(bean.getTeacher_name());
        // Enrolment is shown as "enrolled/capacity", for example "12/30".
        num.setText(bean.getStudent_count()+"/"+bean.getSum_count());
        class_name.setText(bean.getGrade());
        time.setText(time_str);
        address.setText(bean.getAddress());
        // The cast requires the badge background to be a GradientDrawable; recoloring it changes
        // the badge fill.
        GradientDrawable drawable = (GradientDrawable) state.getBackground();
        // Already-selected is tested first, so a full course the user has joined still shows
        // "已选课". Capacity is compared as strings, so "30" against "30" counts as full.
        if(bean.getMy_select().equals("true")){//已选课
            drawable.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("已选课");
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
        }else if(bean.getSum_count().equals(bean.getStudent_count())){//人数已满
            drawable.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("人数已满");
            state.setTextColor(Color.RED);
            num.setTextColor(Color.RED);
        }else{//可选
            drawable.setColor(getResources().getColor(R.color.ForestGreen));
            state.setText("选课");
            state.setTextColor(Color.WHITE);
        }

        // The course's content field is used as the URL the WebView loads.
        initWeb(bean.getContent());
    }

    private void getCourse(String id,String type) {
        String name;
        // "stu" picks the student endpoint; any other value falls back to the teacher endpoint.
        if(type.equals("stu")){
            name = "get_elective_course_by_id";
        }else {
            name ="get_teacher_course_by_id";
        }

        // Parameters are passed in order: session key, then course id. The task name doubles as
        // the key onSuccess routes on.
        Object[] params = {Variables.userInfo.getSession_key(),id};
        execute(new ParamsTask(params,name,name));
        showProgressDialog("");
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        dismissProgressDialog();
        Logger.e(result);
        String name = wcfTask.getName();
        // Both branches parse the reply the same way and differ only by task name. An empty course
        // list shows a toast and returns before result is checked.
        if(name.equals("get_teacher_course_by_id")){
            StuRes data = gson.fromJson(result,StuRes.class);
            if (StringJudge.isEmpty(data.getCourse())) {
                toastShow("数据错误返回重试！");
                return false;
            }

            // result is compared as the string "true"; any other value shows error_code as a
            // toast.
            if(data.getResult().equals("true")){
                bean = data.getCourse().get(0);
                initView(week_name);
            }else{
                toastShow(data.getError_code());
            }
        }

        if(name.equals("get_elective_course_by_id")){
            StuRes data = gson.fromJson(result,StuRes.class);
            if (StringJudge.isEmpty(data.getCourse())) {
                toastShow("数据错误返回重试！");
                return false;
            }

            if(data.getResult().equals("true")){
                bean = data.getCourse().get(0);
                initView(week_name);
            }else{
                toastShow(data.getError_code());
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
        // After the activity is torn down, the WebView's children are removed and the view is
        // destroyed to free its resources.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停网页计时器，页面转入后台时不再运行
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseTimers acts on every WebView in the process, so it has to be undone here or other
        // WebViews would stay paused.
        webView.resumeTimers();
    }

    private void initWeb(String url) {

        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        setttings = webView.getSettings();
        setttings.setJavaScriptEnabled(false);
        setttings.setPluginState(WebSettings.PluginState.ON);//支持插件
        // A wide viewport together with overview mode scales the page to fit the screen width.
        setttings.setUseWideViewPort(true);
        setttings.setLoadWithOverviewMode(true);
        setttings.setJavaScriptCanOpenWindowsAutomatically(true);//设置 js 可以直接打开窗口，如 window.open()
        //是否允许 webview 使用 File 协议
        setttings.setAllowFileAccess(false);

        setttings.setAllowFileAccessFromFileURLs(false);
        //移除系统自带的 JS 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The client is set after loadUrl, so it governs later navigations. It loads each link
        // inside this WebView and returns true, so the system does not hand the link to another
        // app.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

}
