/*
 * Shows a fixed list of six lesson periods, four morning and two afternoon, for a patrol date, and
 * lets the user change that date through a bottom pop-up. One DateBean instance is created in
 * onCreate from the current time and shared by reference between the toolbar menu label, the
 * pop-up handler and the PatrolDateAdapter. Confirming the pop-up writes the picked name and value
 * into that bean, updates the label and hands the bean to the adapter again. onCreate needs the
 * bean before the toolbar and recycler are built, and the adapter before the period names are set.
 */
package com.selvabex.app.patrol;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.patrol.adapter.PatrolDateAdapter;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

public class PatrolDateActivity extends BaseActivity {
    private static final String TAG="PatrolDateActivity";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PatrolDateAdapter adapter;
    private List<String> names=new ArrayList<>();
    private DateBean dateBean;//选择时间的数据
    private ConfirmDateWindow datedialog;//选择时间的popu
    /**
     * Label view returned by addMenuText; kept so the set handler can show the newly chosen date
     * name without rebuilding the toolbar.
     */
    private TextView menuOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        dateBean=new DateBean();
        // Seeds the bean with the current epoch milliseconds; initSQToolbar reads its name right
        // after, so this must come first.
        dateBean.setValue_long(System.currentTimeMillis(),true);
        initDateDialog();
        initSQToolbar();
        // initRecycler creates the adapter, so it must run before setDataList below.
        initRecycler();
        names.add("上午.1节");
        names.add("上午.2节");
        names.add("上午.3节");
        names.add("上午.4节");
        names.add("下午.1节");
        names.add("下午.2节");
        adapter.setDataList(names);
    }

    private void initSQToolbar(){
        toolbar.setTitle("选择时间");
       // Menu id 1 shows the current date name.
       menuOne= toolbar.addMenuText(1,dateBean.getName());
       toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
           @Override
           public void onClick(View v, int id) {
               // The menu id is not checked, so any toolbar menu click opens the date pop-up.
               datedialog.showAtBottom();
           }
       });
    }

    //选择时间
    private void initDateDialog(){
        datedialog=new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                    case R.id.set:
                        // The pop-up's chosen name and value go into the shared bean, and the same
                        // bean is passed to the adapter so its rows use the new date.
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        menuOne.setText(dateBean.getName());
                        adapter.setKey_value(dateBean);
                        datedialog.dismiss();
                        break;
                }

            }
        });
    }


    public void initRecycler(){
        recyclerView=findViewById(R.id.public_recycler);
        swipeRefreshLayout=findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        adapter=new PatrolDateAdapter(this);
        // The adapter holds the same DateBean instance that the pop-up handler later changes.
        adapter.setKey_value(dateBean);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 关闭swipeRefreshLayout
     */
    public void closeSwipeRefresh(){
        if (swipeRefreshLayout!=null){
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field and the spinner state are read again when the 200 ms delay ends,
                    // and the spinner is only stopped if it is still running.
                    if (swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            },200);
        }
    }

}
