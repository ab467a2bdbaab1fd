/*
 * Shows one class's patrol record for a chosen date: patrol teacher, place, type and time, the
 * teacher list with each teacher's state, pictures already uploaded that can be deleted, and a
 * picker for new pictures from camera or album. Data arrives through the starting Intent, is shown
 * at once, and is then refreshed by a Retrofit patrol_detail call. Both that response and the
 * delete-picture response land in onResponse. The toolbar's 完成 menu packs the adapter rows into a
 * WCF patrol_set_state task, and an ExtraRunTask runnable adds zipped Base64 picture data before
 * it is sent. onSuccess then returns the row index and the first teacher as the activity result.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolDelPicReq;
import com.selvabex.app.net.patrol.PatrolDetailReq;
import com.selvabex.app.patrol.adapter.PatrolTeasAdapter;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.dialog.ConfirmAlbumWindow;
import com.selvabex.final_tag.dialog.ConfirmContentWindow;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.final_tag.permission.PermissionFail;
import com.selvabex.final_tag.permission.PermissionGen;
import com.selvabex.final_tag.permission.PermissionSuccess;
import com.selvabex.final_tag.permission.PermissionTools;
import com.selvabex.final_tag.recycerview.FullyLinearLayoutManager;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also the Retrofit callback for both the detail and the delete-picture calls, so onResponse tells
 * them apart by which field of the response body is set.
 */
public class PatrolDetailActivity extends WcfActivity implements Callback<ResEnv> {
    /**
     * New pictures picked here; only local until saving, when extraRunnable zips every URI in its
     * list.
     */
    @BindView(R.id.patrol_redact_multi)
    MultiPictureView multi;
    @BindView(R.id.patrol_detail_one)
    TextView one;
    @BindView(R.id.patrol_detail_two)
    TextView two;
    @BindView(R.id.patrol_detail_three)
    TextView three;
    @BindView(R.id.patrol_detail_four)
    TextView four;
    /**
     * Pictures already on the server; deleting one asks for confirmation and then calls the delete
     * API.
     */
    @BindView(R.id.redact_del_multi)
    MultiPictureView multi_del;
    /**
     * Panel around multi_del; it is hidden whenever there are no uploaded pictures to show.
     */
    @BindView(R.id.redact_del_image_layout)
    RelativeLayout del_layout;
    private ConfirmAlbumWindow album_select;//选择拍照或者相册的类
    private ClassGrade bean;//数据
    private DateBean dateBean;//传递的时间数据
    private RecyclerView recyclerView;
    private PatrolTeasAdapter adapter;
    /**
     * Grade name from the Intent, shown before the class name in the place label.
     */
    private String grade_name;
    private int adapter_index;//adapter位置
    private ConfirmContentWindow confirmContentWindow;
    private int index_del_pic;//跳出框传递的参数，要删除的图片小标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_detail);
        // initRecycler must come before getData, which fills the adapter, and getData before
        // initView, which reads bean, grade_name and dateBean.
        initRecycler();
        getData();
        initView();
        initTypeDialog();
        initContentDialog();
        initAbsListView();
    }

    private void initContentDialog(){
        confirmContentWindow=new ConfirmContentWindow(mActivity);
        confirmContentWindow.setTitle_s("删除提示","是否确定删除此图片"
                ,mActivity.getString(R.string.ok));
        confirmContentWindow.setOnPopClickListenner(new ConfirmContentWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.pop_dialog_ok:
                        // Deletes the picture whose position the multi_del delete callback stored,
                        // under the record's patrol id.
                        delPic(index_del_pic,bean.getPatrol_id());
                        break;
                }
            }
        });
    }

    private void getData(){
        Intent intent=getIntent();
        // Precondition: the caller must supply object_tag and title_tag, because bean and dateBean
        // are read without null checks here, in initView and when saving.
        bean=intent.getParcelableExtra("object_tag");
        dateBean=intent.getParcelableExtra("title_tag");
        grade_name=intent.getStringExtra("name_tag");
        // Defaults to 0 when absent; it is only sent back in the result Intent after a successful
        // save.
        adapter_index=intent.getIntExtra("index",0);
        initSQToolbar(bean.getClassname());
        //显示已上传的图片
        if (bean.getPatrol_state().equals("未巡查")){
            del_layout.setVisibility(View.GONE);
        }else {
            List<String> list=bean.getPatrol_image();
            if (StringJudge.isEmpty(list)){
                del_layout.setVisibility(View.GONE);
            }else {
                del_layout.setVisibility(View.VISIBLE);
                multi_del.setList(list);
            }
        }
        //显示列表
        adapter.setDataList(bean.getTeacherlist());
        // Load state 2 is set after each list fill, here and again in onResponse.
        adapter.setLoadState(2);
        //网络请求，获取准确数据
        getDetail(bean);
    }

    private void initSQToolbar(String title){
        toolbar.setTitle(title);
        toolbar.addMenuText(1,"完成");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                // closeKeyWord runs before setRoom reads the adapter rows.
                closeKeyWord();
                setRoom(bean);
            }
        });
    }
    public void initRecycler(){
        recyclerView=findViewById(R.id.redact_tea_list);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        adapter=new PatrolTeasAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initView(){
        // The first label shows the logged-in user; a successful detail response replaces it with
        // the record's patrol user.
        one.setText(HtmlTools.getHtmlString("巡查老师:",Base.user.getName()));
        three.setText(HtmlTools.getHtmlString("巡查类型:","办公巡查"));
        two.setText(HtmlTools.getHtmlString("巡查地点:",
                StringUtils.getTextJoint("%1$s(%2$s)",grade_name,bean.getClassname())));
        four.setText(HtmlTools.getHtmlString("巡查时间:",dateBean.getName()));
    }

    //选择拍照或相册
    private void initTypeDialog(){
        album_select=new ConfirmAlbumWindow(mActivity);
        album_select.setOne_select(getResources().getString(R.string.take_photo));
        album_select.setTwo_select(getResources().getString(R.string.album));
        album_select.setName(getResources().getString(R.string.upload_type));
        album_select.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.popu_select_one:
                        // Each choice only requests a permission; the outcome reaches the
                        // @PermissionSuccess and @PermissionFail methods below through
                        // onRequestPermissionsResult.
                        PermissionTools.tryCameraPerm(mActivity);
                        break;
                    case R.id.popu_select_two:
                        PermissionTools.tryWRPerm(mActivity);
                        break;
                }
            }
        });
    }

    private void initAbsListView() {
        multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View v) {
                album_select.showAtBottom();
            }

        });
        multi.setClickable(false);
        multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View v, int position) {
                // Unsent pictures are removed locally only, with no server call and no
                // confirmation.
                multi.removeItem(position,true);
            }
        });
        multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View v, int position, ArrayList<String> list) {
                // Opens the full-screen viewer with the whole list and the tapped position as the
                // start index.
                Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("album_singe_uri", list);
                bundle.putInt("index",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        multi_del.setClickable(false);
        multi_del.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View v, int position) {
                //弹出提示框，提示删除
                index_del_pic=position;
                confirmContentWindow.showAtCenter();
            }
        });
        multi_del.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View v, int position, ArrayList<String> list) {
                Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("album_singe_uri", list);
                bundle.putInt("index",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match takePhoto (1003) and photoAlbum (1004); a non-OK result or another
        // code goes straight to super.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 1003:
                    // The camera result carries no path here; it is read from the static
                    // FileCamera.photo_camera field.
                    addMult(FileCamera.photo_camera);
                    break;
                case 1004:
                    ArrayList<Photo> photoslist=data.getParcelableArrayListExtra("album_tag");
                    // A missing or empty album selection returns early, which also skips the super
                    // call at the end.
                    if (photoslist==null){
                        return;
                    }
                    if (photoslist.size()==0){
                        return;
                    }
                    setMultList(photoslist);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void addMult(String photo_uri){
        // A null path is ignored, so a missing camera path or photo path adds nothing.
        if (photo_uri==null){
            return;
        }
        multi.addItem(photo_uri);
    }
    public void setMultList(List<Photo> photolist){
        for (Photo photo:photolist){
            // Null entries are skipped; the rest are added in list order.
            if (photo==null){
                continue;
            }
            addMult(photo.getPath());
        }
    }
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto(){
        FileCamera fileCamera=new FileCamera(mActivity);
        startActivityForResult(fileCamera.takeCamera(),1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum(){
        Intent intent=new Intent(mActivity,AlbumOneActivity.class);
        Bundle bundle=new Bundle();
        // Starts the album screen with single set to false; its photo list comes back under code
        // 1004.
        bundle.putInt("index",0);
        bundle.putBoolean("single",false);
        intent.putExtras(bundle);
        startActivityForResult(intent,1004);
    }
    //授权失败
    @PermissionFail(requestCode = 1003)
    private void showCamere(){
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }
    @PermissionFail(requestCode = 1004)
    private void showTip1(){
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches by request code to this activity's annotated success or fail
        // methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 网路请求，获取班级老师及巡查状态
     * */
    private void getDetail(ClassGrade bean){
        ReqEnv reqEnv=new ReqEnv();
        ReqBody reqBody=new ReqBody();
        PatrolDetailReq req=new PatrolDetailReq();
        // Uses the date value from the Intent's DateBean; timeid 0 and type "room" are the same
        // values setRoom saves with.
        req.setDate(dateBean.getValue());
        // The class id is held as a string and sent as an int.
        req.setClassid(ConvertObjtect.getInstance().getInt(bean.getClassid()));
        req.setOfficetype(bean.getType());
        req.setType("room");
        req.setTimeid(0);
        reqBody.patrolDetailReq=req;
        reqEnv.body=reqBody;
        // onResponse or onFailure dismisses the progress dialog shown next.
        RetrofitGenerator.getApiService().patrol_detail(reqEnv).enqueue(this);
        showProgressDialog("");
        Logger.e(reqEnv.toString());
    }

    /**
     * 网络请求，删除图片
     * */
    private void delPic(int postion,String id){
        // Stores the position again so onResponse removes that same item once the server confirms.
        index_del_pic=postion;
        ReqEnv reqEnv=new ReqEnv();
        ReqBody reqBody=new ReqBody();
        PatrolDelPicReq req=new PatrolDelPicReq();
        req.setId(id);
        // The picture sent is the entry at that position in multi_del's current list.
        req.setImage(multi_del.getList().get(postion));
        reqBody.patrolDelPicReq=req;
        reqEnv.body=reqBody;
        RetrofitGenerator.getApiService().patrol_del_image(reqEnv).enqueue(this);
        showProgressDialog("");
    }

    //删除图片或者刷新网络请求响应
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Retrofit leaves body() null for error codes, so after this log and toast such a response
        // reaches the null-body branch below.
        if (response.code()==500){//返回错误代码
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        // Returns before dismissing the dialog or touching views if the activity is no longer
        // active.
        if (!isActivity()){
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv=response.body();
        if (resEnv!=null){
            ResBody body=resEnv.body;
            // Both responses share this callback; each branch runs only when its own field is set.
            if (body.patrolDelPicRes!=null){//删除图片响应
                String result=body.patrolDelPicRes.result;
                Logger.e(call.request().headers().toString()+result);
                // The result is a JSON string parsed into PatrolRes; success means its result
                // equals the literal string "true".
                PatrolRes res=gson.fromJson(result,PatrolRes.class);
                if (res.getResult().equals("true")){//接口成功
                    multi_del.removeItem(index_del_pic,true);
                   // The panel is hidden once the last uploaded picture has been removed.
                   if(StringJudge.isEmpty(multi_del.getList())){
                       del_layout.setVisibility(View.GONE);
                   }
                }else {//接口失败
                    toast(res.getError_code());
                }
            }
            if (body.patrolDetailRes!=null){//巡查详情响应
                String result=body.patrolDetailRes.result;
                Logger.e(call.request().headers().toString()+result);
                PatrolRes res=gson.fromJson(result,PatrolRes.class);
                if (res.getResult().equals("true")){//网路请求成功
                    if (StringJudge.isEmpty(res.getImages())){//设置图片
                        del_layout.setVisibility(View.GONE);
                    }else {
                        del_layout.setVisibility(View.VISIBLE);
                        multi_del.setList(res.getImages());
                    }
                    // The teacher label switches to the patrol user of the first record.
                    one.setText(HtmlTools.getHtmlString("巡查老师:",res.getRecord().get(0).getPatrol_user()));//显示巡查老师
                    adapter.setDataList(res.getRecord());
                    adapter.setLoadState(2);
                }
            }
        }else {
            Logger.e("zxx","evn: null");
        }
    }
   //网络请求失败
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()){
            return;
        }
        dismissProgressDialog();
        Logger.e(call.request().headers().toString());
        toast(getString(R.string.fail_do_not));
    }
    //保存班级老师和状态
    private void setRoom(ClassGrade bean){
        String session_key= Base.user.getSession_key();//必找传递
        ArrayList<String> list_id=new ArrayList<>();
        ArrayList<String> list_state=new ArrayList<>();
        ArrayList<String> list_content=new ArrayList<>();
        // Rows still in the not-patrolled state are skipped, so the three lists stay aligned by
        // index: id, state and content of each patrolled teacher.
        for (PatrolDetail detail:adapter.getDataList()){
            if (detail.getState().equals("未巡查")){//未巡查，跳过
                continue;
            }
            //添加数据
            String content=detail.getContent();
            if (content.equals("")){
                content="";
            }
            list_content.add(content);
            list_state.add(detail.getState());
            list_id.add(detail.getTeacherid());
        }
        //拼接id及巡查状态，巡查内容
        String teacherid= StringUtils.stringToGetParamsXml(list_id);
        String content= StringUtils.stringToGetParamsXml(list_content);
        String state= StringUtils.stringToGetParamsXml(list_state);

        String date=dateBean.getValue();//选择的时间
        String timeid="0";//节次
        String id= bean.getClassid();//班级id
        String type=bean.getType();//类型，班级办公
        String room_str="room";//保存内容的关键字

        // Empty placeholders that extraRunnable replaces before the task is sent.
        String image="";
        String image_file="";

        // Positions matter: extraRunnable overwrites indexes 9 and 10 with the image data, so
        // image and image_file must stay in those slots.
        Object[] params={session_key,date,timeid,id,type,room_str,teacherid,content,state,image,image_file};
        // The task name "patrol_set_state" is what onSuccess checks.
        ParamsTask task=new ParamsTask(params,"patrol_set_state","patrol_set_state");

        ExtraRunTask extraRunTask=new ExtraRunTask(task);
        // The runnable builds the picture data from multi when the task runs.
        extraRunTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }

    /**
     * 参数整理
     * url展示图片的数组需要重新编译，图片名称
     * */
    private ExtraRunTask.ExtraRunnable extraRunnable=new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            List<Photo> photolist=new ArrayList<>();
            int i=0;
            for (String uri:multi.getList()){
                Photo photo=new Photo();
                i++;
                // A 1-based counter follows the milliseconds so names differ within one loop; if
                // currentTimeMillis returned 5000, the second picture would be named 50002.jpg.
                String name=String.valueOf(System.currentTimeMillis())+String.valueOf(i);
                photo.setFileName(name+".jpg");
                photo.setPath(uri);
                photolist.add(photo);
            }
            // Both helpers get the same photo list, so the name string and the zipped Base64 data
            // describe the same files in the same order.
            String image=Base64Utils.getZipTitleNotice(photolist);
            String image_file=Base64Utils.filesToZipBase64Notice(photolist);
            params[9]=image;
            params[10]=image_file;
            return params;
        }
    };

    /**
     * wcf网络请求成功回调
     */
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()){
            return false;
        }
        dismissProgressDialog();
        // Only the save task is handled; other task names only dismiss the dialog.
        if (task.getName().equals("patrol_set_state")){
            PatrolRes res= gson.fromJson(result,PatrolRes.class);
            if (res.getResult().equals("true")){
                toast(R.string.success_do);
                Intent intent=new Intent();
                // The row index, and the first teacher's id and state, for RoomFragment to update the row.
                intent.putExtra("index",adapter_index);
                // Only row 0 of the list is reported back.
                intent.putExtra("id",adapter.getDataList().get(0).getTeacherid());
                intent.putExtra("state",adapter.getDataList().get(0).getState());
                setResult(RESULT_OK,intent);
                finish();
            }else {
                toast(res.getError_code());
            }
        }
        // Returns false on every path.
        return false;
    }
    /**
     * wcf网络请求回调失败
     * */
    @Override
    public void onError(WcfTask task) {
        if (!isActivity()){
            return;
        }
        // Any WCF failure only dismisses the dialog and shows a toast.
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}
