/*
 * Lets the user write or edit a remark for one student and one report item, attach photos and
 * submit it. onCreate reads the intent extras into fields, with the "type" flag choosing edit or
 * new, and the toolbar's menu item calls addContent, which posts a StuReportAddReq. Photos from
 * the camera or the album are turned into base64 strings by MyAsyncTask and uploaded one request
 * each through saveImg. The returned image names are collected in img_list and sent with the next
 * submit. Both kinds of request share onResponse, which tells them apart by which result field of
 * the body is set.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.SaveImgReq;
import com.selvabex.app.net.stuReport.StuReportAddReq;
import com.selvabex.app.stuReport.bean.ContentBean;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ZoomImage;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.app.album.Photo;
import com.selvabex.final_tag.permission.PermissionFail;
import com.selvabex.final_tag.permission.PermissionGen;
import com.selvabex.final_tag.permission.PermissionSuccess;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportTeaVoteAddActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = "StuReportTeaVoteAddActivity";

    /**
     * True when editing an existing entry; it picks the id source and whether the result intent
     * carries data back.
     */
    private boolean is_reset = false;
    private TermBean termBean;
    private ContentBean bean;
    private MyAsyncTask mtask;
    private String menu_id, stu_id, menu_name;
    /**
     * Position of the edited entry in the caller's list, returned unchanged in the result intent.
     */
    private int index;
    /**
     * Uploads still waiting for an answer: MyAsyncTask sets it to the number of converted paths
     * and onResponse lowers it.
     */
    private int num = 0;
    /**
     * Filled on the background thread and read in onPostExecute; it is cleared at the start of
     * each conversion.
     */
    private List<String> base64_list = new ArrayList<>();
    /**
     * Server image names, joined with commas into the submit request; nothing here clears it, so
     * every upload since the screen opened is sent.
     */
    private List<String> img_list = new ArrayList<>();
    @BindView(R.id.public_type_long_txt_edit_value)
    EditText editView;
    @BindView(R.id.public_type_txt_edit_value)
    EditText txt_edit;
    @BindView(R.id.public_type_txt_edit_key)
    TextView txt_title;

    private String id;
    /**
     * Term loaded from local storage and replaced by result 1101; addContent does not send while
     * it is null.
     */
    private TermBean selcet_termbean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_tea_vote_tall);
        selcet_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
        // initView runs before getData, so for a new entry the menu-specific hint set in getData
        // replaces the generic one.
        initView();
        getData();
        // Comes after getData because the title uses menu_name.
        initSQToolbar();
    }

    private void getData() {
        Intent intent = getIntent();
        is_reset = intent.getBooleanExtra("type", false);
        menu_id = intent.getStringExtra("id");
        stu_id = intent.getStringExtra("class_id");
        menu_name = intent.getStringExtra("title");
        termBean = intent.getParcelableExtra("date");

        if (is_reset) {
            // Edit mode expects a ContentBean in the "data" extra; its list id and content fill id
            // and the text box.
            bean = intent.getParcelableExtra("data");
            index = intent.getIntExtra("index", 0);
            id = bean.getListid();
            editView.setText(bean.getListcontent());

        } else {
            // A new entry is sent with id 0.
            id = "0";
            editView.setText("");
            editView.setHint(StringUtils.getTextJoint("点击添加%1$s的老师寄语!", menu_name));
        }
    }

    public void initSQToolbar() {
        toolbar.setTitle(menu_name);
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                closeKeyWord();
                // Each tap sends a fresh request.
                addContent();
            }
        });
    }

    private void initView() {
        txt_title.setText("标题");
        txt_edit.setHint("请输入评语标题");
        editView.setHint("点击输入内容");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    // The camera result is read from the path kept in FileCamera.photo_camera, not
                    // from the returned intent.
                    mtask.execute(FileCamera.photo_camera);
                    break;
                case 1004:
                    ArrayList<Photo> photo_list = data.getParcelableArrayListExtra("album_tag");
                    // A missing or empty album result does nothing; null photos are skipped below
                    // so only real paths reach the task.
                    if (photo_list == null) return;
                    if (photo_list.size() == 0) return;
                    Logger.e(photo_list.get(0).getPath());
                    List<String> path_list = new ArrayList<>();
                    for (Photo photo : photo_list) {
                        if (photo == null) continue;
                        path_list.add(photo.getPath());
                    }
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    mtask.execute(StringUtils.arraysToList(path_list));

                    break;
                case 1101:
                    selcet_termbean = data.getParcelableExtra("data");
                    break;
            }
        }
    }

    public void addContent() {
        String edit = editView.getText().toString().trim();
        if (StringJudge.isEmpty(edit)) edit = "";
        if (selcet_termbean == null) return;

        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        StuReportAddReq addReq = new StuReportAddReq();
        // The ids arrive as strings and are converted to int; the term id comes from the "date"
        // extra, while selcet_termbean only decides whether the request is sent.
        addReq.setId(ConvertObjtect.getInstance().getInt(id));
        addReq.setStu_id(ConvertObjtect.getInstance().getInt(stu_id));
        addReq.setTermid(ConvertObjtect.getInstance().getInt(termBean.getId()));
        addReq.setContentid(menu_id);
        addReq.setTitle(Base.user.getName() + "老师的评语");
        addReq.setContent(StringUtils.stringToUpJson(edit));
        // For example, img_list holding "a.jpg" and "b.jpg" is sent as "a.jpg,b.jpg".
        addReq.setImagefile(StringUtils.arraysToString(img_list, ","));

        reqBody.stuReportAddReq = addReq;
        reqEnv.body = reqBody;

        Call<ResEnv> call = RetrofitGenerator.getApiService().stu_report_add(reqEnv);
        // Sent asynchronously with this activity as the callback; the dialog shown next is closed
        // in onResponse or onFailure.
        call.enqueue(this);
        Logger.e(reqEnv.toString());
        showProgressDialog("");
    }

    private void saveImg(String image_base64) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        SaveImgReq imgReq = new SaveImgReq();
        imgReq.setImage_file(image_base64);
        imgReq.setFileext("jpg");
        reqBody.saveImgReq = imgReq;
        reqEnv.body = reqBody;

        // No dialog is opened here because the caller of MyAsyncTask already showed one for the
        // whole batch.
        Call<ResEnv> call = RetrofitGenerator.getApiService().save_img(reqEnv);
        call.enqueue(this);
        Logger.e(reqEnv.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Answers arriving after this screen is no longer on top are ignored.
        if (!isActivity()) return;
        ResEnv resEnv = response.body();
        // The tag is the last "/"-separated piece of the request headers text and is used only in
        // log lines.
        List<String> tag_list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String tag = tag_list.get(tag_list.size() - 1);
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            if (resBody.stuReportAddRes != null) {
                dismissProgressDialog();
                String json = resBody.stuReportAddRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", tag, json));
                StuReportRes stuReportRes = gson.fromJson(json, StuReportRes.class);
                // On success the caller gets RESULT_OK; only in edit mode does the intent carry
                // the new content and index so the caller can update that row.
                if (stuReportRes.getResult().equalsIgnoreCase("true")) {
                    toast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra("content", editView.getText().toString().trim());
                    intent.putExtra("index", index);
                    if (is_reset) setResult(RESULT_OK, intent);
                    else setResult(RESULT_OK);
                    finish();
                } else toastShow(JsonParser.getErrorCode(json));
            }
            // Each uploaded photo's name is kept for the remark; the dialog stays until the last
            // of the num uploads has answered.
            if (resBody.saveImgRes != null) {
                BaseRes imgRes = gson.fromJson(resBody.saveImgRes.result, BaseRes.class);
                // A failed upload shows its error code but still counts toward num.
                if (imgRes.getResult().equalsIgnoreCase("true")) img_list.add(imgRes.getImg());
                else toastShow(imgRes.getError_code());
                // Three photos set num to 3; the answers lower it 3 to 2 to 1, and the third
                // answer sees 1 and closes the dialog.
                if (num == 1) dismissProgressDialog();
                else --num;
            }
        } else {
            // A missing body logs the error body and shows the HTTP code.
            dismissProgressDialog();
            try {
                String error = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s",
                        tag, response.code(), error));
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
        Logger.e("onFailure  :" + call.request().headers().toString());
        // A network failure closes the dialog at once, even while other uploads are still pending.
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Uses TAG to check that this activity is the one on top.
        return AppLess.isTopActivy(TAG);
    }

    /**
     * PermissionGen calls this when the permission request with code 1003 is granted; the photo
     * comes back in onActivityResult under the same code.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        startActivityForResult(new FileCamera(mActivity).takeCamera(), 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // Opens the album for multiple choice starting at index 0; the picked photos return as
        // "album_tag" under code 1004.
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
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
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result is what lets PermissionGen run the annotated success and fail
        // methods.
        PermissionGen.onRequestPermissionsResult(
                this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen cancels a running conversion. onPostExecute then does not run, so no
        // uploads start.
        if (mtask != null)
            if (mtask.getStatus() == AsyncTask.Status.RUNNING) mtask.cancel(true);
    }


    /**
     * 异步将图片转为base64并上传
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... paths)
        {
            // A task cancelled before it starts converts nothing, and onPostExecute does not run
            // for it.
            if (isCancelled()) return null;
            List<String> path_list = Arrays.asList(paths);
            base64_list.clear();
            // num is reset and counted here on the background thread, before any upload of this
            // batch starts.
            num = 0;
            for (String str : path_list) {
                // One base64 string per path, in the order given.
                base64_list.add(ZoomImage.fileToBase64Str(str));
                num++;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // With nothing converted, a message is shown and no request is sent.
            if (StringJudge.isEmpty(base64_list)) toastShow("没有数据");
            for (String base64 : base64_list) {
                // Each string becomes its own save_img request, and its answer reaches onResponse
                // separately.
                saveImg(base64);
            }

        }

    }

}
