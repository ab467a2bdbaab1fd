/*
 * Composes and sends a notice. Each time the chooser is opened, both contact lists are fetched
 * again with Retrofit, and the tick dialog opens only after both replies succeed. The chosen ids
 * persist in selected across openings. Pictures come from the camera or the album after a
 * permission check and are held by add_mult. send checks title and content, then runs add_notice
 * as a WCF task whose extraRunnable packs the pictures into the last two parameters. On success
 * the screen returns RESULT_OK and closes.
 */
package com.selvabex.app.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.GetStuReq;
import com.selvabex.app.net.notice.GetTeaReq;
import com.selvabex.app.notice.bean.Contact;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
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
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 写通知: 标题, 内容, 接收人 (教师和学生通讯录里勾选), 图片 (拍照或相册), 以 add_notice 发送
 */
public class NoticeAddActivity extends WcfActivity {

    @BindView(R.id.edit_title_et)
    EditText title_et;
    @BindView(R.id.edit_content_et)
    EditText content_et;
    @BindView(R.id.edit_selected_num)
    TextView selected_num;
    @BindView(R.id.notice_add_mult)
    MultiPictureView add_mult;

    /**
     * Bottom sheet for choosing camera or album, opened both by the add icon and by the add cell
     * of add_mult.
     */
    private MyDialog typeDialog;
    // 选中的接收人 id
    private final Set<String> selected = new LinkedHashSet<>();
    /**
     * Null until the teacher reply of the current chooser request has been parsed.
     */
    private List<Contact> teachers;
    /**
     * Null until the student reply of the current chooser request has been parsed.
     */
    private List<Contact> students;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_add);
        toolbar.setTitle(R.string.notice_add).setTypeface(Variables.typeface);
        toolbar.addMenuText(1, R.string.notice_send).setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                send();
            }
        });
        showSelected();
        initMult();
        initTypeDialog();
    }

    // 选接收人: 每次取一遍两个通讯录, 都到了再弹出勾选框
    @OnClick(R.id.edit_contacts_chooes)
    void setchooes() {
        // Cleared first so onResponse waits for two fresh replies instead of combining one with an
        // older list.
        teachers = null;
        students = null;
        // The progress dialog stays up until both replies succeed or either one fails.
        showProgressDialog("");
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.get_tea = new GetTeaReq();
        // Both requests are enqueued together, and their replies reach onResponse in either order.
        RetrofitGenerator.getApiService().get_contacts_tea(env).enqueue(this);
        env = new ReqEnv();
        env.body = new ReqBody();
        env.body.get_stu = new GetStuReq();
        RetrofitGenerator.getApiService().get_contacts_stu(env).enqueue(this);
    }

    @OnClick(R.id.edit_news_add_icon)
    void setadd_icon() {
        typeDialog.showAtBottom();
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        // A reply without a body is handled like a transport failure.
        ResBody body = response.body() == null ? null : response.body().body;
        if (body == null) {
            onFailure(call, null);
            return;
        }
        // The teacher reply carries its text in get_contacts_teaResult and the student reply in
        // result. The value is null when neither response field is set.
        String result = body.get_contacts_teaRes != null ? body.get_contacts_teaRes.get_contacts_teaResult
                : body.get_contacts_stuRes != null ? body.get_contacts_stuRes.result : null;
        if (!StringJudge.isSuccess(gson, result)) {
            dismissProgressDialog();
            // A null result shows the generic failure text, and otherwise the server's error code
            // is shown.
            toastShow(result == null ? getString(R.string.fail_do_not) : JsonParser.getErrorCode(result));
            return;
        }
        // Both replies have the same shape, a contacts array read into Contact objects.
        List<Contact> contacts = gson.fromJson(gson.fromJson(result, JsonObject.class).get("contacts"),
                new TypeToken<List<Contact>>() {}.getType());
        if (body.get_contacts_teaRes != null) {
            teachers = contacts;
        } else {
            students = contacts;
        }
        // For example, if the student reply comes first, teachers is still null and nothing opens.
        // The teacher reply then completes the pair and shows the chooser.
        if (teachers != null && students != null) {
            dismissProgressDialog();
            showContacts();
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Either call failing closes the progress dialog. A reply that still arrives later cannot
        // open the chooser, because the failed list stays null.
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    private void showContacts() {
        // Teachers come first and students after, so any index below teachers.size() is a teacher.
        final List<Contact> all = new ArrayList<>(teachers);
        all.addAll(students);
        String[] names = new String[all.size()];
        boolean[] checked = new boolean[all.size()];
        for (int i = 0; i < all.size(); i++) {
            // With 3 teachers and 2 students there are 5 rows, and rows 3 and 4 are labelled
            // through notice_student.
            names[i] = i < teachers.size() ? all.get(i).getName() : getString(R.string.notice_student, all.get(i).getName());
            // Ticks are restored by id from selected, so earlier choices survive reopening the
            // chooser.
            checked[i] = selected.contains(all.get(i).getId());
        }
        new AlertDialog.Builder(mActivity).setTitle(R.string.notice_receivers)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // selected is a set, so an id appearing in both lists is stored and
                            // counted once.
                            selected.add(all.get(which).getId());
                        } else {
                            selected.remove(all.get(which).getId());
                        }
                        // The count label is updated on every tick and untick.
                        showSelected();
                    }
                })
                .setPositiveButton(R.string.notice_ok, null).show();
    }

    private void showSelected() {
        selected_num.setText(getString(R.string.notice_selected, selected.size()));
    }

    private void send() {
        // Input is trimmed, so a title of only spaces counts as empty.
        String title = title_et.getText().toString().trim();
        if (StringJudge.isEmpty(title)) {
            toastShow("请输入标题");
            return;
        }
        String content = content_et.getText().toString().trim();
        if (StringJudge.isEmpty(content)) {
            toastShow("请输入内容");
            return;
        }
        // 4, 5 两位在发送时由 extraRunnable 填入图片的 zip 名和 zip
        Object[] params = new Object[]{Variables.userInfo.getSession_key(), title, content,
                StringUtils.stringToGetParamsXml(new ArrayList<>(selected)), "", ""};
        // onSuccess does not check the task name, since add_notice is the only WCF task this
        // screen runs.
        ExtraRunTask task = new ExtraRunTask(new ParamsTask(params, "add_notice", "add_notice"));
        // Without the runnable, the zip name and zip would be sent as the empty strings set above.
        task.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(task);
    }

    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            List<Photo> photos = new ArrayList<>();
            // n starts at 0 and is incremented before use, so numbering starts at 1.
            int n = 0;
            for (String path : add_mult.getList()) {
                Photo photo = new Photo();
                n += 1;
                // The time in milliseconds is joined with the running number, so pictures named in
                // the same millisecond still differ. For example, time 1000 and three pictures
                // give 10001.jpg, 10002.jpg and 10003.jpg.
                photo.setFileName(System.currentTimeMillis() + String.valueOf(n) + ".jpg");
                photo.setPath(path);
                photos.add(photo);
            }
            // Index 4 takes the zip name and index 5 the Base64 zip. With no pictures, both
            // helpers receive an empty list.
            params[4] = Base64Utils.getZipTitleNotice(photos);
            params[5] = Base64Utils.filesToZipBase64Notice(photos);
            return params;
        }
    };

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        if (!isActivity()) return false;
        dismissProgressDialog();
        if (StringJudge.isSuccess(gson, result)) {
            toastShow("发送成功");
            // RESULT_OK makes NoticeActivity reload its list.
            setResult(RESULT_OK);
            onPageBack();
        } else {
            // The screen stays open with the entered text, so the user can send again.
            toastShow(JsonParser.getErrorCode(result));
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The camera path is read from FileCamera.photo_camera rather than from the result
            // intent, and nothing is added while it is null.
            if (requestCode == 1003 && FileCamera.photo_camera != null) {
                add_mult.addItem(FileCamera.photo_camera);
            } else if (requestCode == 1004) {
                // For an album result, Photo objects arrive under album_tag, and null entries are
                // skipped.
                List<Photo> photos = data.getParcelableArrayListExtra("album_tag");
                if (photos != null) {
                    for (Photo photo : photos) {
                        if (photo != null) add_mult.addItem(photo.getPath());
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initMult() {
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View view) {
                typeDialog.showAtBottom();
            }
        });
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View view, int position) {
                add_mult.removeItem(position, true);
            }
        });
        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position, ArrayList<String> list) {
                // Opens SingePicShowActivity with the tapped picture's path under album_singe_uri.
                Intent intent = new Intent(mActivity, SingePicShowActivity.class);
                intent.putExtra("album_singe_uri", list.get(position));
                startActivity(intent);
            }
        });
    }

    private void initTypeDialog() {
        typeDialog = new MyDialog(mActivity, R.layout.dialog_getpic_type_popup,
                new int[]{R.id.take_photo, R.id.album, R.id.cancle},
                new int[]{R.id.take_photo, R.id.album, R.id.cancle});
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                switch (v.getId()) {
                    case R.id.take_photo:
                        // 权限通过后 PermissionGen 调用 requestCode 相同的 @PermissionSuccess 方法
                        PermissionTools.tryCameraPerm(mActivity);
                        break;
                    case R.id.album:
                        PermissionTools.tryWRPerm(mActivity);
                        break;
                }
                // Every button, cancel included, closes the sheet.
                dialog.dismiss();
            }
        });
    }

    /**
     * PermissionGen reaches this through its annotation, and the picture comes back in
     * onActivityResult as request 1003.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        startActivityForResult(new FileCamera(mActivity).takeCamera(), 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // The chosen pictures come back in onActivityResult as request 1004.
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("single", false);
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the grant result on lets PermissionGen run the matching @PermissionSuccess or
        // @PermissionFail method. Without it neither takePhoto nor photoAlbum would be called.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
