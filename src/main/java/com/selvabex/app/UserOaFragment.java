/*
 * Builds the account page: it shows the profile and the feature entries according to whether a
 * user is logged in and whether the user type is "stu", and each click handler checks login, user
 * type and cached rights before it opens another activity. Four Retrofit requests (term list, user
 * rights, notice counts, phone number) are enqueued with this fragment as their callback, so one
 * onResponse tells them apart by which response field is non-null. Logout and head-picture upload
 * instead run as named tasks through execute and come back through onSuccess, keyed by task name.
 * State is shared through the static Variables.userInfo and Base.user and through the UserAdmin
 * record cached in UserPreferences, which getAdmin refills whenever a handler finds a right still
 * empty. A head-picture change flows from the head tap to the chooser dialog, then PermissionGen,
 * then takePhoto or photoAlbum, then onActivityResult, then uploadPic.
 */
package com.selvabex.app;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.selvabex.app.affiche.AfficheActivity;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.bossbox.BossBoxActivity;
import com.selvabex.app.choiceclass.ChoiceClassMainActivity;
import com.selvabex.app.login.AlterActivity;
import com.selvabex.app.login.AlterCllActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.login.UserAdmin;
import com.selvabex.app.login.UserRes;
import com.selvabex.app.maintainnew.MaintainNewActivity;
import com.selvabex.app.moral.CalendarActivity;
import com.selvabex.app.moral.MoralMainActivity;
import com.selvabex.app.moral_patrol.MoralProMainActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.model.CallReq;
import com.selvabex.app.net.model.NticeNumReq;
import com.selvabex.app.net.user.AdminReq;
import com.selvabex.app.net.user.UserGetTermListReq;
import com.selvabex.app.news.ManageNewsActivity;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.app.patrol.PatrolClassOneActivity;
import com.selvabex.app.patrol.PatrolMainActivity;
import com.selvabex.app.patrol.PatrolTabActivity;
import com.selvabex.app.safety.SafetyUserActivity;
import com.selvabex.app.stuReport.StuReportDossierScoreMainActivity;
import com.selvabex.app.stuReport.StuReportGetDossierActivity;
import com.selvabex.app.stuReport.StuReportMenuActivity;
import com.selvabex.app.stuReport.StuReportMutualMainActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallActivity;
import com.selvabex.app.stuReport.StuReportTeaVoteTallMainActivity;
import com.selvabex.app.teaclass.ChoiceTeaMainActivity;
import com.selvabex.app.updata.UploadNewsActivity;
import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.FileTools;
import com.selvabex.final_tag.dialog.AbstractDialog;
import com.selvabex.final_tag.dialog.DialogTools;
import com.selvabex.final_tag.dialog.MyDialog;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.final_tag.glide.GlideTools;
import com.selvabex.final_tag.permission.PermissionFail;
import com.selvabex.final_tag.permission.PermissionGen;
import com.selvabex.final_tag.permission.PermissionSuccess;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.greendao.User;
import com.selvabex.greendao.tool.GreenDaoManager;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Callback<ResEnv> so that every enqueued Retrofit call in this class shares the single
 * onResponse and onFailure pair below.
 */
public class UserOaFragment extends WcfFragment implements Callback<ResEnv> {

    /**
     * Login prompt; initView shows it only when no user is logged in, and tapping it goes through
     * isLogin to the login screen.
     */
    @BindView(R.id.user_next_tag)
    TextView user_tag;
    @BindView(R.id.user_logout)
    TextView logout;
    @BindView(R.id.user_head)
    ImageView user_head;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_content)
    TextView user_content;
    @BindView(R.id.user_oa_bossbox)
    TextView boos_box;
    @BindView(R.id.user_oa_safety_layout)
    RelativeLayout safety_layout;
    @BindView(R.id.user_oa_safety)
    TextView safety;
    @BindView(R.id.user_oa_moral)
    TextView moral;
    @BindView(R.id.user_oa_moral_admin)
    TextView moral_admin;
    @BindView(R.id.user_oa_affiche)
    TextView affiche;
    @BindView(R.id.user_oa_attend)
    TextView attend;
    @BindView(R.id.user_oa_maintain)
    TextView maintain;
    @BindView(R.id.user_oa_circle_class)
    TextView circle_class;
    @BindView(R.id.user_oa_submit_news)
    TextView submit_news;
    @BindView(R.id.user_oa_manage_news_layout)
    RelativeLayout manage_news_layout;
    @BindView(R.id.user_oa_manage_news)
    TextView manage_news;
    @BindView(R.id.user_oa_choice_class)
    TextView chioce_class;
    @BindView(R.id.user_oa_tea_class)
    TextView tea_class;
    /**
     * The numbered oa_*_layout groups are shown to non-student users and hidden for students,
     * apart from fiv_layout, which only students see.
     */
    @BindView(R.id.oa_one_layout)
    RelativeLayout one_layout;
    @BindView(R.id.oa_two_layout)
    RelativeLayout two_layout;
    @BindView(R.id.oa_three_layout)
    RelativeLayout three_layout;
    @BindView(R.id.oa_four_layout)
    RelativeLayout four_layout;
    @BindView(R.id.oa_fiv_layout)
    RelativeLayout fiv_layout;
    @BindView(R.id.oa_two_layout_admin)
    RelativeLayout two_layout_admin;

    @BindView(R.id.alter_pass)
    TextView alter_pass;
    @BindView(R.id.alter_phone)
    TextView alter_phone;
    /**
     * The three *_tag views below are unread-count badges; checkPush fills their text and
     * visibility from the notice-count response.
     */
    @BindView(R.id.user_oa_notice)
    TextView notice;
    @BindView(R.id.user_oa_notice_tag)
    TextView notice_tag;
    @BindView(R.id.user_oa_maintain_tag)
    TextView maintain_tag;
    @BindView(R.id.user_oa_moral_tag)
    TextView moral_tag;
    @BindView(R.id.user_oa_report_one)
    TextView report_one;
    @BindView(R.id.user_oa_report_one_layout)
    RelativeLayout report_one_layout;
    @BindView(R.id.user_oa_report_two)
    TextView report_two;
    @BindView(R.id.user_oa_report_two_layout)
    RelativeLayout report_two_layout;
    @BindView(R.id.user_oa_report_three)
    TextView report_three;
    @BindView(R.id.user_oa_report_three_layout)
    RelativeLayout report_three_layout;
    @BindView(R.id.user_oa_report_four)
    TextView report_four;
    @BindView(R.id.user_oa_report_four_layout)
    RelativeLayout report_four_layout;
    @BindView(R.id.user_oa_report_five)
    TextView report_five;
    @BindView(R.id.user_oa_report_five_layout)
    RelativeLayout report_five_layout;
    @BindView(R.id.user_oa_patrol_one)
    TextView patrol_one;
    @BindView(R.id.user_oa_patrol_one_layout)
    RelativeLayout patrol_one_layout;
    @BindView(R.id.user_oa_patrol_two)
    TextView patrol_two;
    @BindView(R.id.user_oa_patrol_two_layout)
    RelativeLayout patrol_two_layout;
    @BindView(R.id.user_oa_patrol_three)
    TextView patrol_three;
    @BindView(R.id.user_oa_patrol_three_layout)
    RelativeLayout patrol_three_layout;
    @BindView(R.id.user_oa_moral_patrol_one)
    TextView moral_patrol;
    @BindView(R.id.user_oa_moral_patrol_one_layout)
    RelativeLayout moral_patrol_layout;

    /**
     * Picture-source chooser; it is built in initDialog during onCreateView, and setUphead shows
     * it, so it is usable only after onCreateView.
     */
    private MyDialog typeDialog;


    /**
     * The content layout is set first because the toolbar setup, initView and initDialog all work
     * on views from it; initView runs before initDialog, and its requests may already be in flight
     * by the time the dialog exists.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.user_fragment_layout);
        initSQToolbar();
        initView();
        initDialog();
    }

    private void initSQToolbar()
    {
        toolbar.setTitle("个人中心").setTypeface(Variables.typeface);
        toolbar.cancelNavi();
        // Adds a single menu item with id 1 and the settings icon drawn at its left.
        toolbar.addMenuText(1,"设置").setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_oa_set,0,0,0);
        // Only one menu item exists, so the listener ignores res and always opens
        // VersionDetailActivity.
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int res) {
                startActivity(new Intent(getActivity(),VersionDetailActivity.class));
            }
        });
    }

    /**
     * Renders one of three states: no user, a student ("stu"), or any other user type. It runs
     * again after login or password change (1101), logout and head upload, so each branch sets the
     * visibility of the views it manages explicitly rather than relying on the layout defaults.
     */
    private void initView() {
        if (Variables.userInfo == null) {
            Log.e("zxx", "initView: user==null");
            user_head.setVisibility(View.GONE);
            user_name.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
            user_tag.setVisibility(View.VISIBLE);
            alter_pass.setVisibility(View.GONE);
            moral_tag.setVisibility(View.GONE);
            notice_tag.setVisibility(View.GONE);
            maintain_tag.setVisibility(View.GONE);
            alter_phone.setVisibility(View.GONE);
            patrol_one_layout.setVisibility(View.GONE);
            patrol_two_layout.setVisibility(View.GONE);
            patrol_three_layout.setVisibility(View.GONE);
            report_one_layout.setVisibility(View.GONE);
            report_two_layout.setVisibility(View.GONE);
            report_three_layout.setVisibility(View.GONE);
            report_four_layout.setVisibility(View.GONE);
            report_five_layout.setVisibility(View.GONE);
            moral_patrol_layout.setVisibility(View.GONE);
        }else {
            // The current term is fetched for every logged-in user type; onResponse stores the
            // term flagged as current.
            getTermList();
            alter_pass.setVisibility(View.VISIBLE);
            user_head.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
            user_name.setText(Variables.userInfo.getName());
            // A non-null URL loads directly as a circle crop; a null one uses the overload with
            // account_circle as its placeholder image.
            if (Variables.userInfo.getHeadPic() != null) {
                GlideTools.chanCircleCrop(getContext(), Variables.userInfo.getHeadPic(), user_head);
            } else
                GlideTools.chanCircleCrop(getContext(), Variables.userInfo.getHeadPic(), user_head, R.drawable.account_circle);


            user_tag.setVisibility(View.GONE);

            // equals is called on the stored type, so a logged-in user must have a non-null user
            // type here.
            if (Variables.userInfo.getUsertype().equals("stu")) {
                boos_box.setVisibility(View.VISIBLE);
                affiche.setVisibility(View.VISIBLE);
                alter_phone.setVisibility(View.GONE);
                tea_class.setVisibility(View.GONE);
                manage_news_layout.setVisibility(View.GONE);
                safety_layout.setVisibility(View.GONE);
                one_layout.setVisibility(View.GONE);
                two_layout.setVisibility(View.GONE);
                three_layout.setVisibility(View.GONE);
                four_layout.setVisibility(View.GONE);
                fiv_layout.setVisibility(View.VISIBLE);
                report_one_layout.setVisibility(View.VISIBLE);
                report_two_layout.setVisibility(View.VISIBLE);
                report_three_layout.setVisibility(View.VISIBLE);
                report_four_layout.setVisibility(View.VISIBLE);
                report_five_layout.setVisibility(View.VISIBLE);
                patrol_one_layout.setVisibility(View.GONE);
                patrol_two_layout.setVisibility(View.GONE);
                patrol_three_layout.setVisibility(View.GONE);
                moral_patrol_layout.setVisibility(View.GONE);
            }else {
                // These three requests finish asynchronously; the rights, badges and phone text
                // are applied later in onResponse, not in this method.
                getAdmin();
                getnoticeNum();
                getCall();
                fiv_layout.setVisibility(View.GONE);
                initViewSafety();
                alter_phone.setVisibility(View.VISIBLE);
                tea_class.setVisibility(View.VISIBLE);
                manage_news_layout.setVisibility(View.VISIBLE);
                safety_layout.setVisibility(View.VISIBLE);
                one_layout.setVisibility(View.VISIBLE);
                two_layout.setVisibility(View.VISIBLE);
                three_layout.setVisibility(View.VISIBLE);
                four_layout.setVisibility(View.VISIBLE);
                report_one_layout.setVisibility(View.GONE);
                report_two_layout.setVisibility(View.VISIBLE);
                report_three_layout.setVisibility(View.GONE);
                report_four_layout.setVisibility(View.GONE);
                report_five_layout.setVisibility(View.GONE);
                patrol_one_layout.setVisibility(View.VISIBLE);
                patrol_two_layout.setVisibility(View.VISIBLE);
                patrol_three_layout.setVisibility(View.VISIBLE);
                moral_patrol_layout.setVisibility(View.VISIBLE);
            }
        }
        // The shared typeface is applied in every state, including the logged-out one, so labels
        // keep one font across re-renders.
        user_content.setTypeface(Variables.typeface);
        user_name.setTypeface(Variables.typeface);
        notice.setTypeface(Variables.typeface);
        user_tag.setTypeface(Variables.typeface);
        boos_box.setTypeface(Variables.typeface);
        safety.setTypeface(Variables.typeface);
        moral.setTypeface(Variables.typeface);
        moral_admin.setTypeface(Variables.typeface);
        affiche.setTypeface(Variables.typeface);
        attend.setTypeface(Variables.typeface);
        maintain.setTypeface(Variables.typeface);
        circle_class.setTypeface(Variables.typeface);
        submit_news.setTypeface(Variables.typeface);
        manage_news.setTypeface(Variables.typeface);
        logout.setTypeface(Variables.typeface);
        chioce_class.setTypeface(Variables.typeface);
        tea_class.setTypeface(Variables.typeface);
        alter_pass.setTypeface(Variables.typeface);
        alter_phone.setTypeface(Variables.typeface);
        report_one.setTypeface(Variables.typeface);
        report_two.setTypeface(Variables.typeface);
        report_three.setTypeface(Variables.typeface);
        report_four.setTypeface(Variables.typeface);
        report_five.setTypeface(Variables.typeface);
        patrol_one.setTypeface(Variables.typeface);
        patrol_two.setTypeface(Variables.typeface);
        patrol_three.setTypeface(Variables.typeface);
        moral_patrol.setTypeface(Variables.typeface);
    }

    /**
     * The right is stored as the text "true"; any other value hides the safety entry. This also
     * runs after fresh rights are saved in onResponse.
     */
    private void initViewSafety() {
        if (UserPreferences.getInstance().getUserAdmin().getSafeCheckRight().equals("true")){
            safety_layout.setVisibility(View.VISIBLE);
        }else {
            safety_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or login, are ignored for every
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request codes used here: 1003 camera, 1004 album, 1101 login or password change
                // (re-render), 1102 a feature screen closed (refresh badges), 1201 phone edit
                // (refetch the phone).
                case 1003:
                    // The camera writes the picture to the static FileCamera.photo_camera path
                    // that was set up when takeCamera built the capture intent.
                    uploadPic(FileCamera.photo_camera);
                    break;
                case 1004:
                    // The album screen returns the chosen Photo list under "album_tag"; it is
                    // opened in single mode, so only the first entry is uploaded, and a null or
                    // empty list stops before any upload.
                    List<Photo> albumList = data
                            .getParcelableArrayListExtra("album_tag");
                    if (null == albumList) return;
                    if (albumList.size() == 0) return;
                    uploadPic(albumList.get(0).getPath());
                    break;
                case 1101:
                    initView();
                    break;
                case 1102:
                    // Notice counts are refreshed only while a user is still logged in, because
                    // getnoticeNum reads the user type.
                    if (Variables.userInfo != null)
                        getnoticeNum();
                    break;
                case 1201:
                    getCall();
                    break;
                default:
                    break;
            }
        }
    }

    //道德巡查
    @OnClick(R.id.user_oa_moral_patrol_one)
    void setMoralPatrol(){
        // Unlike most handlers, this one reads Base.user rather than Variables.userInfo to decide
        // whether the user is a student.
        if (Base.user.getUsertype().equals("stu")){
            toastShow("请登录教师用户！");
            return;
        }
        // When the right is still empty, the rights are fetched and the tap ends here, so the user
        // has to tap again once onResponse has cached them.
        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIspxjjmoral())){
            getAdmin();
            return;
        }
        startActivity(new Intent(getActivity(), MoralProMainActivity.class));
    }
    //学生档案分
    @OnClick(R.id.user_oa_report_one)
    void setReportOne(){
        // Opens the student's own score view, passing the user's name as the title, the user's id
        // and the type "stu".
        Intent intent = new Intent(getActivity(), StuReportDossierScoreMainActivity.class);
        intent.putExtra("title",Base.user.getName());
        intent.putExtra("id",Base.user.getIdU());
        intent.putExtra("type","stu");
        startActivity(intent);
    }
    //教师评教
    @OnClick(R.id.user_oa_report_two)
    void setReportTwo(){
        // A teacher gets the class tabs to comment on; a student reads the comments.
        if (Base.user.getUsertype().equals("tea")) {
            // Both branches pass the same title and id; only the student branch adds type "stu"
            // and uses a different target screen.
            Intent intent = new Intent(getActivity(), StuReportTeaVoteTallMainActivity.class);
            intent.putExtra("title","教师评语");
            intent.putExtra("id","58");
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), StuReportTeaVoteTallActivity.class);
        intent.putExtra("title","教师评语");
        intent.putExtra("id","58");
        intent.putExtra("type","stu");
        startActivity(intent);
    }
    //综合评价
    @OnClick(R.id.user_oa_report_three)
    void setReportThree(){
        // Only a title is passed; the target screen receives no user id.
        Intent intent = new Intent(getActivity(), StuReportMenuActivity.class);
        intent.putExtra("title","综合评价");
        startActivity(intent);
    }
    //基本档案
    @OnClick(R.id.user_oa_report_four)
    void setReportFour(){
        // Passes the same three extras as setReportOne to a different screen.
        Intent intent = new Intent(getActivity(), StuReportGetDossierActivity.class);
        intent.putExtra("title",Base.user.getName());
        intent.putExtra("id",Base.user.getIdU());
        intent.putExtra("type","stu");
        startActivity(intent);
    }
    //学生互评
    @OnClick(R.id.user_oa_report_five)
    void setReportFive(){
        Intent intent = new Intent(getActivity(), StuReportMutualMainActivity.class);
        intent.putExtra("title","学生互评");
        startActivity(intent);
    }

    /**
     * Three outcomes: a student gets a toast, empty rights trigger a fetch and a return, and
     * otherwise the text "true" opens the class patrol screen while any other value shows a
     * no-permission toast.
     */
    @OnClick(R.id.user_oa_patrol_one)
    void setPatrolOne(){
        if (Base.user.getUsertype().equals("stu")) {
            toastShow("请登录教师用户！");
            return;
        }
        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIspatroltea())){
            getAdmin();
            return;
        }
        if (UserPreferences.getInstance().getUserAdmin().getIspatroltea().equals("true")){
            startActivity(new Intent(getActivity(), PatrolClassOneActivity.class));
        }else {
            toastShow("无巡查权限");
        }
    }
    //微机室巡查
    @OnClick(R.id.user_oa_patrol_two)
    void setPatrolTwo(){
        if (Base.user.getUsertype().equals("stu")) {
            toastShow("请登录教师用户！");
            return;
        }
        // Same pattern as setPatrolOne, gated on the room-patrol right instead.
        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIspatrolroom())){
            getAdmin();
            return;
        }
        if (UserPreferences.getInstance().getUserAdmin().getIspatrolroom().equals("true")){
            startActivity(new Intent(getActivity(), PatrolTabActivity.class));
        }else {
            toastShow("无巡查权限");
        }
    }
    //开放课巡查
    @OnClick(R.id.user_oa_patrol_three)
    void setPatrolThree(){
        // This patrol entry checks only the user type; no cached right is consulted before opening
        // PatrolMainActivity.
        if (Base.user.getUsertype().equals("stu")) {
            toastShow("请登录教师用户！");
            return;
        }
        startActivity(new Intent(getActivity(), PatrolMainActivity.class));
    }
    //校长
    @OnClick(R.id.user_oa_bossbox)
    void setBossBox() {
        // No login or user-type check is made here; the entry is visible to students and opens
        // directly.
        startActivity(new Intent(getActivity(), BossBoxActivity.class));
    }

    //安全检查
    @OnClick(R.id.user_oa_safety)
    void setSafety() {
        // isLogin opens the login screen when nobody is logged in, so nothing more happens on this
        // tap in that case.
        if (isLogin()) {
            if (Variables.userInfo.getUsertype().equals("stu")) {
                toastShow("请登录教师用户！");
                return;
            }
            // A teacher needs the safety right stored as the text "true"; any other value shows a
            // no-permission toast.
            if (UserPreferences.getInstance().getUserAdmin().getSafeCheckRight().equals("true")) {
                startActivity(new Intent(getActivity(), SafetyUserActivity.class));
            } else {
                toastShow("无权限");
            }

        }
    }

    @OnClick(R.id.user_oa_notice)
    void setDanger() {
        if (isLogin()) {
            if (Variables.userInfo.getUsertype().equals("stu")) {
                toastShow("请登录教师用户！");
                return;
            }
            // isinitAdmin returns false and starts a rights fetch when the rights have not been
            // loaded yet; the user then has to tap again.
            if (isinitAdmin()) {
                // Started with 1102 so that returning from the notice screen refreshes the unread
                // badges.
                startActivityForResult(new Intent(getActivity(), NoticeActivity
                        .class), 1102);
            }
        }
    }

    //德育活动
    @OnClick(R.id.user_oa_moral)
    void setMoral() {
        if (isLogin()) {
            // Only whether the right has been loaded is checked, not its value; an empty right
            // shows a retry toast and starts a fetch.
            if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getMoralCheckRight())){
                toastShow("获取权限稍后再试");
                getAdmin();
                return;
            }
                // Request code 1102 refreshes the badges on return, which also updates the count
                // on moral_tag.
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class), 1102);
        }
    }

    //德育
    @OnClick(R.id.user_oa_moral_admin)
    void setMoralAdmin() {

        if (isLogin()) {
            // Requires the leader right to be stored as the text "true"; unlike setMoral, there is
            // no fetch when the value is empty.
            if (UserPreferences.getInstance().getUserAdmin().getMoralCheckLeader().equals("true")) {
                startActivityForResult(new Intent(getActivity(), MoralMainActivity.class), 1102);
            }else {
                toastShow("无权限");
            }

        }
    }

    //学校通知
    @OnClick(R.id.user_oa_affiche)
    void setAffiche() {
        // Opens with no login check, so it also works when nobody is logged in.
        startActivity(new Intent(getActivity(), AfficheActivity.class));
    }

    //考勤
    @OnClick(R.id.user_oa_attend)
    void setAtten() {
        if (isLogin()) {
            if (Variables.userInfo.getUsertype().equals("stu")) {
                toastShow("请登录教师用户！");
                return;
            }
            // Attendance needs the rights loaded, but none of their values are checked here.
            if (isinitAdmin()) {
                startActivity(new Intent(getActivity(), AttenNewActivity.class));
            }
        }
    }

    //维修
    @OnClick(R.id.user_oa_maintain)
    void setMaintain() {
        if (isLogin()) {
            if (Variables.userInfo.getUsertype().equals("stu")) {
                toastShow("请登录教师用户！");
                return;
            }
            // Request code 1102 means closing the repair screen refreshes the repair badge.
            if (isinitAdmin()) {
                startActivityForResult(new Intent(getActivity(), MaintainNewActivity
                        .class), 1102);
            }
        }
    }

    //班级圈
    @OnClick(R.id.user_oa_circle_class)
    void setCircle() {
        if (isLogin()) {
            if (Variables.userInfo.getUsertype().equals("stu")) {
                toastShow("请登录教师用户！");
                return;
            }
        }
    }

    //学校大事件
    @OnClick(R.id.user_oa_submit_news)
    void setSubmitNews() {
        if (isLogin()) {
            if (Variables.userInfo.getUsertype().equals("stu")) {
                toastShow("请登录教师用户！");
                return;
            }
            // Any logged-in non-student user may open the upload screen; no cached right is
            // consulted.
            startActivity(new Intent(getActivity(), UploadNewsActivity.class));
        }
    }

    @OnClick(R.id.user_oa_manage_news)
    void setManageNews() {
        if (isLogin()) {
            if (Variables.userInfo.getUsertype().equals("stu")) {
                toastShow("请登录教师用户！");
                return;
            }
            startActivity(new Intent(getActivity(), ManageNewsActivity.class));
        }
    }

    //选班
    @OnClick(R.id.user_oa_choice_class)
    void setChoiceClass(){
        if (isLogin()){
            // The inverse of the other checks: only the type "tea" is rejected, so any non-teacher
            // type may open class choice.
            if (Variables.userInfo.getUsertype().equals("tea")){
                toastShow("请登录学生用户！");
                return;
            }
            startActivity(new Intent(getActivity(),ChoiceClassMainActivity.class));
        }
    }
    //教师-班级
    @OnClick(R.id.user_oa_tea_class)
    void setTeaClass(){
        if (isLogin()){
            if (Variables.userInfo.getUsertype().equals("stu")){
                toastShow("请登录教师用户！");
                return;
            }
            startActivity(new Intent(getActivity(),ChoiceTeaMainActivity.class));
        }
    }
    //重置密码
    @OnClick(R.id.alter_pass)
    void setAlterPass(){
        // Code 1101 makes onActivityResult call initView after a successful password change.
        if (isLogin())
        startActivityForResult(new Intent(getActivity(),AlterActivity.class),1101);
    }


    //登录
    @OnClick(R.id.user_next_tag)
    void setLogin() {
        // All the effect comes from isLogin, which opens LoginActivity with 1101 when no user is
        // logged in; when a user is logged in, the tap does nothing.
        if (isLogin()) {
        }
    }

    @OnClick(R.id.user_logout)
    void setLogout() {
        // logOut runs only when the dialog's confirm button is pressed; the title is passed as an
        // empty string.
        DialogTools.getInstance().showDialog(getActivity(), "", "是否注销登录", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logOut();
                    }
                });
    }

    @OnClick(R.id.alter_phone)
    void setTell(){
        // No login check is made here; the entry is visible only to logged-in non-students, and
        // code 1201 refetches the phone number on return.
        startActivityForResult(new Intent(getActivity(),AlterCllActivity.class),1201);
    }

    @OnClick(R.id.user_head)
    void setUphead() {
        // Guarding on the user keeps the chooser from opening when nobody is logged in, since
        // uploadPic needs the user's session key.
        if (Variables.userInfo == null) return;
        typeDialog.showAtBottom();
    }

    /**
     * Returns false and opens the login screen with code 1101 when no user is stored, so a
     * successful login re-renders the page through onActivityResult.
     */
    private boolean isLogin() {
        if (Variables.userInfo == null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1101);
            return false;
        }
        return true;
    }

    /**
     * The value of the leave-admin field is used only as a marker that the rights have been
     * loaded; the progress dialog shown here is closed by onResponse or onFailure when the rights
     * request ends.
     */
    private boolean isinitAdmin() {
        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsqjadmin())) {
            getAdmin();
            showProgressDialog("..");
            return false;
        }
        return true;
    }

    public void logOut() {
        // The push registration id may be null before registration completes, so it is replaced by
        // an empty string before being sent with the session key and the fixed text "and".
        String id = JPushInterface.getRegistrationID(getContext());
        if (id==null) id = "";
        Object[] objects = new Object[]{Variables.userInfo.getSession_key(), "and", id};
        // The task name "logout" is what onSuccess matches to handle the reply.
        execute(new ParamsTask(objects, "logout", "logout"));
    }

    //消息接口
    public void getnoticeNum(){
        // Students get no counts; the request body holds an empty NticeNumReq, and the reply is
        // routed through getnoticenumResponse in onResponse.
        if (Variables.userInfo.getUsertype().equals("stu")) return;
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        NticeNumReq numReq = new NticeNumReq();
        body.getnoticenum = numReq;
        req.body = body;
        Call<ResEnv> call = RetrofitGenerator.getApiService().getnoticenum(req);
        call.enqueue(this);
    }

    //获取权限
    public void getAdmin() {
        // Students never request rights, so any click handler that calls this on a student stops
        // early at the type check above it.
        if (Variables.userInfo.getUsertype().equals("stu")) return;
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        AdminReq adminReq = new AdminReq();
        body.adminReq = adminReq;
        req.body = body;
        Call<ResEnv> call = RetrofitGenerator.getApiService().get_user_right_api(req);
        call.enqueue(this);
        Logger.e(req.toString());
    }

    /**
     * The path is placed in slots 1 and 2 only as input; extraRunnable later turns slot 1 into the
     * Base64 file content and slot 2 into the file name before the task sends them under the name
     * "addphoto".
     */
    private void uploadPic(String picPath) {
        Object[] params = new Object[]{Variables.userInfo.getSession_key(),
                picPath, picPath};
        ParamsTask task = new ParamsTask(params, "addphoto", "addphoto");
        ExtraRunTask runTask = new ExtraRunTask(task);
        runTask.setExtraRunnable(extraRunnable);
        // The progress dialog is closed by onSuccess or onError when the upload task ends.
        showProgressDialog("");
        execute(runTask);
    }

    private void initDialog()
    {
        // Takes the popup layout plus two id arrays; the click handler below reacts to take_photo,
        // album and cancle.
        typeDialog = new MyDialog(getActivity(), R.layout.dialog_getpic_type_popup, new int[]{R.id
                .take_photo, R.id.album, R.id.cancle}, new int[]{R.id.take_photo, R.id.album, R
                .id.cancle});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                switch (v.getId())
                {
                    case R.id.take_photo:
                        // Camera needs storage and camera permissions under code 1003; when
                        // granted, PermissionGen calls takePhoto, and when refused, showCamere.
                        PermissionGen.with(UserOaFragment.this)
                                .addRequestCode(1003)
                                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .request();
                        dialog.dismiss();
                        break;
                    case R.id.album:
                        // Album needs only the storage permissions, under code 1004, leading to
                        // photoAlbum on success or showTip1 on failure.
                        PermissionGen.needPermission(UserOaFragment.this, 1004,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fetches the user's stored phone number; it is sent whatever the user type is, and the reply
     * is handled in the callResponse branch.
     */
    public void getCall(){
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        CallReq callReq = new CallReq();
        body.callReq = callReq;
        req.body = body;
        Call<ResEnv> call = RetrofitGenerator.getApiService().call_phone(req);
        call.enqueue(this);
    }

    //学年学期
    public void getTermList() {
        ReqEnv req = new ReqEnv();
        ReqBody body = new ReqBody();
        UserGetTermListReq termListReq = new UserGetTermListReq();
        body.userGetTermListReq = termListReq;
        req.body = body;
        Call<ResEnv> call = RetrofitGenerator.getApiService().user_get_term_list(req);
        call.enqueue(this);
    }

    /**
     * One Gson instance parses every JSON reply in both onResponse and onSuccess.
     */
    Gson gson = new Gson();

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Closed first, so a spinner opened by isinitAdmin or uploadPic ends whichever reply
        // arrives.
        dismissProgressDialog();
        // The header text is split on "/" and the last piece is kept as a label used only in logs;
        // for example, pieces [a, b, c] give "c".
        List<String> list = StringUtils.listToStringSplitCharacters(call.request().headers().toString().trim(),"/");
        String method = list.get(list.size()-1);
        ResEnv res = response.body();
        if (res != null) {
            ResBody body = res.body;
            // These checks are separate if blocks rather than else-if, so each populated response
            // field in a body is handled independently.
            if (body.userGetTermListRes != null) {
                String json = body.userGetTermListRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",method,json));
                BaseRes termRes = gson.fromJson(json, BaseRes.class);
                // The result is compared to "true" ignoring case; each term whose isnow is "1" is
                // saved, so if several match, the last one in the list is kept.
                if (termRes.getResult().equalsIgnoreCase("true"))
                {
                    List<TermBean> beans = termRes.getTerm();
                    for (TermBean termBean:beans){
                        if (termBean.getIsnow().equalsIgnoreCase("1"))
                        {
                            NormalDataSaveTools.getInstance().saveCurrentTerm(termBean);
                        }
                    }
                }else {
                    toastShow(JsonParser.getErrorCode(json));
                }
            }
            if (body.logoutRes != null) {
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s",method,body.logoutRes.logoutResult));
                // The page is re-rendered when the logout reply arrives through this channel; the
                // logout task reply itself is handled in onSuccess.
                initView();
            }
            if (body.adminRes != null) {
                String json = body.adminRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", method, json));
                // An empty result shows a no-rights toast and leaves the previously cached rights
                // untouched.
                if (StringJudge.isEmpty(json)) {
                    toastShow("当前用户没有权限");
                }else {
                    UserAdmin userAdmin = gson.fromJson(json, UserAdmin.class);
                    // The rights are saved before initViewSafety, because that method reads them
                    // back from UserPreferences.
                    UserPreferences.getInstance().saveUserAdmin(userAdmin);
                    initViewSafety();
                }
            }
            if (body.getCurrentTermResponse!=null){
                Log.e("zxx", "term_onResponse: "+body.getCurrentTermResponse.getCurrentTermResult);
            }
            if (body.getnoticenumResponse != null) {
                String json = body.getnoticenumResponse.getnoticenumResult;
                Logger.e("onResponse: " + json);
                NumRe bean = gson.fromJson(json, NumRe.class);
                // Each notice type updates its own badge: a count of "0" hides it, and any other
                // text shows it with that count.
                for (Numbean numbean : bean.getNotices()) {
                    if (numbean.getTypenum().equals("0")){
                        checkPush(numbean,false);
                    }else {
                        checkPush(numbean,true);
                    }
                }
            }
            if (body.callResponse != null) {
                String json = body.callResponse.callResult;
                Logger.e("onResponse: " + json);
                UserRes bean = gson.fromJson(json, UserRes.class);
                // With no stored mobile number, the phone text is cleared and the button label
                // changes to prompt entering one; otherwise the number is shown.
                if (StringJudge.isEmpty(bean.getMobile())) {
                    user_content.setText("");
                    alter_phone.setText("录入电话");
                } else
                    user_content.setText(bean.getMobile());
            }
        } else {
            // With no parsed body, the error body is read for the log, and a toast then shows the
            // HTTP code, for example 500.
            try {
                String error = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s",method,response.code(),error));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d",response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Failures only log and close the spinner; no toast is shown and no request is retried.
        Log.e("zxx", "error  " + t.toString());
        dismissProgressDialog();
    }

    private void checkPush(Numbean numbean,boolean flag) {
        String typenum = numbean.getTypenum();
        // Counts longer than two characters are capped for display: "150" becomes "99", while "42"
        // is kept as it is.
        if (typenum.length() > 2)
            typenum = "99";
        // Only three notice types map to badges; any other type is ignored.
        switch (numbean.getType()) {
            case "private_notice":
                notice_tag.setText(typenum);
                if (flag){
                    notice_tag.setVisibility(View.VISIBLE);
                }else {
                    notice_tag.setVisibility(View.GONE);
                }
                break;
            case "administrationcheck":
                moral_tag.setText(typenum);
                if (flag){
                    moral_tag.setVisibility(View.VISIBLE);
                }else {
                    moral_tag.setVisibility(View.GONE);
                }
                break;
            case "maintain":
                maintain_tag.setText(typenum);
                if (flag){
                    maintain_tag.setVisibility(View.VISIBLE);
                }else {
                    maintain_tag.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e("zxx", "onResponse: " + result);
        dismissProgressDialog();
        String method = task.getName();
        if (method.equals("logout")) {
            // On success, the static user references are cleared before the database and
            // preferences, so initView then renders the logged-out state.
            if (StringJudge.isSuccess(gson, result)) {
                toastShow("已注销");
                Variables.userInfo = null;
                Base.user = null;
                Variables.isBoss = null;
                initView();
                GreenDaoManager.getInstance().clearUser();
                UserPreferences.getInstance().clearUserAll();
                initView();
            } else {
                // On failure, the error code from the reply is shown and the user stays logged in.
                UserRes res = gson.fromJson(result, UserRes.class);
                toastShow(res.getError_code());
            }
        }
        if (method.equals("addphoto")) {
            UserRes res = gson.fromJson(result, UserRes.class);
            // On success, the stored user for the current session key is reloaded, given the new
            // head picture URL and saved before the page is redrawn.
            if (res.getResult().equals("true")) {
                User user = GreenDaoManager.getInstance().getUser(UserPreferences.getInstance()
                        .getSession_key());
                user.setHeadPic(res.getHeadpic());
                GreenDaoManager.getInstance().saveUser(user);
                initView();
            } else {
                toastShow(res.getError_code());
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // Any task error, whether logout or upload, closes the spinner and shows a generic network
        // toast.
        dismissProgressDialog();
        toastShow("网络异常");
    }

    /**
     * Runs inside the ExtraRunTask before the request is sent: slot 1 starts as the local path and
     * is replaced with its Base64 content, and slot 2 becomes the file name taken from the same
     * path.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] objects) {
            String image = objects[1].toString();
            objects[1] = Base64Utils.fileToBase64Str(image);
            objects[2] = FileTools.getFileName(image);
            return objects;
        }
    };


    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(getActivity());
        startActivityForResult(fileCamera.takeCamera(), 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(getActivity(), AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getActivity(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getActivity(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to PermissionGen, which calls the method annotated with the
        // matching request code for success or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
