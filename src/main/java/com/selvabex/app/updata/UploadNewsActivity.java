/*
 * Screen for writing and posting a news item: the title and body are typed here, and the photos
 * are held by the embedded UploadNewsFragment. Tapping the toolbar's upload entry checks the input
 * and then offers school news or class news. Each path fetches its menu from the server once, then
 * leads the user through single-choice dialogs until a final column id is picked. upLoad sends
 * add_news through an ExtraRunTask whose runnable puts the photo zip title and data into the
 * parameter array. Replies come back through onSuccess, routed by task name, and onError reports a
 * network failure.
 */
package com.selvabex.app.updata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.beans.NewsMenu;
import com.selvabex.beans.SchoolClass;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.dialog.AbstractDialog;
import com.selvabex.final_tag.dialog.MyDialog;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.final_tag.permission.PermissionFail;
import com.selvabex.final_tag.permission.PermissionGen;
import com.selvabex.final_tag.permission.PermissionSuccess;
import com.selvabex.final_tag.permission.PermissionTools;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

public class UploadNewsActivity extends WcfActivity {
    private FragmentManager manager;//碎片管理者
    private UploadNewsFragment fragment;//上传新闻碎片
    private MyDialog typeDialog;//获取图片的方式(拍照或者相册)
    @BindView(R.id.news_title_name_edit)
    EditText news_title;//标题
    @BindView(R.id.news_edit_content_et)
    EditText news_content;//正文
    @BindView(R.id.upload_scrollView)
    ScrollView scrollView;

    private static final String TAG = "zxx";
    private AlertDialog.Builder listDialog;
    private AlertDialog.Builder classDialog;
    private MyDialog uploadDialog;
    private List<NewsMenu> adminSchoolMenuList = new ArrayList<>();//学校管理员栏目列表
    private List<SchoolGrade> schoolgrades = new ArrayList<>();//选择班级的时候年级list
    /**
     * Both values are read from Variables.userInfo once, when the activity object is built,
     * whereas initAdminMenu and initClassMenu read the session key again at request time.
     */
    private String session_key = Variables.userInfo.getSession_key();//登录的key
    private String username = Variables.userInfo.getName();//用户名
    private List<Photo> photoList = new ArrayList<Photo>();//列表
    /**
     * These hold the classes of the grade and the columns of the class picked last. The grade and
     * class steps of initDialogClass write them, and the next step indexes into them by the chosen
     * position.
     */
    private List<SchoolClass> schoolClasses = new ArrayList<>();
    private List<NewsMenu> newsMenus = new ArrayList<>();
    private String title;
    private String content;
    /**
     * Set when a class is picked on the class path, and read by extraRunnable to build the zip
     * title.
     */
    private String classId;
    /**
     * Reads the photos from the fragment, not from this activity's own photoList field. Slot 4
     * gets a title built from those photos and classId, and slot 6 gets their Base64 zip,
     * replacing the empty strings upLoad put there.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] objects) {
            objects[4] = Base64Utils.getZipTitle(fragment.getPhotoList(), classId);//压缩包title
            objects[6] = Base64Utils.getZipBase64Str(fragment.getPhotoList());//压缩包
            return objects;
        }
    };
    private ExtraRunTask uploadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initFragment, so that the container R.id.replace_frala
        // exists when the fragment is put into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_news);
        initSQtoolbar();
        initFragment();//初始化fragment
        initDialog();//获取图片方式菜单
        initUploadDialog();//上传菜单
    }

    private void initSQtoolbar() {
        toolbar.setTitle("上传新闻");
        toolbar.addMenuText(1,"上传");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                // Students are refused before any checks run. Every other user type must pass
                // isCanUpload, which also stores the trimmed title and content that upLoad sends.
                if (Variables.userInfo.getUsertype().equals("stu")) {
                    toastShow("你没有上传新闻的权限");
                }else{
                    if(isCanUpload()){
                        uploadDialog.showAtBottom();//显示上传dialog
                    }
                }
            }
        });
    }

    /**
     * Replaces whatever is in the container with a new fragment. The reference kept in fragment is
     * the one used by isCanUpload, extraRunnable and both photo requests.
     */
    private void initFragment() {
        manager = getSupportFragmentManager();//初始化
        fragment = new UploadNewsFragment();//初始化
        //添加
        manager.beginTransaction().replace(R.id.replace_frala, fragment).commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returns the form to the top each time the screen resumes, including after coming back
        // from the camera or the album.
        scrollView.smoothScrollTo(0, 0);
    }

    //获取图片方式对话框初始化
    private void initDialog() {
        typeDialog = new MyDialog(this, R.layout.dialog_getpic_type_popup, new int[]{R.id.take_photo, R.id
                .album, R.id.cancle}, new int[]{R.id.take_photo, R.id.album, R.id.cancle});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);//设置窗口弹出动画
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                switch (v.getId()) {
                    case R.id.take_photo:
                        // The next step waits on a permission result: PermissionGen then calls the
                        // method annotated with the matching request code, 1003 for takePhoto or
                        // showCamere and 1004 for photoAlbum or showTip1.
                        PermissionTools.tryCameraPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.album:
                        PermissionTools.tryWRPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    //上传新闻初始化
    private void initUploadDialog() {
        uploadDialog = new MyDialog(this, R.layout.layout_upload_news, new int[]{R.id.school_new, R.id
                .class_new, R.id.cancle}, new int[]{R.id.school_new, R.id.class_new, R.id.cancle});
        uploadDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        uploadDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                switch (v.getId()) {
                    case R.id.school_new:
                        // The menu is requested only while the list is empty. The choice dialog
                        // opens from onSuccess once the reply arrives, or at once when the list
                        // is already loaded.
                        if (StringJudge.isEmpty(adminSchoolMenuList)) {
                            initAdminMenu();
                        } else {
                            initDialogList(adminSchoolMenuList);
                        }
                        dialog.dismiss();
                        break;
                    case R.id.class_new:
                        // Same pattern as the school branch: getadminclassmenu is requested only
                        // while no grades are loaded; otherwise the grade dialog opens at once.
                        if (StringJudge.isEmpty(schoolgrades)) {
                            initClassMenu();
                        } else {
                            initGrade(schoolgrades);
                        }
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    //学校新闻栏目选择框
    private void initDialogList(List<NewsMenu> menuList) {
        // Labels are taken in list order, so the index passed to the click handler is also the
        // index into menuList.
        List<String> list = new ArrayList<>();
        for (NewsMenu bean : menuList) {
            list.add(bean.getPrograma_name());
        }
        int size = list.size();
        String[] arr = new String[size];
        list.toArray(arr);//复制
        listDialog = new AlertDialog.Builder(mActivity);
        listDialog.setTitle("选择栏目");
        // -1 leaves no item checked. Picking an item acts at once, so the OK and Cancel buttons
        // only close the dialog.
        listDialog.setSingleChoiceItems(arr, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only an item whose islast is the string "true" is uploaded to; any other item
                // opens a new dialog on its children, so the nesting goes as deep as the data
                // does. Example: picking a parent with islast "false" whose child list holds one
                // item with islast "true" and id "12" opens a one-item dialog, and picking that
                // item calls upLoad("12").
                if (menuList.get(which).getIslast().equals("true")){
                    NewsMenu bean = menuList.get(which);
                    upLoad(bean.getPrograma_id());//上传
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    initDialogList(menuList.get(which).getNewsMenuList());
                }
            }
        });
        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listDialog.show();
    }

    //班级新闻栏目选择框
    private void initDialogClass(List<String> list, final String type) {
        final int size = list.size();
        String[] arr = new String[size];
        list.toArray(arr);
        classDialog = new AlertDialog.Builder(mActivity);
        classDialog.setTitle("选择栏目");
        classDialog.setSingleChoiceItems(arr, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type){
                    case "grade":
                        // Indexes schoolgrades directly, so the labels for this step must come
                        // from schoolgrades in the same order; both callers of initGrade pass
                        // schoolgrades.
                        schoolClasses = schoolgrades.get(which).getSchoolClassList();
                        if (StringJudge.isEmpty(schoolClasses)) {
                            toastShow("没有班级");
                            dialog.dismiss();
                        }else {
                            initClass(schoolClasses);
                            dialog.dismiss();
                        }
                        break;
                    case "class":
                        // classId is set before the empty-columns check, so it changes even when
                        // no upload follows.
                        classId = schoolClasses.get(which).getClassid();
                        newsMenus = schoolClasses.get(which).getNewsMenuList();
                        if (StringJudge.isEmpty(newsMenus)) {
                            toastShow("没有栏目");
                            dialog.dismiss();
                        }else {
                            initMenu(newsMenus);
                            dialog.dismiss();
                        }
                        break;
                    case "menu":
                        NewsMenu bean = newsMenus.get(which);
                        upLoad(bean.getPrograma_id());//上传
                        dialog.dismiss();
                        break;
                }
            }
        });
        classDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        classDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        classDialog.show();
    }

    /**
     * initGrade, initClass and initMenu only turn their list into labels, in order, and name the
     * step for initDialogClass.
     */
    private void initGrade(List<SchoolGrade> schoolGradeList){
        List<String> list = new ArrayList<>();
        for (SchoolGrade bean : schoolGradeList) {
            list.add(bean.getGradename());
        }
        initDialogClass(list,"grade");
    }
    private void initClass(List<SchoolClass> schoolClassList){
        List<String> list = new ArrayList<>();
        for (SchoolClass bean : schoolClassList) {
            list.add(bean.getClassname());
        }
        initDialogClass(list,"class");
    }

    private void initMenu(List<NewsMenu> newsMenuList){
        List<String> list = new ArrayList<>();
        for (NewsMenu bean : newsMenuList) {
            list.add(bean.getPrograma_name());
        }
        initDialogClass(list,"menu");
    }


    /**
     * Checks run in order and stop at the first failure with a toast: a title must be present,
     * then body text or at least one photo, then Base64Utils.canUpload must accept the photos.
     * Only when all three pass are title and content stored, trimmed, for upLoad.
     */
    private boolean isCanUpload(){
        if (TextUtils.isEmpty(news_title.getText())) {
            toastShow("请添加标题");
            return false;
        }
        if (TextUtils.isEmpty(news_content.getText()) && fragment.getPhotoList().size() == 0) {
            toastShow("请添加正文或图片");
            return false;
        }
        if (!Base64Utils.canUpload(fragment.getPhotoList())) {
            toastShow("内存不足,请减少图片");
            return false;
        }
        title = news_title.getText().toString().trim();
        content = news_content.getText().toString().trim();
        return true;
    }

    //请求默认管理栏目
    private void initAdminMenu() {
        // The session key is the only parameter. Both name arguments are the same string, so
        // onSuccess can match the reply by getName.
        Object[] paramsValue = {Variables.userInfo.getSession_key()};
        execute(new ParamsTask(paramsValue, "getadminmenu",
                "getadminmenu"));
    }

    //请求所有栏目(班级)
    private void initClassMenu() {
        Object[] paramsValue = {Variables.userInfo.getSession_key()};
        execute(new ParamsTask(paramsValue,
                "getadminclassmenu",
                "getadminclassmenu"));
    }

    // 下标4和6由extraRunnable在执行时填入压缩包title和压缩包数据
    private void upLoad(String MenuId) {
        // Slot order: column id, session key, content, title, zip title slot, user name, zip data
        // slot.
        Object[] pararms = {
                MenuId,
                session_key,
                content,
                title,
                "",
                username,
                ""
        };
        ParamsTask task = new ParamsTask(pararms, "add_news",
                "add_news");
        // Wrapping the ParamsTask lets extraRunnable fill the zip slots. The progress dialog
        // opened here is closed by onSuccess or onError.
        uploadTask = new ExtraRunTask(task);
        uploadTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(uploadTask);
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        // The progress dialog is dismissed for every reply, whatever the task.
        String action = wcfTask.getName();
        dismissProgressDialog();
        if (action.equals("getadminmenu")) {//学校栏目管理员默认栏目
            Log.e(TAG, "MENU_ADMIN_MENU: " + result);
            dismissProgressDialog();
            // Storing the parsed list lets later school-news taps skip the request. An empty
            // result is treated as no permission and leaves the list empty, so the next tap
            // requests again.
            adminSchoolMenuList = JsonParser.getAdminNewsMenuList(result);
            if (StringJudge.isEmpty(adminSchoolMenuList)) {
                toastShow("您没有上传新闻的权限");
            } else {
                initDialogList(adminSchoolMenuList);
            }
        }
        if (action.equals("getadminclassmenu")) {//班级管理员获取所有栏目
            Log.e(TAG, "MENU_ADMIN_CLASS: " + result);
            dismissProgressDialog();
            schoolgrades = JsonParser.getSchoolGradeList(result);
            if (StringJudge.isEmpty(schoolgrades)) {
                toastShow("您没有上传新闻的权限");
            } else {
                initGrade(schoolgrades);
            }
        }
        if (action.equals("add_news")) {//上传新闻
            // On success the page is left through onPageBack before the toast; on failure the
            // screen and its input stay as they are.
            if (JsonParser.isSuccess(result)) {
                onPageBack();
                toastShow("发布成功");
            } else {
                toastShow("发布失败");
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        dismissProgressDialog();
        toastShow("网络异常,发布新闻失败");
    }

    @OnClick(R.id.news_edit_news_add_icon)
    void setaddIcon() {
        typeDialog.showAtBottom();
    }


    /**
     * Started from the fragment, so the result with request code 1003 goes to the fragment's
     * onActivityResult rather than to this activity.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(mActivity);
        fragment.startActivityForResult(fileCamera.takeCamera(), 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // Opens the album in multi-select mode at index 0; the fragment again receives the result,
        // with code 1004.
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT)
                .show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast
                .LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Hands the result to PermissionGen, which calls the method here annotated with the same
        // request code as either success or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
