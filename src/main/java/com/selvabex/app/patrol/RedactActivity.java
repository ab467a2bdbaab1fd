/*
 * Lets a user edit one teacher's patrol record for a class period: choose a state, enter a remark,
 * add photos and delete photos already on the server. The launching screen supplies the teacher,
 * class, period and date as intent extras. getData reads them, fills the header through initView
 * and fetches fresh detail over Retrofit; onResponse tells that reply apart from a delete-picture
 * reply by which body field is set. The toolbar action sends the edit through setRoom as a
 * "patrol_set_state" task, whose extra runnable zips the new photos into the last two parameters.
 * A successful save returns index, teacher id and state to the caller.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.app.patrol.bean.Schedule;
import com.selvabex.base.Base;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.dialog.CPWListView;
import com.selvabex.final_tag.dialog.ConfirmAlbumWindow;
import com.selvabex.final_tag.dialog.ConfirmContentWindow;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.final_tag.permission.PermissionFail;
import com.selvabex.final_tag.permission.PermissionGen;
import com.selvabex.final_tag.permission.PermissionSuccess;
import com.selvabex.final_tag.permission.PermissionTools;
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
 * 巡查点击编辑
 *
 */
public class RedactActivity extends WcfActivity implements Callback<ResEnv> {

    /**
     * Compared with the top activity in isActivity, so network callbacks skip UI work once this
     * screen is no longer on top.
     */
    private static final String TAG=RedactActivity.class.getSimpleName();
    /**
     * Photos newly added on this screen; they are only local paths until the save task zips them.
     */
    @BindView(R.id.patrol_redact_multi)
    MultiPictureView multi;
    /**
     * Photos already stored on the server; deleting one here goes through a confirm dialog and a
     * delete request.
     */
    @BindView(R.id.redact_del_multi)
    MultiPictureView multi_del;
    @BindView(R.id.patrol_detail_one)
    TextView one;
    @BindView(R.id.patrol_detail_two)
    TextView two;
    @BindView(R.id.patrol_detail_three)
    TextView three;
    @BindView(R.id.patrol_detail_four)
    TextView four;
    /**
     * The teacher's existing patrol record from the launching screen; its teacher id is the key
     * for the save and for matching detail records.
     */
    private PatrolDetail tea;
    private int adapter_index;
    /**
     * The class being patrolled; it supplies class id, office type, patrol id, patrol state and
     * the initial server image list.
     */
    private ClassGrade bean;
    private Schedule schedule;
    private DateBean dateBean;
    private String grade_name;
    @BindView(R.id.patrol_choose_type)
    TextView  choose_type;
    private CPWListView cpwListView;
    private ConfirmContentWindow confirmContentWindow;
    private ConfirmAlbumWindow album_select;
    /**
     * Position tapped in multi_del, kept until the delete reply arrives so onResponse removes that
     * same item.
     */
    private int index_del_pic;
    @BindView(R.id.redact_del_image_layout)
    RelativeLayout    del_layout;
    @BindView(R.id.redact_content_edit)
    EditText    edit_content;
    /**
     * State labels shown in the chooser; a list index maps back into this list, so its order is
     * the dialog's order.
     */
    private List<String> names=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_redact);
        initSQToolbar();
        // Runs before the dialogs are built, so initView and getDetail may only touch views and
        // extras, not cpwListView or the confirm windows.
        getData();
        initCPWLDialog();
        initTypeDialog();
        initContentDialog();
        names.add("异常");
        names.add("正常");
        names.add("优异");
        // Given the labels only after all three are added; tapping the first row yields tag 0 and
        // the first label.
        cpwListView.setDatas(names);
        initAbsListView();
    }

    /**
     * Fills the four header lines from the extras, then shows or hides the server-image block by
     * whether the class has images. For a patrolled class it restores the saved state, its colour
     * and any remark. For an unpatrolled class it shows the please_choose prompt, which the
     * toolbar treats as "nothing chosen". Any other state value leaves choose_type untouched.
     */
    private void initView() {
        one.setText(HtmlTools.getHtmlString("巡查老师:",Base.user.getName()));
        three.setText(HtmlTools.getHtmlString("任课老师:",tea.getTeachername()));
        two.setText(HtmlTools.getHtmlString("巡查班级:", StringUtils.getTextJoint("%1$s%2$s",grade_name,bean.getClassname())));
        four.setText(HtmlTools.getHtmlString("巡查时间:",StringUtils.getTextJoint("%1$s %2$s",dateBean.getName(),schedule.getName())));
        if(StringJudge.isEmpty(bean.getPatrol_image())){
            del_layout.setVisibility(View.GONE);
        }else {
            del_layout.setVisibility(View.VISIBLE);
            multi_del.setList(bean.getPatrol_image());
        }
        switch (bean.getPatrol_state()){
            case "已巡查":
                choose_type.setText(tea.getState());
                if(!StringJudge.isEmpty(tea.getContent())){
                    edit_content.setText(tea.getContent());
                }
                // Same label-to-colour mapping as the chooser callback; both must change together
                // or a restored state would look different from a freshly chosen one.
                switch (tea.getState()){
                    case "优异":
                        choose_type.setTextColor(ColorRgbUtil.getMaroon());
                        break;
                    case "异常":
                        choose_type.setTextColor(ColorRgbUtil.getTeaOne());
                        break;
                    case "正常":
                        choose_type.setTextColor(ColorRgbUtil.getBaseColor());
                        break;
                }
                break;
            case "未巡查":
                choose_type.setText(R.string.please_choose);
                break;
        }
    }

    /**
     * Runs as the save task's extra step and turns the paths in multi into named photos. Each name
     * is the current millisecond value with a 1-based counter appended, so in a loop over two
     * paths the second gets T followed by "2" and ".jpg". The counter keeps names apart within one
     * millisecond. Indexes 9 and 10 are the two empty trailing slots of the array built in
     * setRoom: the zip name list and the Base64 zip data. Reordering that array would put them in
     * the wrong parameters.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable=new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] objects) {
            List<Photo> list=new ArrayList<>();
            int x=0;
            for(String path:multi.getList()){
                Photo photo=new Photo();
                x++;
                String    name=String.valueOf(System.currentTimeMillis())+String.valueOf(x);
                photo.setFileName(name+".jpg");
                photo.setPath(path);
                list.add(photo);
            }
            objects[9]= Base64Utils.getZipTitleNotice(list);
            objects[10]=Base64Utils.filesToZipBase64Notice(list);
            return objects;
        }
    };

    private void initSQToolbar() {
        toolbar.setTitle("巡查编辑");
        toolbar.addMenuText(1, "完成");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int index) {
                closeKeyWord();
                // The chooser writes a label into choose_type, so text still equal to the prompt
                // means no state was picked.
                if(choose_type.getText().toString().equals(getString(R.string.please_choose))){
                    toastShow("请选择巡查状态");
                    return;
                }
                setRoom(bean);
            }
        });

    }

    /**
     * Reads the extras under fixed keys. A missing index defaults to 0, while a missing parcelable
     * stays null and would fail in initView. The detail request goes out only after the header is
     * drawn, so its reply can overwrite the patrol teacher, remark and image list.
     */
    private void getData() {
        Intent intent=getIntent();
        tea=intent.getParcelableExtra("type_tag");
        bean=intent.getParcelableExtra("object_tag");
        schedule=intent.getParcelableExtra("id_tag");
        dateBean=intent.getParcelableExtra("title_tag");
        grade_name=intent.getStringExtra("name_tag");
        adapter_index=intent.getIntExtra("index",0);
        initView();
        getDetail(bean);
    }

    @OnClick(R.id.patrol_choose_type)
    void setChoose(){
        cpwListView.showAtCenter();
    }

    private void initCPWLDialog() {
        cpwListView = new CPWListView(mActivity);
        cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
            @Override
            public void onClick(int tag, String value) {
                // The tag is used as an index into names; the value argument is ignored.
                choose_type.setText(names.get(tag));
                switch (names.get(tag)){
                    case "优异":
                        choose_type.setTextColor(ColorRgbUtil.getMaroon());
                        break;
                    case "异常":
                        choose_type.setTextColor(ColorRgbUtil.getTeaOne());
                        break;
                    case "正常":
                        choose_type.setTextColor(ColorRgbUtil.getBaseColor());
                        break;
                }
                cpwListView.dismiss();
            }
        });
    }

    private void initContentDialog() {
        confirmContentWindow=new ConfirmContentWindow(mActivity);
        confirmContentWindow.setTitle_s("删除提示","是否确定删除此图片",mActivity.getString(R.string.ok));
        confirmContentWindow.setOnPopClickListenner(new ConfirmContentWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                // Only the OK button triggers deletion; any other button id falls through and does
                // nothing.
                switch (view.getId()){
                    case R.id.pop_dialog_ok:
                        // Deletes the image at the position stored by the multi_del delete
                        // callback, under this class's patrol id.
                        delPic(index_del_pic,bean.getPatrol_id());
                        break;
                }
            }
        });
    }

    //上传方式选择的dialog
    private void initTypeDialog() {
        //选择上传方式的dialog
        album_select= new ConfirmAlbumWindow(mActivity);
        album_select.setOne_select(getResources().getString(R.string.take_photo));
        album_select.setTwo_select(getResources().getString(R.string.album));
        album_select.setName(getResources().getString(R.string.upload_type));
        album_select.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.popu_select_one:
                        // These helpers are passed only the activity; the annotated methods below
                        // answer request codes 1003 and 1004.
                        PermissionTools.tryCameraPerm(mActivity);
                        break;
                    case R.id.popu_select_two:
                        PermissionTools.tryWRPerm(mActivity);
                        break;
                }
            }
        });
    }

    /**
     * The add tile opens the camera/album chooser, while deleting from multi only drops the local
     * item. Deleting from multi_del asks for confirmation and calls the server. Tapping a photo in
     * either grid opens the full-screen viewer at that position.
     */
    private void initAbsListView() {
        multi.setClickable(false);
        multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View view) {
                album_select.showAtBottom();
            }
        });
        multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View view, int position) {
                multi.removeItem(position, true);
            }
        });
        multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position, ArrayList<String> list) {
                Intent intent=new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("album_singe_uri",list);
                bundle.putInt("index",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        multi_del.setClickable(false);
        multi_del.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View view, int position) {
                Logger.e(multi.getList().size()+"");
                // Stored before the dialog opens, because the confirm callback and the later reply
                // both read it rather than receiving the position.
                index_del_pic=position;
                confirmContentWindow.showAtCenter();
            }
        });
        multi_del.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position, ArrayList<String> list) {
                Intent intent=new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("album_singe_uri",list);
                bundle.putInt("index",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles only the save task, found by its name. On a "true" result the caller gets the
     * adapter index, teacher id and chosen label, so it can update its row in place. Any other
     * result shows the server's error code. Always returns false.
     */
    @Override
    public boolean onSuccess(String result, WcfTask baseTask) {
        Logger.e("onSuccess: "+result);
        // Leaves the progress dialog as is when another activity is on top.
        if(!isActivity())   return false;
        dismissProgressDialog();
        if(baseTask.getName().equals("patrol_set_state")) {
            PatrolRes res = gson.fromJson(result, PatrolRes.class);
            if (res.getResult().equals("true")) {
                toast(R.string.success_do);
                Intent intent=new Intent();
                intent.putExtra("index",adapter_index);
                intent.putExtra("id",tea.getTeacherid());
                intent.putExtra("state",choose_type.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }else {
                toast(res.getError_code());
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask baseTask) {
        if(!isActivity())   return;
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    /**
     * 1003 is the camera shot, read from the static path FileCamera keeps; 1004 is the album
     * picker's list. Results that are not RESULT_OK, and null or empty album lists, add nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    addMult(FileCamera.photo_camera);
                    break;
                case 1004:
                    List<Photo> photolist = data.getParcelableArrayListExtra("album_tag");
                    if (photolist == null)  return;
                    if(photolist.size()==0) return;
                    setMultList(photolist);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null paths are skipped so a failed capture does not add a blank tile.
     */
    public void addMult(String uri){
        if(uri==null)   return;
        multi.addItem(uri);
    }

    public void setMultList(List<Photo> list){
        for(Photo photo:list){
            if(photo==null) continue;
            addMult(photo.getPath());
        }
    }

    /**
     * Request code 1003 ties this method to the camera branch of onActivityResult.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto(){
        FileCamera fileCamera=new FileCamera(mActivity);
        Intent intent=fileCamera.takeCamera();
        startActivityForResult(intent,1003);
    }

    /**
     * Opens the album in multi-select mode; the result comes back under request code 1004.
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum(){
        Intent intent=new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("index",0);
        bundle.putBoolean("single",false);
        intent.putExtras(bundle);
        startActivityForResult(intent,1004);
    }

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
        // Hands the grant results to PermissionGen, which dispatches to the annotated success or
        // fail methods by request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Builds one-element lists for teacher id, remark and state and serialises each with the same
     * helper. Those lists line up by position, so all three must keep one entry per teacher. The
     * remark is trimmed first. The two empty trailing parameters are filled later by
     * extraRunnable, and the reply comes back through onSuccess under the task name
     * "patrol_set_state".
     */
    private void setRoom(ClassGrade bean){
        List<String> ids=new ArrayList<>();
        List<String> conents=new ArrayList<>();
        List<String> types=new ArrayList<>();
        String  content=edit_content.getText().toString().trim();
        content=content.equals("")?"":content;
        conents.add(content);
        types.add(choose_type.getText().toString());
        ids.add(tea.getTeacherid());
        Object[] params=new Object[]{
                Base.user.getSession_key(),//session-key
                dateBean.getValue(),//date
                schedule.getId(),//time_cycle_id
                bean.getClassid(),//	classid
                bean.getType(),//	officetype
                "tea",//type
                StringUtils.stringToGetParamsXml(ids),//students 被巡查对象
                StringUtils.stringToGetParamsXml(conents),//contents，一一对应被巡查
                StringUtils.stringToGetParamsXml(types),//states，一一对应被巡查对象
                "",//namelist_jpg 压缩包名称
                ""//file_jpg 图片数据
        };
        ParamsTask task=new ParamsTask(params,"patrol_set_state","patrol_set_state");
        ExtraRunTask extraRunTask=new ExtraRunTask(task);
        extraRunTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }

    @Override
    public boolean isActivity() {
        // Checked against TAG, so it holds only while this activity is the top one.
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Asks for the patrol detail of this class, period and date, converting class id and period id
     * to ints. The reply goes to onResponse, which finds it through body.patrolDetailRes.
     */
    private void getDetail(ClassGrade bean){
        ReqEnv env=new ReqEnv();
        ReqBody body=new ReqBody();
        PatrolDetailReq req=new PatrolDetailReq();
        req.setDate(dateBean.getValue());
        req.setClassid(ConvertObjtect.getInstance().getInt(bean.getClassid()));
        req.setOfficetype(bean.getType());
        req.setType("tea");
        req.setTimeid(ConvertObjtect.getInstance().getInt(schedule.getId()));
        body.patrolDetailReq = req;
        env.body = body;
        RetrofitGenerator.getApiService()
                .patrol_detail(env)
                .enqueue(this);
        showProgressDialog("");
        Logger.e(env.toString());
    }

    /**
     * The image sent is the entry at position in multi_del's list. onResponse removes the item at
     * index_del_pic, the same position, only after the server confirms.
     */
    private void delPic(int position,String id){
        ReqEnv env=new ReqEnv();
        ReqBody body=new ReqBody();
        PatrolDelPicReq req=new PatrolDelPicReq();
        req.setId(id);
        req.setImage(multi_del.getList().get(position));
        body.patrolDelPicReq = req;
        env.body = body;
        RetrofitGenerator.getApiService()
                .patrol_del_image(env)
                .enqueue(this);
        showProgressDialog("");
    }
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 response logs the error body and shows a toast, but processing continues; body()
        // is then typically null and only the log branch at the end runs.
        if(response.code()==500){
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        // When another activity is on top, the reply is dropped and the progress dialog stays.
        if(!isActivity())   return;
        dismissProgressDialog();
        ResEnv evn=response.body();
        if(evn!=null){
            ResBody body=evn.body;
            if(body.patrolDelPicRes!=null){
                String result=body.patrolDelPicRes.result;
                Logger.e(call.request().headers().toString()+result);
                PatrolRes res= gson.fromJson(result,PatrolRes.class);
                if(res.getResult().equals("true")){
                    // Hides the whole block once the last server image is gone, so an empty grid
                    // never shows.
                    multi_del.removeItem(index_del_pic,true);
                    if(StringJudge.isEmpty(multi_del.getList()))    del_layout.setVisibility(View.GONE);
                }else toast(res.getError_code());
            }
            if(body.patrolDetailRes!=null){
                String result=body.patrolDetailRes.result;
                Logger.e(call.request().headers().toString()+result);
                PatrolRes res= gson.fromJson(result,PatrolRes.class);
                if(res.getResult().equals("true")){
                    if(StringJudge.isEmpty(res.getImages()))    del_layout.setVisibility(View.GONE);
                    else  {
                        del_layout.setVisibility(View.VISIBLE);
                        multi_del.setList(res.getImages());
                    }
                    // With several records, only the one whose teacher id equals tea's updates the
                    // screen. With records for ids 5 and 7 and tea's id 7, the second record's
                    // patrol user and remark are shown. A single record is used whatever its
                    // teacher id, and an empty list changes nothing.
                    if(res.getRecord().size()>1){
                        for(PatrolDetail bean:res.getRecord()){
                            if(tea.getTeacherid().equals(bean.getTeacherid())){
                                one.setText(HtmlTools.getHtmlString("巡查老师:",bean.getPatrol_user()));
                                if(!StringJudge.isEmpty(bean.getContent())){
                                    edit_content.setText(bean.getContent());
                                }
                            }
                        }
                    }else if(!res.getRecord().isEmpty()){
                        PatrolDetail bean=res.getRecord().get(0);
                        one.setText(HtmlTools.getHtmlString("巡查老师:",bean.getPatrol_user()));
                        if(!StringJudge.isEmpty(bean.getContent())){
                            edit_content.setText(bean.getContent());
                        }
                       }
                }
            }
        }else  Logger.e("zxx","evn: 22");
    }

    /**
     * Network failure of either request; like the other callbacks it does nothing once this screen
     * is no longer on top.
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if(!isActivity())   return;
        dismissProgressDialog();
        Logger.e(call.request().headers().toString());
        toast(getString(R.string.fail_do_not));
    }
}
