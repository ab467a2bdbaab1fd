/*
 * Lists the class rows passed in through the fragment arguments and lets the user mark a row as
 * patrolled by sending a "room" patrol-state request for that row's first teacher. initRecycler
 * must run before getData, because getData fills the adapter that initRecycler creates. When a
 * row's button is tapped, the adapter callback stores the row position in adapter_index and calls
 * setRoom. The asynchronous reply in onResponse then updates the row at that stored position.
 * onActivityResult also writes adapter_index and updates a row from the returned intent extras.
 */
package com.selvabex.app.patrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolStateReq;
import com.selvabex.app.patrol.adapter.PatrolRoomAdapter;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own Retrofit callback, so every patrol_set_state call enqueued here reports
 * back to onResponse or onFailure.
 */
public class RoomFragment extends BaseFragment implements Callback<ResEnv> {

    @BindView(R.id.public_recycler)
    RecyclerView recyclerView;
    private PatrolRoomAdapter adapter;
    private DateBean dateBean;
    private Gson gson;
    private String grade_name;
    /**
     * Holds one row position shared between the tap callback, onResponse and onActivityResult; a
     * second tap before the first reply arrives overwrites it, and the reply then updates the
     * newer row.
     */
    private int adapter_index;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.public_recycler_view);
        // The adapter is created here and must exist before getData hands it the argument data.
        initRecycler();
        gson = new Gson();
        getData();
    }

    private void getData()
    {
        // Expects the arguments to carry the class list under "object_tag", a DateBean under
        // "title_tag" and a name under "name_tag"; the DateBean's value later becomes the request
        // date.
        Bundle bundle=getArguments();
        ArrayList<ClassGrade> classGrades=bundle.getParcelableArrayList("object_tag");
        dateBean=bundle.getParcelable("title_tag");
        grade_name=bundle.getString("name_tag");
        adapter.setmDataSet(classGrades);
        adapter.setLoadState(2);
        adapter.setDateBean(dateBean);
        adapter.setGrade_name(grade_name);
    }

    public void initRecycler()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,1, ColorRgbUtil.getGrayText()));
        adapter=new PatrolRoomAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter reports the tapped row and its position; the position is saved before the
        // request goes out so the reply can find the row again.
        adapter.setCheckButton(new PatrolRoomAdapter.CheckButton() {//被点击的那一行位置
            @Override
            public void checkButton(ClassGrade grade, int index) {
                adapter_index=index;
                setRoom(grade);
            }
        });
    }

    private void setRoom(ClassGrade grade)
    {
        // The three lists are parallel and hold exactly one entry each, so the request covers only
        // the first teacher of the row, with state 正常 and empty content; the row's teacher list
        // must not be empty.
        ArrayList<String> teacherids=new ArrayList<>();
        ArrayList<String> states=new ArrayList<>();
        ArrayList<String> contents=new ArrayList<>();
        contents.add("");
        states.add("正常");
        teacherids.add(grade.getTeacherlist().get(0).getTeacherid());
        ReqEnv env= new ReqEnv();
        ReqBody body=new ReqBody();
        PatrolStateReq req=new PatrolStateReq();
        req.setType("room");
        req.setDate(dateBean.getValue());
        // Room requests send a fixed time id of 0, whereas the "tea" variant sends the schedule
        // id.
        req.setTimeid(0);
        req.setClassid(ConvertObjtect.getInstance().getInt(grade.getClassid()));
        req.setOfficetype(grade.getType());
        req.setStates(states);
        req.setTeacherids(teacherids);
        req.setContents(contents);
        body.patrolStateReq=req;
        env.body=body;
        // enqueue returns at once; the progress dialog shown next is dismissed in onResponse or
        // onFailure.
        RetrofitGenerator.getApiService().patrol_set_state(env).enqueue(this);
        showProgressDialog("");
        Logger.e(env.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 reply is logged and toasted, but handling continues; Retrofit gives a null body
        // for non-2xx replies, so the code ends in the null-body log branch.
        if (response.code()== 500)
        {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (evn!= null) {
            if (evn.body.patrolStateRes!=null)
            {
                String res_s=evn.body.patrolStateRes.result;
                Logger.e(call.request().headers().toString()+res_s);
                // The result field is itself a JSON string, so it is parsed a second time into
                // PatrolRes.
                PatrolRes patrolRes=gson.fromJson(res_s,PatrolRes.class);
                if (patrolRes.getResult().equals("true"))
                {
                    // On success, the local row is changed to match what was sent: it is marked
                    // 已巡查 and its first teacher gets 正常. Passing grade as the payload lets the
                    // adapter rebind only part of the item.
                    ClassGrade grade=adapter.getmDataSet().get(adapter_index);
                    grade.setPatrol_state("已巡查");
                    PatrolDetail patrolDetail=grade.getTeacherlist().get(0);
                    patrolDetail.setState("正常");
                    adapter.notifyItemChanged(adapter_index,grade);
                    toastShow("设置成功");
                }else toastShow(patrolRes.getError_code());
            }
        }else Logger.e("zxx","evn: 22");
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // The dialog is closed on network failure too, so it never stays open after a failed call.
        dismissProgressDialog();
        Logger.e(call.request().headers().toString());
        toastShow(getContext().getString(R.string.fail_do_not));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to request code 1101 are handled; the intent carries the row
        // index, a new state and a teacher id.
        if (resultCode == Activity.RESULT_OK&&requestCode==1101)
        {
            adapter_index=data.getIntExtra("index",-1);
            // A missing "index" extra falls back to -1, and the method stops before it touches the
            // data set.
            if (adapter_index==-1)return;
            String type=data.getStringExtra("state");
            String id=data.getStringExtra("id");
            ClassGrade grade=adapter.getmDataSet().get(adapter_index);
            grade.setPatrol_state("已巡查");
            List<PatrolDetail> patrolDetailList=grade.getTeacherlist();
            // Every teacher whose id equals the returned id gets the new state, and the row is
            // renotified for each match. If none match, the row is still marked 已巡查 in memory but
            // is not redrawn.
            for (PatrolDetail patrolDetail:patrolDetailList)
            {
                if (id.equals(patrolDetail.getTeacherid()))
                {
                    patrolDetail.setState(type);
                    adapter.notifyItemChanged(adapter_index,grade);
                }
            }
        }
    }
}
