/*
 * Form for reporting a hazard. It holds today's date, a description, a place and a set of pictures
 * taken with the camera or picked from the album. Submitting checks that both text fields are
 * filled, then runs an "add_safe_report" task. Just before the task runs, extraRunnable zips and
 * base64-encodes the pictures into its parameters. On a successful reply the screen returns
 * RESULT_OK and closes; otherwise it shows the error. Adding a picture goes from the add tile to a
 * bottom dialog, then a permission request, then the camera (1003) or album (1004), and
 * onActivityResult adds the resulting paths to the picture view.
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

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.DateUtils;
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
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class DangerAddActivity extends WcfActivity {

    private static final String TAG = "DangerAddActivity";

    /**
     * These four fields are assigned by DangerAddActivity_ViewBinding, so they are not private.
     */
    @BindView(R.id.danger_add_time)
    TextView danger_date;
    @BindView(R.id.danger_conten_edit)
    EditText content_edit;
    @BindView(R.id.danger_place)
    EditText place_edit;

    @BindView(R.id.danger_add_mult)
    MultiPictureView add_mult;

    /**
     * Built by initTypeDialog, which initAll runs after initAbsListView; the add-tile callback
     * reads it only on a click, after setup is done.
     */
    private MyDialog typeDialog;
    /**
     * Report date in yyyy/MM/dd form, sent as the last request parameter; the on-screen date uses
     * a different format.
     */
    private String start_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danger_add);
        initAll();
    }

    private void initAll(){
        initSQtoolbar();
        initViews();
        initAbsListView();
        initTypeDialog();
    }

    private void initSQtoolbar() {
        toolbar.setTitle("新增隐患").setTypeface(Variables.typeface);
        // The menu listener ignores the id, so tapping any toolbar menu item starts the submit
        // checks.
        toolbar.addMenuText(1,R.string.submit1).setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                isCanUpload();
            }
        });
    }

    private void initViews(){
        start_time = DateUtils.getDateTime("yyyy/MM/dd");
        String date = DateUtils.getDateTime("yyyy年MM月dd日");
        danger_date.setText(date);
    }

    /**
     * Stops at the first empty field with a toast and submits only when both description and place
     * are non-empty.
     */
    private void isCanUpload(){
        String content = content_edit.getText().toString();
        if (StringJudge.isEmpty(content)) {
            toastShow("请填写隐患描述");
            return;
        }
        // Line breaks become periods after the emptiness check, so line breaks alone count as
        // empty.
        content = content.replaceAll("\n",".");
        String place = place_edit.getText().toString();
        if (StringJudge.isEmpty(place)) {
            toastShow("请填写隐患地点");
            return;
        }
        addDanger(place,content);
    }

    /**
     * Parameter slots: 0 session key, 1 user name, 2 place, 3 content, 4 and 5 empty placeholders
     * later filled by extraRunnable, 6 start_time. The task name "add_safe_report" is what
     * onSuccess matches on.
     */
    private void addDanger(String place,String content){
        Object[] params = new Object[]{Variables.userInfo.getSession_key(), Variables.userInfo.getName(), place, content, "","",start_time};
        ParamsTask paramsTask = new ParamsTask(params, "add_safe_report", "add_safe_report");
        ExtraRunTask extraRunTask = new ExtraRunTask(paramsTask);
        extraRunTask.setExtraRunnable(extraRunnable);
        // The progress dialog shown here is dismissed by onSuccess or onError.
        showProgressDialog("");
        execute(extraRunTask);
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        Log.e("zxx", "onSuccess: "+result);
        if (!isActivity()) return false;
        dismissProgressDialog();
        String name = wcfTask.getName();
        // Only the add_safe_report task is handled; a result from any other task is ignored apart
        // from dismissing the dialog.
        if (name.equals("add_safe_report")) {
            // On failure the toast shows the error code that JsonParser extracts from the raw
            // result.
            if(StringJudge.isSuccess(gson,result)){
                toastShow("申请成功");
                setResult(RESULT_OK);
                onPageBack();
            }else{
                toastShow(JsonParser.getErrorCode(result));
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    // Packs the selected pictures into the zip title and base64 slots of the request parameters
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            List<Photo> photoLists = new ArrayList<>();
            // File names are the current milliseconds followed by a counter starting at 1. For
            // example, at 1234 ms the first two photos become "12341.jpg" and "12342.jpg", so
            // names differ within one batch even when the clock does not advance.
            int n = 0;
            for (String path : add_mult.getList()) {
                Photo photo = new Photo();
                n += 1;
                photo.setFileName(String.valueOf(System.currentTimeMillis())
                        + String.valueOf(n) + ".jpg");
                photo.setPath(path);
                photoLists.add(photo);
            }
            // Overwrites the two empty placeholders set in addDanger, keeping the other slots
            // unchanged.
            params[4] = Base64Utils.getZipTitleNotice(photoLists);
            params[5] = Base64Utils.filesToZipBase64Notice(photoLists);
            return params;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. For 1003 the photo path comes from
        // FileCamera.photo_camera rather than from the Intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    addMult(FileCamera.photo_camera);
                    break;

                case 1004:
                    // A null or empty album list is ignored, and any other request code falls
                    // through to super without changes.
                    ArrayList<Photo> photoLists = data
                            .getParcelableArrayListExtra("album_tag");
                    if (photoLists == null
                            || photoLists.size() == 0)
                        return;
                    setMultList(photoLists);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null paths are ignored, so a missing camera path adds no tile.
     */
    public void addMult(String path) {
        if (path == null)
            return;
        add_mult.addItem(path);
    }

    /**
     * Null entries in the album list are skipped, and each remaining path is appended in list
     * order.
     */
    public void setMultList(List<Photo> photoLists) {
        for (Photo photo : photoLists) {
            if (photo == null)
                continue;
            addMult(photo.getPath());
        }
    }


    private void initAbsListView() {
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {

            @Override
            public void onAddClick(View view) {
                Log.e("zxx", "onAddClick: ");
                typeDialog.showAtBottom();
            }
        });

        add_mult.setClickable(false);
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {

            @Override
            public void onDeleted(View view, int position) {
                add_mult.removeItem(position, true);
            }
        });
        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {

            @Override
            public void onItemClicked(View view, int position,
                                      ArrayList<String> list) {
                Log.e("zxx", "onItemClicked: "+position);
                Intent intent = new Intent(mActivity,
                        SingePicShowActivity.class);
                Bundle bdl = new Bundle();
                // Sends the clicked item's path under "album_singe_uri" for the full-screen
                // viewer.
                bdl.putString("album_singe_uri", list.get(position));
                intent.putExtras(bdl);
                startActivity(intent);
            }
        });
    }

    private void initTypeDialog() {
        typeDialog = new MyDialog(mActivity,
                R.layout.dialog_getpic_type_popup, new int[]{
                R.id.take_photo, R.id.album, R.id.cancle}, new int[]{
                R.id.take_photo, R.id.album, R.id.cancle});
        typeDialog.getWindow().setWindowAnimations(
                R.style.dialogWindowAnim);
        typeDialog
                .setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {

                    @Override
                    public void onClick(View v, AbstractDialog dialog) {
                        // Camera and album first go through a permission check; the granted or
                        // denied handlers below are tied to request codes 1003 and 1004.
                        switch (v.getId()) {
                            case R.id.take_photo:
                                PermissionTools
                                        .tryCameraPerm(DangerAddActivity.this.mActivity);
                                dialog.dismiss();
                                break;
                            case R.id.album:
                                PermissionTools
                                        .tryWRPerm(DangerAddActivity.this.mActivity);
                                dialog.dismiss();
                                break;
                            case R.id.cancle:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
    }

    /**
     * Runs when permission for 1003 is granted. It reuses 1003 as the activity request code, so
     * onActivityResult reads the photo from FileCamera.photo_camera.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(mActivity);
        Intent intent = fileCamera.takeCamera();
        startActivityForResult(intent, 1003);
    }

    /**
     * Runs when permission for 1004 is granted and opens the album with index 0 and single set to
     * false; the picked photos return under "album_tag".
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity,
                AlbumOneActivity.class);
        Bundle bdl = new Bundle();
        bdl.putInt("index", 0);
        bdl.putBoolean("single", false);
        intent.putExtras(bdl);
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(),
                R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(),
                R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
