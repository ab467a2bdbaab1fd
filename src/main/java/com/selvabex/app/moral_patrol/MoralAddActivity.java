/*
 * Screen where a teacher enters a score and a remark for a set of classes, attaches optional
 * photos and sends everything in one request. onCreate first reads three intent extras: the
 * selected classes, the item bean with its default, minimum and maximum values, and a date bean.
 * It then sets up the score field, the toolbar submit button, the photo source dialog and the
 * picture grid. Submitting validates the input and builds parallel per-class lists. An
 * ExtraRunTask's runnable then fills the two photo slots of the parameter array. onSuccess parses
 * the reply and closes the screen with RESULT_OK when the result is "true".
 */
package com.selvabex.app.moral_patrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.moral_patrol.bean.MoralRes;
import com.selvabex.app.moral_patrol.bean.ProBean;
import com.selvabex.app.moral_patrol.bean.ProClass;
import com.selvabex.base.Base;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.dialog.AbstractDialog;
import com.selvabex.final_tag.dialog.MyDialog;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.final_tag.permission.PermissionFail;
import com.selvabex.final_tag.permission.PermissionGen;
import com.selvabex.final_tag.permission.PermissionSuccess;
import com.selvabex.final_tag.permission.PermissionTools;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.final_tag.tool_textwatcher.MyWatcher;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class MoralAddActivity extends WcfActivity {
    private static final String TAG = "MoralAddActivity";

    /**
     * getData replaces this list with the intent's parcelable list, so the empty list here only
     * lasts until onCreate runs.
     */
    ArrayList<ProClass> selcet_list = new ArrayList<>();
    @BindView(R.id.moral_add_edit)
    EditText edit_content;
    @BindView(R.id.moral_add_score)
    EditText edit_score;
    /**
     * Supplies the default score shown at start, the min and max bounds checked on submit, and the
     * check id sent with the request.
     */
    private ProBean parent_bean;
    @BindView(R.id.moral_add_multi)
    MultiPictureView add_multi;
    private MyDialog typeDialog;

    /**
     * Its value is sent as the second request parameter.
     */
    private DateBean dateBean;

    /**
     * choiceState fills both fields, and the same values are then copied once for each selected
     * class.
     */
    private String score, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moral_patrol_add);
        // getData must run before initView, because initView reads parent_bean to prefill the
        // score.
        getData();
        initView();
        initSQToolbar();
        initDialog();
        initAbsListView();
    }

    private void getData() {
        selcet_list = getIntent().getParcelableArrayListExtra("object_tag");
        parent_bean = getIntent().getParcelableExtra("id_tag");
        dateBean = getIntent().getParcelableExtra("name_tag");
    }

    private void initSQToolbar() {
        toolbar.setTitle("德育考评");
        toolbar.addMenuText(1, R.string.submit1);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                choiceState();
            }
        });
    }

    private void initView() {
        // The score starts at the item's default value, so the user can submit without typing a
        // score.
        edit_score.setText(parent_bean.getDefaultvalue());
        edit_score.addTextChangedListener(new MyWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most one digit after the decimal point.
                iedit(s, 1);
            }
        });
    }

    /**
     * Trims the text to at most size digits after the first dot. With size 1, "12.345" has its dot
     * at 2 and 6-2-1=3 fraction digits, so characters 4 to 6 are deleted, leaving "12.3". A
     * leading dot, as in ".5", clears the whole field. Without a dot the text is left alone.
     * Changing the Editable inside afterTextChanged fires the watcher again, but that second pass
     * finds nothing left to trim.
     */
    public void iedit(Editable edit, int size) {
        String temp = edit.toString();
        int posDot = temp.indexOf(".");
        if (posDot < 0) return;
        if (posDot == 0) {
            edit.delete(0, temp.length());
            return;
        }
        if (temp.length() - posDot - 1 > size) {
            edit.delete(posDot + size + 1, temp.length());
        }
    }

    private void initDialog() {
        typeDialog = new MyDialog(mActivity, R.layout.dialog_getpic_type_popup,
                new int[]{R.id.take_photo, R.id.album, R.id.cancle},
                new int[]{R.id.take_photo, R.id.album, R.id.cancle});

        // 修改动画样式
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // 设置Dialog监听
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                // Camera and album only ask for permissions here. takePhoto and photoAlbum, marked
                // as permission success handlers, are what start those screens.
                switch (v.getId()) {
                    case R.id.take_photo:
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
                    default:
                        break;
                }
            }

        });

    }

    /**
     * The add button opens the photo source dialog from the bottom, a delete button removes that
     * picture, and tapping a picture opens it full screen.
     */
    private void initAbsListView() {
        add_multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View addButton) {
                typeDialog.showAtBottom();
            }
        });
        add_multi.setClickable(false);
        add_multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View deleteButton, int position) {
                add_multi.removeItem(position, true);
            }
        });
        add_multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position, ArrayList<String> list) {
                Intent intent = new Intent(mActivity, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                // Passes the tapped picture's path from the grid's current list under the key the
                // viewer reads.
                bundle.putString("album_singe_uri", list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled camera or album leaves the
        // grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    // The camera result carries no path in data; the path comes from FileCamera's
                    // static field, which takeCamera set up.
                    addMult(FileCamera.photo_camera);
                    break;
                case 1004:
                    // The album returns a list of Photo objects. A null or empty list adds
                    // nothing.
                    ArrayList<Photo> album = data.getParcelableArrayListExtra("album_tag");
                    if (album != null) {
                        if (album.size() == 0) return;
                        setMultList(album);
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in order: score present, score not above max, score not below min, remark
     * present. The first check that fails shows a toast and stops. For example, with min "0" and
     * max "5", a score of "6" stops at the max check.
     */
    private void choiceState() {
        score = edit_score.getText().toString().trim();
        if (StringJudge.isEmpty(score)) {
            toastShow("请填写巡查分数");
            return;
        }
        float f_score = ConvertObjtect.getInstance().getFloat(score);
        float max_score = ConvertObjtect.getInstance().getFloat(parent_bean.getMaxvalue());
        float min_score = ConvertObjtect.getInstance().getFloat(parent_bean.getMinvalue());
        if (f_score > max_score) {
            toast("巡查分数不能大于：" + parent_bean.getMaxvalue());
            return;
        }
        if (f_score < min_score) {
            toast("巡查分数不能小于：" + parent_bean.getMinvalue());
            return;
        }
        content = edit_content.getText().toString().trim();
        if (StringJudge.isEmpty(content)) {
            toastShow("请填写巡查备注");
            return;
        }
        // The three lists are parallel, with one entry per selected class. The same score and
        // remark are repeated, so three classes give three identical scores.
        List<String> do_list = new ArrayList<>();
        List<String> score_list = new ArrayList<>();
        List<String> content_list = new ArrayList<>();
        for (ProClass c : selcet_list) {
            do_list.add(c.getClassid());
            score_list.add(score);
            content_list.add(content);
        }
        // The last two parameters are empty placeholders. extraRunnable overwrites index 6 and
        // index 7 with photo data, so the order of this array must not change.
        Object[] params = new Object[]{Base.user.getSession_key(), dateBean.getValue(), parent_bean.getCheckid(),
                StringUtils.stringToGetParamsXml(do_list), StringUtils.stringToGetParamsXml(score_list),
                StringUtils.stringToGetParamsXml(content_list), "", ""};
        // The task name "add_pxjjmoral" is what onSuccess matches to handle the reply.
        ParamsTask task = new ParamsTask(params, "add_pxjjmoral", "add_pxjjmoral");
        ExtraRunTask e_task = new ExtraRunTask(task);
        e_task.setExtraRunnable(extraRunnable);
        // The progress dialog is closed again in onSuccess or in onError.
        showProgressDialog("");
        execute(e_task);
    }

    @Override
    public void onPageBack() {
        // The caller also gets RESULT_OK when the user simply backs out.
        setResult(Activity.RESULT_OK);
        super.onPageBack();
    }

    @Override
    public boolean onSuccess(String json, WcfTask wTask) {
        dismissProgressDialog();
        Logger.e(json);
        // Only the add task is handled. The method returns false on every path.
        if (wTask.getName().equals("add_pxjjmoral")) {
            MoralRes res = gson.fromJson(json, MoralRes.class);
            // The result is compared as the string "true". Any other value shows the server's
            // error_code text.
            if (res.getResult().equals("true")) {
                toastShow(R.string.success_do);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                toastShow(res.getError_code());
            }
        }
        return false;
    }

    /**
     * 任务失败
     *
     * @param dTask
     */
    @Override
    public void onError(WcfTask dTask) {
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    /**
     * Turns each picture path into a Photo with a generated file name, then fills the two trailing
     * request parameters.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            List<Photo> p_list = new ArrayList<>();
            int number = 0;
            for (String s : add_multi.getList()) {
                Photo p = new Photo();
                number++;
                // The name is the current millisecond time followed by a running counter, so with
                // time T the second picture becomes "T2.jpg". The counter keeps names apart when
                // several pictures share the same millisecond.
                p.setFileName(String.format("%1$s.jpg", String.valueOf(System.currentTimeMillis()) + String.valueOf(number)));
                p.setPath(s);
                p_list.add(p);
            }
            List<String> zip_list = new ArrayList<>();
            // One identical zip title entry is added per selected class, so this list stays
            // parallel with the class id list.
            for (ProClass pc : selcet_list) {
                zip_list.add(Base64Utils.getZipTitleNotice(p_list));
            }
            params[6] = StringUtils.stringToGetParamsXml(zip_list);
            // Filled once from all the photos together, not once per class.
            params[7] = Base64Utils.filesToZipBase64Notice(p_list);
            return params;
        }
    };

    public void addMult(String path) {
        // A null path is dropped, so a missing camera path or album entry adds nothing.
        if (path == null) return;
        add_multi.addItem(path);
    }

    public void setMultList(List<Photo> list) {
        for (Photo photo : list) {
            // Null entries in the album list are skipped.
            if (photo == null) continue;
            addMult(photo.getPath());
        }
    }

    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera camera = new FileCamera(mActivity);
        Intent intent = camera.takeCamera();
        // The result returns to onActivityResult under request code 1003.
        startActivityForResult(intent, 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        // Opens the album at index 0 with single set to false; the picked photos return under
        // request code 1004.
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    /**
     * 请求权限失败回调接口
     */
    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        // Shown when the camera permission is refused; the dialog is already closed at this point.
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Passes the permission result to PermissionGen so the success and fail methods marked
        // with the same request code in this class can run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
