/*
 * Shows one elective course's details and lets the student select it. getData reads the
 * CourseBean, the week name and the open flag from the launching Intent and fills the views. It
 * then refetches the course by id over Retrofit, and onResponse replaces bean with the first
 * returned course and redraws. Tapping the state view calls addCourse, which runs a separate task
 * named "add_elective_course"; onSuccess parses that result and refetches the course whether
 * selection succeeded or not, so the counts and state come from the server. The WebView shows the
 * course content URL, and finish always reports RESULT_OK to the caller.
 */
package com.selvabex.app.choiceclass;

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
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.choiceclass.ChoiceGetByIdReq;
import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.glide.GlideTools;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChoiceDetailActivity extends WcfActivity {
    private static final String TAG = ChoiceDetailActivity.class.getSimpleName();
    @BindView(R.id.choice_detail_title)
    TextView title;
    @BindView(R.id.choice_detail_header)
    ImageView header;
    @BindView(R.id.choice_detail_name)
    TextView name;    //老师
    @BindView(R.id.choice_detail_num)
    TextView num;    //人数
    @BindView(R.id.choice_detail_class)
    TextView class_name;    //班级名称
    @BindView(R.id.choice_detail_time)
    TextView time;    //周次
    @BindView(R.id.choice_detail_address)
    TextView address;    //授课地点
    @BindView(R.id.choice_detail_state)
    TextView state;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * The course being shown. It starts as the Intent extra and is replaced by each successful
     * fetch in onResponse.
     */
    private CourseBean bean;
    /**
     * Only the exact string "false" gives the not-yet-open state in initView; any other value
     * follows the selection branches.
     */
    private String type;    //是否在选课时间内
    public WebSettings setttings;
    /**
     * Kept so that initView can redraw the week label after each refetch.
     */
    private String week_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_detail);
        initSQToolbar();
        getData();
    }

    @Override
    public void finish() {
        // Sets RESULT_OK on every close, including back, so the caller gets a result whether or
        // not a course was chosen.
        setResult(RESULT_OK);
        super.finish();
    }

    private void getData() {
        Intent intent = getIntent();
        bean = intent.getParcelableExtra("object_tag");
        week_name = intent.getStringExtra("name_tag");
        type = intent.getStringExtra("type_tag");
        initView(week_name);
        // Refetches by the id of the bean just read, so the extra "object_tag" must be present.
        getCourse(bean.getCoursesid());
    }

    private void initSQToolbar() {
        toolbar.setTitle("选修课详情").setTypeface(Variables.typeface);
    }

    private void initView(String name) {
        // Leaves the views unfilled when no course was passed.
        if (bean == null) return;
        title.setText(bean.getCoursesname());
        GlideTools.chanc(mActivity, bean.getTeacher_avatar(), header);
        this.name.setText(bean.getTeacher_name());
        // Shows enrolled count over capacity, for example "12/30".
        num.setText(StringUtils.stringToGetTextJoint("%1$s/%2$s", bean.getStudent_count(), bean.getSum_count()));
        class_name.setText(bean.getGrade());
        time.setText(name);
        address.setText(bean.getAddress());
        // The state view's background is cast to GradientDrawable so its fill colour can change
        // while its shape stays; the layout must give it that drawable type.
        GradientDrawable myGrad = (GradientDrawable) state.getBackground();
        initWeb(bean.getContent());
        // The states are checked in this order: not yet open, already chosen, full, otherwise
        // selectable. Example: type "true", my_select "false", and both counts "30" give "人数已满" in
        // red.
        if (type.equals("false")) {
            myGrad.setColor(getResources().getColor(R.color.LightGrey));
            state.setText("即将开放");
            state.setClickable(false);
            state.setTextColor(getResources().getColor(R.color.ForestGreen));
        } else {
            if (bean.getMy_select().equals("true")) {
                myGrad.setColor(getResources().getColor(R.color.LightGrey));
                state.setText("已选课");
                state.setTextColor(getResources().getColor(R.color.ForestGreen));
            } else {
                // Full is detected by string equality of the two counts, so "30" and "30" match.
                if (bean.getSum_count().equals(bean.getStudent_count())) {
                    myGrad.setColor(getResources().getColor(R.color.LightGrey));
                    state.setText("人数已满");
                    state.setTextColor(Color.RED);
                    this.num.setTextColor(Color.RED);
                } else {
                    myGrad.setColor(getResources().getColor(R.color.ForestGreen));
                    state.setText("选课");
                    state.setTextColor(Color.WHITE);
                }
            }
        }
    }

    @OnClick(R.id.choice_detail_state)
    void setState() {
        // Re-checks the chosen and full states before sending, so a tap on a full or already
        // chosen course only shows a toast.
        if (bean.getMy_select().equals("false")) {
            if (bean.getSum_count().equals(bean.getStudent_count())) {
                toastShow("人数已满");
            } else {
                addCourse(bean.getCoursesid());
            }
        } else {
            toastShow("已选课");
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        dismissProgressDialog();
        Logger.e(result);
        if (task.getName().equals("add_elective_course")) {
            StuRes stuRes = gson.fromJson(result, StuRes.class);
            if (stuRes.getResult().equals("true")) {
                toastShow("选课成功");
                // Refetches on both outcomes so the displayed count and state reflect the server
                // after the attempt.
                getCourse(bean.getCoursesid());
            } else {
                toastShow(stuRes.getError_code());
                getCourse(bean.getCoursesid());
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView releases them as it shuts down.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers affects all WebViews in the process, so it is paired with resumeTimers in
        // onResume.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    /*
     *
     * 加载网页*/
    private void initWeb(String urlPath) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        setttings = webView.getSettings();
        // JavaScript and file access are turned off, and three named JavaScript interfaces are
        // removed from this WebView before the page loads.
        setttings.setJavaScriptEnabled(false);
        setttings.setPluginState(WebSettings.PluginState.ON);
        setttings.setUseWideViewPort(true);
        setttings.setLoadWithOverviewMode(true);
        setttings.setJavaScriptCanOpenWindowsAutomatically(true);
        setttings.setAllowFileAccess(false);
        setttings.setAllowFileAccessFromFileURLs(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //加载url地址
        webView.loadUrl(urlPath);
        //WebViewClient就是帮助WebView处理各种通知、请求事件的
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String rulString) {
                // Every link is loaded inside this WebView instead of being passed to another app;
                // returning true marks the navigation as handled.
                view.loadUrl(rulString);
                return true;
            }
        });
    }

    /*
     *
     * 获取课程数据*/
    private void getCourse(String courseId) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        ChoiceGetByIdReq req = new ChoiceGetByIdReq();
        req.setSession_key(Base.user.getSession_key());
        // The course id is kept as a String in the bean and is converted to int for the request.
        req.setId(ConvertObjtect.getInstance().getInt(courseId));
        body.choiceGetByIdReq = req;
        reqEnv.body = body;
        // Enqueued with this activity as the callback, so the reply comes back to onResponse
        // below.
        RetrofitGenerator.getApiService().choice_get_by_id_api(reqEnv).enqueue(this);
        showProgressDialog("");
    }

    /*
     *
     * 添加课程----选课----*/
    private void addCourse(String courseId) {
        // Positional parameters for the task in this order: session key, user name, course id.
        // They are read from Variables.userInfo, while getCourse takes its key from Base.user.
        Object[] params = new Object[]{
                Variables.userInfo.getSession_key(),
                Variables.userInfo.getName(),
                courseId
        };
        execute(new ParamsTask(params, "add_elective_course", "add_elective_course"));
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        dismissProgressDialog();
        // The last "/"-separated piece of the header text is used only as a log label.
        String headers = call.request().headers().toString().trim();
        List<String> urlList = StringUtils.listToStringSplitCharacters(headers, "/");
        String url = urlList.get(urlList.size() - 1);
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.choiceGetByIdRes != null) {
                String result = body.choiceGetByIdRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", url, result));
                StuRes stuRes = gson.fromJson(result, StuRes.class);
                // With an empty course list the old view stays and a retry toast is shown.
                if (StringJudge.isEmpty(stuRes.getCourse())) {
                    toastShow("数据错误返回重试！");
                    return;
                }
                if (stuRes.getResult().equals("true")) {
                    // Only the first returned course is used.
                    bean = stuRes.getCourse().get(0);
                    initView(week_name);
                } else toastShow(stuRes.getError_code());
            }
        } else {
            try {
                String result = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", url, response.code(), result));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("error  " + t.toString());
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
