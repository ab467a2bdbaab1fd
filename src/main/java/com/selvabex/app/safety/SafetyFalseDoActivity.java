/*
 * Lets the user report an abnormal safety check with a date, a check type, a safety type, a remark
 * and photos, then posts them as an add_safe_check call. Photos come from the camera (request
 * 1003) or the album screen (1004) once PermissionGen reports the permission granted, and they
 * collect in the MultiPictureView. The two type pickers return through onActivityResult on 1101
 * and 1102. On submit, doSafety builds an 11-slot parameter array, and extraRunnable fills slots 8
 * and 9 with the photo zip title and base64 zip. A reply whose result is not "false" sets
 * RESULT_OK and leaves the page.
 */
package com.selvabex.app.safety;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.safety.bean.SafetyInfo;
import com.selvabex.app.safety.bean.SafetyType;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.dialog.AbstractDialog;
import com.selvabex.final_tag.dialog.MyDialog;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.final_tag.permission.PermissionFail;
import com.selvabex.final_tag.permission.PermissionGen;
import com.selvabex.final_tag.permission.PermissionSuccess;
import com.selvabex.final_tag.permission.PermissionTools;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class SafetyFalseDoActivity extends WcfActivity {
    private static final String TAG = "SafetyFalseDoActivity";
    @BindView(R.id.safety_false_mult)
    MultiPictureView add_mult;
    @BindView(R.id.safety_false_content)
    EditText content;
    /**
     * Read from the "object_tag" extra and sent as slot 3 of the add_safe_check parameters; it is
     * null if the caller passed no such extra.
     */
    private String bean_id;
    private MyDialog typeDialog;
    @BindView(R.id.safety_false_type)
    TextView safety_type;
    @BindView(R.id.safety_false_project_name)
    TextView safety_project;
    @BindView(R.id.safety_false_date)
    TextView safety_date;

    /**
     * checktype_id starts as "1" in initView and is replaced by the 1102 result. safetype_id stays
     * null until the 1101 result arrives, and doSafety refuses to submit while it is empty.
     */
    private String checktype_id, safetype_id;
    /**
     * Read from the clock once, in initView, with the date_type_3 pattern. It is the value that
     * gets submitted, while the date on screen uses the date_type pattern, so the two can be
     * formatted differently.
     */
    private String start_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_false_do);
        initSQToolbar();
        initDialog();
        initAbsListView();
        getData();
        initView();
    }


    private void initView() {
        // The shown date and the submitted start_time come from two separate clock reads.
        safety_date.setText(DateUtils.getDateTime(getResources().getString(R.string.date_type)));
        start_time = DateUtils.getDateTime(getResources().getString(R.string.date_type_3));
        safety_date.setTextColor(ColorRgbUtil.getBaseText());
        safety_type.setText("安全巡检");
        // This default id goes with the label set on the line above. Choosing another type in
        // CheckTypeActivity (request 1102) replaces both the label and the id.
        checktype_id="1";
        safety_type.setOnClickListener(v -> startActivityForResult(new Intent(mActivity, CheckTypeActivity.class), 1102));
    }

    private void initSQToolbar() {
        toolbar.setTitle("异常详情").setTypeface(Variables.typeface);
        toolbar.addMenuText(1, R.string.submit1).setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The single menu item submits whatever is in the remark field; the clicked
                // position is not checked.
                doSafety(content.getText().toString());
            }
        });
    }

    private void getData() {
        bean_id = getIntent().getStringExtra("object_tag");
    }

    private void initAbsListView() {
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View v) {
                // The add tile only opens the source dialog. The actual pick starts after the
                // permission callback for the chosen source.
                typeDialog.showAtBottom();
            }
        });
        // The view itself is made non-clickable, so interaction goes through the add, delete and
        // item callbacks set here.
        add_mult.setClickable(false);
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View v, int position) {
                add_mult.removeItem(position, true);
            }
        });
        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View item, int position, ArrayList<String> list) {
                Intent intent = new Intent(mActivity, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                // The tapped entry's path is passed under "album_singe_uri" to the single-picture
                // preview.
                bundle.putString("album_singe_uri", list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initDialog() {
        typeDialog = new MyDialog(mActivity, R.layout.dialog_getpic_type_popup, new int[]{
                R.id.take_photo, R.id.album,
                R.id.cancle}, new int[]{R.id.take_photo, R.id.album, R.id.cancle});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog
                .setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
                    @Override
                    public void onClick(View v, AbstractDialog dialog) {
                        // The switch handles the same three ids that were given to the dialog
                        // above.
                        switch (v.getId()) {
                            case R.id.take_photo:
                                // The method annotated for request code 1003 handles the outcome:
                                // takePhoto when access is granted, showCamere when it is denied.
                                PermissionTools.tryCameraPerm(mActivity);
                                dialog.dismiss();
                                break;

                            case R.id.album:
                                // The album follows the same path under request code 1004:
                                // photoAlbum on grant, showTip1 on denial.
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

    public void doSafety(String remark){

        // No request is sent until the 1101 picker result has filled safetype_id.
        if(StringJudge.isEmpty(safetype_id)){
            toastShow("请选择safetype_id");
            return;
        }
        if(StringJudge.isEmpty(start_time)){
            toastShow("请选择时间");
            return;
        }
        // A null or empty remark is sent as "".
        remark=StringJudge.isEmpty(remark)?"":remark;

        // Slot layout: 0 session key, 1 user name, 2 saved location index, 3 bean_id, 4 check
        // type, 5 constant 0, 6 remark, 7 safety type, 8 and 9 placeholders, 10 start_time.
        // extraRunnable overwrites slots 8 and 9 by index, so the positions must not shift.
        Object[] objects = new Object[]{
                Variables.userInfo.getSession_key(),Variables.userInfo.getName(),
                UserPreferences.getInstance().getIndex(),bean_id,
                checktype_id,0,remark,safetype_id,
                "","",start_time
        };
        ParamsTask paramsTask = new ParamsTask(objects, "add_safe_check", "add_safe_check");
        ExtraRunTask task = new ExtraRunTask(paramsTask);
        // The runnable receives this parameter array and returns it with the photo data added.
        task.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(task);
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        // The reply is ignored when isActivity reports that this screen is not on top.
        if(!isActivity())return false;
        dismissProgressDialog();
        Log.e("zxx", "onSuccess: " + result);

        // The reply is parsed as SafetyInfo. Only a result of exactly "false" counts as a failure
        // and shows the error code; any other value is treated as success.
        SafetyInfo info = gson.fromJson(result,SafetyInfo.class);
        if (info.getResult().equals("false")) {
            toastShow(info.getError_code());
        } else {
            // RESULT_OK lets the launching screen know that a check was recorded.
            setResult(RESULT_OK);
            onPageBack();
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if(!isActivity())return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {

        @Override
        public Object[] onExecute(Object[] objects) {
            // Each picture path becomes a Photo named from the current milliseconds plus a running
            // counter. For example, at millis 5000 the second photo is named "50002.jpg", so
            // photos named in the same millisecond still differ.
            List<Photo> photos = new ArrayList<>();
            int i=0;
            for (String path : add_mult.getList()) {
                Photo p=new Photo();
                i++;
                p.setFileName(System.currentTimeMillis()+String.valueOf(i)+".jpg");
                p.setPath(path);
                photos.add(p);
            }
            // The slots are written by index. With no pictures, the list is empty and the helpers
            // encode an empty set.
            objects[8] = Base64Utils.getZipTitleNotice(photos);
            objects[9] = Base64Utils.filesToZipBase64Notice(photos);
            return objects;
        }
    };

    @OnClick(R.id.safety_false_project_layout)
    void setChoiceType(){
        startActivityForResult(new Intent(mActivity,SafetyTypeActivity.class),1101);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled picker leaves the current state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    // Both type pickers return a SafetyType parcelable under "object_tag". Its
                    // typename is shown and its typeid is stored.
                    SafetyType safetyType = data.getExtras().getParcelable("object_tag");
                    safety_project.setText(safetyType.getTypename());
                    safetype_id=safetyType.getTypeid();
                    break;
                case 1102:
                    SafetyType checkType = data.getExtras().getParcelable("object_tag");
                    safety_type.setText(checkType.getTypename());
                    checktype_id=checkType.getTypeid();
                    break;
                case 1003:
                    // The camera path is read from FileCamera.photo_camera, not from the returned
                    // intent; addMult skips it if it is null.
                    addMult(FileCamera.photo_camera);
                    break;
                case 1004:
                    List<Photo> album_urls = data
                            .getParcelableArrayListExtra("album_tag");
                    // A null or empty album list ends handling without changing the pictures.
                    if (album_urls == null)
                        return;
                    if (album_urls.size() == 0)
                        return;
                    setMultList(album_urls);
                    break;
            }

        }
    }


    public void addMult(String path) {
        // Null paths are dropped, so a missing camera file never adds an empty tile.
        if (path == null)
            return;
        add_mult.addItem(path);
    }

    public void setMultList(List<Photo> paths) {
        // Null entries are skipped, and null paths are filtered again inside addMult.
        for (Photo photo : paths) {
            if(photo==null)
                continue;
            addMult(photo.getPath());
        }
    }

    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        startActivityForResult(new FileCamera(mActivity).takeCamera(),
                1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        // The album opens at index 0 in multi-select mode, since "single" is false.
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }


    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere,
                Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album,
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwarding here is what lets PermissionGen invoke the annotated success and fail
        // methods. Without it, none of them would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }
}
