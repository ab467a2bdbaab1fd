/*
 * Shows a paged list of patrol records, filtered by one of three state strings and by a date
 * picked in a bottom window. Tab clicks, date confirmation, pull-to-refresh and scrolling to the
 * end all call getPatrolDetailList. It sets page, builds a PatrolDetailListReq and enqueues it
 * with this activity as the callback. onResponse and onFailure act only on the reply to listCall:
 * they undo a load-more page that brought nothing, or append to or replace patrolDetails and hand
 * it to the adapter. onCreate prepares dateBean, the date window and the recycler before its
 * simulated click on top_one sends the first request.
 */
package com.selvabex.app.patrol;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolDetailListReq;
import com.selvabex.app.patrol.adapter.PatrolMainAdapter;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.view.SQToolBar;
import com.selvabex.json.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 巡查记录列表
 */
public class PatrolMainActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * The simple class name that isActivity passes to AppLess.isTopActivy.
     */
    private static final String TAG = PatrolMainActivity.class.getSimpleName();

    /**
     * The three tab labels; each click handler marks its label, sets select_state and asks for
     * page 0 again.
     */
    @BindView(R.id.patrol_top_one)
    AppCompatTextView top_one;
    @BindView(R.id.patrol_top_three)
    AppCompatTextView top_three;
    @BindView(R.id.patrol_top_two)
    AppCompatTextView top_two;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every record received since the last page-0 reply; the same list object goes to the
     * adapter after each reply.
     */
    private List<PatrolDetail> patrolDetails = new ArrayList<>();

    private PatrolMainAdapter adapter;
    /**
     * Zero-based page of the latest request: "refresh" resets it to 0 and any other flag adds one;
     * a failed load-more takes it back. onResponse clears the list only while it is 0.
     */
    private int page = 0;
    /**
     * The request whose reply the list waits for, null once it has answered. A refresh (tab, date
     * or pull) replaces it, and the reply to the request it replaced is then dropped.
     */
    private Call<ResEnv> listCall;
    /**
     * State string sent with every request; it starts on the value that setTop_one also sets.
     */
    private String select_state = "异常";
    private TextView menuOne;

    private ConfirmDateWindow datedialog;
    /**
     * The selected date: its name is shown as the toolbar menu text and its value is sent as the
     * request date.
     */
    private DateBean dateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_main);

        // dateBean must exist before initSQtoobar, which reads its name for the menu text.
        dateBean = new DateBean();
        dateBean.setValue_long(System.currentTimeMillis(), true);
        initDateDialog();
        initSQtoobar();
        initRecycler();
        // Runs setTop_one, so the first request goes out with a progress dialog; initRecycler has
        // already made the adapter that its reply fills.
        top_one.performClick();
    }

    @OnClick(R.id.patrol_top_one)
    void setTop_one(AppCompatTextView view) {
        switchStatus(view);
        select_state = "异常";
        // true opens a progress dialog; "refresh" sends page 0, so the reply replaces the list.
        getPatrolDetailList(true, "refresh");
    }

    @OnClick(R.id.patrol_top_two)
    void setTop_two(AppCompatTextView view) {
        switchStatus(view);
        select_state = "优异";
        getPatrolDetailList(true, "refresh");
    }

    @OnClick(R.id.patrol_top_three)
    void setTop_three(AppCompatTextView view) {
        switchStatus(view);
        select_state = "正常";
        getPatrolDetailList(true, "refresh");
    }

    private void initSQtoobar() {
        toolbar.setTitle("巡查记录");
        // The menu id 1 is never checked by the listener, so a click on any menu item opens the
        // date window.
        menuOne = toolbar.addMenuText(1, dateBean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int action) {
                datedialog.showAtBottom();

            }
        });
    }

    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                    case R.id.set:
                        // The new name and value go into dateBean before the refresh, so the
                        // request carries the chosen date.
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        menuOne.setText(dateBean.getName());
                        getPatrolDetailList(true, "refresh");
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }

    public void initRecycler() {
        recyclerView = findViewById(R.id.public_recycler);
        swipeRefreshLayout = findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No progress dialog here: the pull gesture already shows the swipe spinner, which
                // closeSwipeRefresh stops.
                getPatrolDetailList(false, "refresh");
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end asks for the next page; while a request is pending,
                // getPatrolDetailList returns without sending.
                getPatrolDetailList(false, "refresh_more");

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1,
                ColorRgbUtil.getGrayText()));
        adapter = new PatrolMainAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stops the swipe spinner 200 ms later; the runnable checks again that it is still refreshing.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    /**
     * With three calls of "refresh", "refresh_more", "refresh_more", each made once the one before
     * has answered, the pages sent are 0, 1, 2.
     * timeid is always 0 and type always empty here.
     */
    public void getPatrolDetailList(boolean showDialog, String flag) {

        // Only the exact string "refresh" resets the page, and it sends even while listCall is
        // pending; any other flag counts as a load-more.
        if (flag.equals("refresh")) {
            page = 0;
        } else if (listCall != null) {
            // A load-more waits until the pending request has answered.
            return;
        } else {
            // Example: page 2 is sent and fails; onFailure sets page to 1, and the next load-more
            // sends 2 again.
            page++;
        }

        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        PatrolDetailListReq patrolDetailListReq = new PatrolDetailListReq();
        patrolDetailListReq.setDate(dateBean.getValue());
        patrolDetailListReq.setState(select_state);
        patrolDetailListReq.setTimeid(0);
        patrolDetailListReq.setType("");
        patrolDetailListReq.setPage(page);
        reqBody.patrolDetailListReq = patrolDetailListReq;
        reqEnv.body = reqBody;

        // listCall is assigned before enqueue, so the identity check in the callbacks matches this
        // call.
        listCall = RetrofitGenerator.getApiService().patrol_detail_list(reqEnv);
        listCall.enqueue(this);

        if (showDialog) {
            // The dialog opens after enqueue; whichever callback answers listCall dismisses it.
            showProgressDialog("");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A reply to a replaced call changes nothing: not page, the list or the dialog, which the
        // newer call's reply closes.
        if (call != listCall) {
            return;
        }
        // Clearing listCall lets the next load-more through.
        listCall = null;
        // On a 500, the error body is logged and a toast shown, then the method goes on;
        // Retrofit's body() is then null, so the else branch below undoes a load-more page.
        if (response.code() == 500) {
            try {
                Logger.e("zxx", response.errorBody().string());

            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        // The dialog and spinner close first; when this screen is not on top, the rest of the
        // response is dropped.
        dismissProgressDialog();
        closeSwipeRefresh();
        if (!isActivity()) {
            return;
        }

        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            // When patrolDetailListRes is null, the list and page stay as they are.
            if (resBody.patrolDetailListRes != null) {
                String result = resBody.patrolDetailListRes.result;
                Logger.e(call.request().headers().toString() + result);
                // result is a JSON string inside the envelope, parsed a second time into
                // PatrolRes.
                PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);
                // A refused reply (a session the server no longer knows) has no list: its message
                // is shown, the list is kept, and a load-more asks for its page again.
                if (!"true".equalsIgnoreCase(patrolRes.getResult())) {
                    toastShow(JsonParser.getErrorCode(result));
                    if (page > 0) page--;
                    return;
                }
                // page 0 means this reply answers a refresh, so the old rows are removed before
                // the new ones are added.
                if (page == 0) {
                    patrolDetails.clear();
                }
                // Fewer than 10 records is treated as the end: a reply of 7 rows shows the no-more
                // toast, and the 7 rows are still added.
                if (patrolRes.getRecordlist().size() < 10) {
                    toast(R.string.success_not_more);
                }
                patrolDetails.addAll(patrolRes.getRecordlist());
                // The same list object is passed again after each append.
                adapter.setDataList(patrolDetails);
                adapter.setLoadState(2);

            }

        } else {
            Logger.e("evn: null");
            // A load-more that brought no list asks for the same page next time.
            if (page > 0) {
                page--;
            }
        }

    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (call != listCall) {
            return;
        }
        // Clearing listCall before anything else lets a later load-more through even when this
        // screen is no longer on top.
        listCall = null;
        // The failed page is asked for again by the next load-more.
        if (page > 0) {
            page--;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        if (!isActivity()) {
            return;
        }
        // The request headers are logged; the Throwable is not.
        Logger.e("onFailure  "+call.request().headers().toString());

        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Both callbacks call this after closing the dialog and spinner, so views that are not on
        // top get no toast or list update.
        return AppLess.isTopActivy(TAG);
    }

    /**
     * Turns all three tabs to gray text with no background, then colours the given view and gives
     * it the line drawable; only one tab stays marked when the view is one of the three.
     */
    private void switchStatus(AppCompatTextView view) {
        top_one.setTextColor(ColorRgbUtil.getGrayText());
        top_one.setBackgroundColor(0);
        top_two.setTextColor(ColorRgbUtil.getGrayText());
        top_two.setBackgroundColor(0);
        top_three.setTextColor(ColorRgbUtil.getGrayText());
        top_three.setBackgroundColor(0);
        view.setTextColor(ColorRgbUtil.getBaseColor());
        view.setBackground(getResources().getDrawable(R.drawable.ic_line_weight_black_24dp));
    }
}
