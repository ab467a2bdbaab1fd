/*
 * Screen for adding one student report entry. It reads a MenuBean and a term from the launching
 * intent and splits the bean's contenttype on underscores to decide which title, content and image
 * rows StuReportAddAdapter shows. The toolbar's submit button sends these rows in a stu_report_add
 * request. Photos from the camera or album come back through onActivityResult, are Base64-encoded
 * in MyAsyncTask off the main thread, and each is uploaded with its own save_img call. Both kinds
 * of request report to this activity's onResponse, which tells them apart by which result field of
 * the body is set.
 */
package com.selvabex.app.stuReport;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.SaveImgReq;
import com.selvabex.app.net.stuReport.StuReportAddReq;
import com.selvabex.app.stuReport.adapter.StuReportAddAdapter;
import com.selvabex.app.stuReport.bean.MenuBean;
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
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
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

public class StuReportAddActivity extends BaseActivity implements Callback<ResEnv> {

    private static final String TAG = StuReportAddActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private String menu_id;
    private MenuBean bean;
    /**
     * Term loaded from GreenDao storage and replaced by a 1101 result; addContent only checks it
     * for null and takes the request's term id from termBean instead.
     */
    private TermBean selcet_termbean;
    private StuReportAddAdapter adapter;
    private List<KeyValue> keyValueList = new ArrayList<>();
    private TermBean termBean;
    private MyAsyncTask mtask;
    /**
     * Base64 strings of the current photo batch, filled by MyAsyncTask on a background thread and
     * read in onPostExecute on the main thread.
     */
    private List<String> base64_list;
    /**
     * Image row reported by the adapter's addMulti callback, with position_index as its adapter
     * position; every successful upload appends to its list value, so it must be set before a
     * save_img reply arrives.
     */
    private KeyValue multi_bean;
    private int position_index;
    /**
     * Uploads still counted as pending: set to the batch size by doInBackground and lowered by
     * each save_img reply.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler);
        selcet_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
        this.base64_list = new ArrayList<>();
        // The adapter is built before getData runs because getData hands it the row list and would
        // otherwise hit a null adapter.
        initRecycler();
        getData();
        initSQToolbar();
    }

    private void getData() {
        Intent intent = getIntent();
        this.menu_id = intent.getStringExtra("id");
        this.bean = intent.getParcelableExtra("data");
        this.termBean = intent.getParcelableExtra("date");
        // The first part of contenttype picks the rows; the second part, if any, is either a
        // picture limit or the word title. For example "images_3" gives addType images and count
        // 3, while "images" alone falls back to 9.
        List<String> strings = StringUtils.getListToString(bean.getContenttype(), "_");
        String addType = strings.get(0);
        int count;
        if (strings.size() == 1) {
            count = 9;
        } else {
            count = ConvertObjtect.getInstance().getInt(strings.get(1));
        }

        keyValueList.clear();

        // An addType other than these three cases adds no rows, leaving the adapter with an empty
        // list.
        switch (addType) {
            case "images":
                //如果只是一个图片上传 不管注入看状态 直接注入图片控制即可
                KeyValue keyValue = new KeyValue(101);
                keyValue.setType("images");
                // Only this case uses count; the single and list cases always allow 9 pictures.
                keyValue.setRes_image(count);

                keyValue.setName(bean.getContentname());

                keyValueList.add(keyValue);
                break;
            case "single":
                //首先注入内容控制
                if (strings.size() != 1) {
                    if (strings.get(1).equalsIgnoreCase("title")) {
                        //首先判断是否需要只能标题
                        KeyValue keyValue_title = new KeyValue(107);
                        keyValue_title.setType("title");
                        keyValue_title.setName("标题");
                        keyValue_title.setKey("请填写标题");
                        keyValue_title.setValue("");
                        keyValueList.add(keyValue_title);
                    }
                }

                KeyValue keyValue_single = new KeyValue(103);
                keyValue_single.setType("content");
                keyValue_single.setName(bean.getContentname());
                keyValue_single.setKey("请填写内容");
                keyValue_single.setValue("");
                keyValueList.add(keyValue_single);

                //注入图片控制
                KeyValue keyValue_image0 = new KeyValue(101);
                keyValue_image0.setType("images");
                keyValue_image0.setRes_image(9);
                keyValue_image0.setName(bean.getContentname());
                keyValueList.add(keyValue_image0);
                break;
            // The list case builds the same rows as the single case.
            case "list":
                if (strings.size() != 1) {
                    if (strings.get(1).equalsIgnoreCase("title")) {
                        //首先判断是否需要只能标题
                        KeyValue keyValue_title = new KeyValue(107);
                        keyValue_title.setType("title");
                        keyValue_title.setName("标题");
                        keyValue_title.setKey("请填写标题");
                        keyValue_title.setValue("");
                        keyValueList.add(keyValue_title);
                    }
                }

                //注入内容控制
                KeyValue keyValue_list_content = new KeyValue(103);

                keyValue_list_content.setType("content");
                keyValue_list_content.setName(bean.getContentname());
                keyValue_list_content.setKey("请填写内容");
                keyValue_list_content.setValue("");
                keyValueList.add(keyValue_list_content);

                //注入图片控制
                KeyValue keyValue_image1 = new KeyValue(101);
                keyValue_image1.setType("images");
                keyValue_image1.setRes_image(9);
                keyValue_image1.setName(bean.getContentname());
                keyValueList.add(keyValue_image1);
                break;
        }

        adapter.setDataList(keyValueList);
        adapter.setLoadState(3);
    }

    public void initSQToolbar() {
        toolbar.setTitle("添加编辑");
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                closeKeyWord();
                addContent();
            }
        });
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.public_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new StuReportAddAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setSealChoice(new StuReportAddAdapter.SealChoice() {
            @Override
            public void addMulti(KeyValue bean, int index) {
                position_index = index;
                multi_bean = bean;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or album screen, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    // The camera case encodes the single path held in FileCamera.photo_camera.
                    mtask.execute(FileCamera.photo_camera);
                    break;
                case 1004:
                    ArrayList<Photo> album = data.getParcelableArrayListExtra("album_tag");
                    // No selection, or an empty one, starts no task and shows no dialog; null
                    // entries inside the list are skipped below.
                    if (album == null) return;
                    if (album.size() == 0) return;
                    Logger.e(album.get(0).getPath());

                    List<String> paths = new ArrayList<>();
                    for (Photo photo : album) {
                        if (photo == null)
                            continue;
                        paths.add(photo.getPath());
                    }

                    showProgressDialog("");
                    mtask = new MyAsyncTask();
                    mtask.execute(StringUtils.arraysToList(paths));
                    break;
                case 1101:
                    // This only swaps the stored term and starts no request.
                    selcet_termbean = data.getParcelableExtra("data");
                    break;
            }
        }
    }

    public void addContent() {
        // The title defaults to the menu's content name and is replaced only when a title row
        // exists.
        String title = bean.getContentname();
        String content = "";
        List<String> imags = new ArrayList<>();

        List<KeyValue> lists = adapter.getDataList();

        // Rows are checked in order, so an empty title stops submission before an empty content is
        // reported. If several image rows existed, the last one's list would win.
        for (KeyValue keyValue : lists) {
            switch (keyValue.getType()) {
                case "images":
                    imags = keyValue.getListValue();
                    break;
                case "title":
                    if (StringJudge.isEmpty(keyValue.getValue())) {
                        toast("标题为必填项");
                        return;
                    }
                    title = keyValue.getValue();
                    break;
                case "content":
                    if (StringJudge.isEmpty(keyValue.getValue())) {
                        toast("内容为必填项");
                        return;
                    }
                    content = keyValue.getValue();
                    break;
            }
        }

        List<String> contenttype = StringUtils.getListToString(bean.getContenttype(), "_");

        //类型带参数时图片为必填项
        if (contenttype.size() != 1 && StringJudge.isEmpty(StringUtils.arraysToString(imags, ","))) {
            toast("图片为必填项");
            return;
        }

        // Without a stored term, submission stops silently with no toast.
        if (selcet_termbean == null) {
            return;
        }

        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        StuReportAddReq req = new StuReportAddReq();
        // The term id comes from the intent's termBean, and both ids are converted to int through
        // ConvertObjtect.
        req.setTermid(ConvertObjtect.getInstance().getInt(termBean.getId()));
        req.setStu_id(ConvertObjtect.getInstance().getInt(Base.user.getIdU()));
        req.setId(0);
        req.setContentid(bean.getContentid());

        req.setTitle(title);

        req.setContent(StringUtils.stringToUpJson(content));

        // Uploaded image names are joined with commas into one string.
        req.setImagefile(StringUtils.arraysToString(imags, ","));

        body.stuReportAddReq = req;
        env.body = body;
        RetrofitGenerator.getApiService()
                .stu_report_add(env)
                .enqueue(this);

        Logger.e(env.toString());
    }

    /**
     * Sends one Base64 image as a jpg. The reply reaches onResponse, whose saveImgRes branch
     * appends the returned image to multi_bean.
     */
    private void saveImg(String image_file) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        SaveImgReq req = new SaveImgReq();
        req.setImage_file(image_file);
        req.setFileext("jpg");
        body.saveImgReq = req;
        env.body = body;
        RetrofitGenerator.getApiService()
                .save_img(env)
                .enqueue(this);
        Logger.e(env.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies are dropped when this screen is no longer the top activity, so no toast or
        // adapter update runs for a screen that is not showing.
        if (!isActivity()) {
            return;
        }
        ResEnv env = response.body();

        // The last slash-separated part of the request headers' text is used only as a label in
        // the log lines below.
        List<String> headers = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String apiName = headers.get(headers.size() - 1);

        // Retrofit leaves the body null for an unsuccessful HTTP status; that case is handled in
        // the else branch through the error body.
        if (env != null) {
            ResBody body = env.body;

            //具体接口写在这里
            if (body.stuReportAddRes != null) {
                String value = body.stuReportAddRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", apiName, value));
                StuReportRes res = gson.fromJson(value, StuReportRes.class);
                if (res.getResult().equalsIgnoreCase("true")) {
                    toast("添加成功");
                    setResult(Activity.RESULT_OK);
                    // RESULT_OK tells the launching screen that a report was added before this one
                    // closes.
                    finish();
                } else {
                    toastShow(JsonParser.getErrorCode(value));
                }
            }

            if (body.saveImgRes != null) {
                String value = body.saveImgRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", apiName, value));
                BaseRes res = gson.fromJson(value, BaseRes.class);
                if (res.getResult().equalsIgnoreCase("true")) {
                    // A successful upload adds the server's image name to the chosen row and
                    // redraws only that row, passing the row as the change payload.
                    multi_bean.getListValue().add(res.getImg());
                    adapter.notifyItemChanged(position_index, multi_bean);
                } else {
                    toastShow(res.getError_code());
                }
                // Counts down to the last reply. With three photos num starts at 3, the first two
                // replies lower it to 2 and then 1, and the third sees 1 and closes the dialog. A
                // failed upload still counts.
                if (num == 1)
                    dismissProgressDialog();
                else
                    --num;
            }
        } else {
            //httpcode错误
            dismissProgressDialog();
            // Reading the error body can throw IOException, which is only logged; the HTTP code
            // toast below is still shown.
            try {
                String value = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", apiName, response.code(), value));
            } catch (IOException e) {
                Logger.e(TAG, "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        Logger.e("onFailure  :" + call.request().headers().toString());
        // A transport failure closes the progress dialog at once, even if other uploads of the
        // batch are still pending.
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // AppLess compares this class's simple name with the top activity.
        return AppLess.isTopActivy(TAG);
    }

    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(mActivity);
        Intent intent = fileCamera.takeCamera();
        startActivityForResult(intent, 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passes the grant result to PermissionGen, which calls the PermissionSuccess or
        // PermissionFail method tagged with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 开启异步任务
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // A task cancelled before it starts returns at once; isCancelled is checked only here,
            // so cancelling during the loop does not stop the encoding.
            if (isCancelled())
                return null;

            List<String> list = Arrays.asList(params);
            // The shared list and counter are reset for each batch, so a new batch replaces any
            // earlier one, and num ends equal to the number of paths given.
            base64_list.clear();
            num = 0;
            for (String s : list) {
                base64_list.add(ZoomImage.fileToBase64Str(s));
                ++num;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty batch only shows a toast, and the loop below then sends nothing.
            if (StringJudge.isEmpty(base64_list)) {
                toastShow("没有数据");
            }

            // Runs on the main thread after encoding and fires one save_img call per image without
            // waiting for the previous reply.
            for (String s : base64_list) {
                saveImg(s);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so closing the screen mid-encoding sends no
        // uploads. Leaving it for a while lets the encoding finish and the uploads go out.
        if (mtask != null)
            if (mtask.getStatus() == AsyncTask.Status.RUNNING)
                mtask.cancel(true);
    }
}
