/*
 * Shows the check records in pages of 15, filtered by an optional date range. refresh either
 * resets the page index or advances it, then sends get_MoralCheck_list under the task name
 * "refresh" or "refresh_more". onSuccess uses that name to either replace the list or append to
 * it. A refused reply and a failed load-more roll the index back. The toolbar menu opens a
 * calendar screen whose result sets the range and reloads from page 0, and a pull-to-refresh or a
 * returning 1101 result also reloads. On creation a separate Retrofit call marks this screen's
 * notices as read.
 */
package com.selvabex.app.moral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvabex.app.moral.adapter.MoralMainAdapter;
import com.selvabex.app.moral.bean.MoAdminBean;
import com.selvabex.app.moral.bean.MoralInfo;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitMothed;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("All")
public class MoralMainActivity extends WcfActivity implements Callback<ResEnv> {
  private static final String TAG = MoralMainActivity.class.getSimpleName();
  private SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView recyclerView;
  private MoralMainAdapter adapter;
  private List<MoAdminBean> list = new ArrayList<>();
  /**
   * Holds the zero-based index of the last page requested.
   */
  private int pager = 0;
  /**
   * The start date and end date stay empty until the calendar screen returns a range, and they are
   * sent with every request.
   */
  private String startDate = "";
  private String endDatae = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.moral_main);
    // The reply to this call is only logged, plus a toast on HTTP 500, so it never changes the
    // list.
    readNotice("administrationcheck");
    initRecycler();
    initSQToolbar();
    refresh(true, "refresh");
  }

  private void initSQToolbar() {
    toolbar.setTitle(R.string.moral_title)
           .setTypeface(Variables.typeface);
    toolbar.addMenuText(1, "查找")
           .setTypeface(Variables.typeface);
    // The click handler ignores the menu id, so any menu item opens the calendar.
    toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
      @Override
      public void onClick(View v, int resourceId) {
        startActivityForResult(new Intent(mActivity, AdminCalendarActivity.class), 1202);
      }
    });
  }

  public void initRecycler() {
    recyclerView = findViewById(R.id.moral_main_recycler);
    swipeRefreshLayout = findViewById(R.id.swipe_moral_main);
    swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh(false, "refresh");
      }
    });
    // Scrolling to the end asks for the next page and shows the progress dialog.
    recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
      @Override
      public void onLoadMore() {
        refresh(true, "refresh_more");
      }
    });

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
                                                          LinearLayoutManager.HORIZONTAL, 1,
                                                          getResources().getColor(R.color.gray)));
    // After the first refresh, the list field points at the response list, so later load-more
    // pages are appended to that list.
    adapter = new MoralMainAdapter(this, list);

    recyclerView.setAdapter(adapter);
  }

  public void closeSwipeRefresh() {
    if (swipeRefreshLayout != null)
      swipeRefreshLayout.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        }
      }, 200);
  }

  @Override
  public boolean onSuccess(String result, WcfTask wcfTask) {
    // When this activity is not on top, the reply is dropped, leaving the dialog, spinner, list
    // and page index untouched.
    if (!isActivity())
      return false;
    dismissProgressDialog();
    closeSwipeRefresh();
    Logger.e("zxx", "onSuccess: " + result);
    String name = wcfTask.getName();
    // A refused reply (a session the server no longer knows) has no list: its message is shown,
    // the list is kept, and a load-more asks for its page again.
    if (!StringJudge.isSuccess(gson, result)) {
      toastShow(JsonParser.getErrorCode(result));
      if (name.equals("refresh_more"))
        pager--;
      return false;
    }
    if (name.equals("refresh")) {
      MoralInfo moralInfo = gson.fromJson(result, MoralInfo.class);
      List<MoAdminBean> page = moralInfo.getMoralCheck_list();
      // A refresh replaces the list with the response list, and later pages are appended to it.
      list = page;
      adapter.setGroup(page);
      adapter.setLoadState(adapter.LOADING_COMPLETE);
    }
    else if (name.equals("refresh_more")) {
      MoralInfo moralInfo = gson.fromJson(result, MoralInfo.class);
      List<MoAdminBean> page = moralInfo.getMoralCheck_list();
      // Appending to the shared list and handing the same list back keeps every loaded page in
      // order.
      list.addAll(page);
      adapter.setGroup(list);
      adapter.setLoadState(adapter.LOADING_COMPLETE);
    }
    return false;
  }

  @Override
  public void onError(WcfTask wcfTask) {
    // A failed load-more gives its page back, so the next load-more asks for it again.
    if (wcfTask.getName().equals("refresh_more"))
      pager--;
    // The page index is rolled back before the top-activity check, so it is undone even when the
    // error is not shown.
    if (!isActivity())
      return;
    dismissProgressDialog();
    closeSwipeRefresh();
    toast(R.string.fail_do_not);
  }

  public void refresh(boolean showDialog, String taskName) {
    // The page index advances before the request is sent. onError rolls it back when a load-more
    // fails.
    if (taskName.equals("refresh"))
      pager = 0;
    else
      pager++;

    Object[] params = new Object[] {
        Variables.userInfo.getSession_key(), startDate, endDatae, 0, pager, 15};
    WcfTask wcfTask = new ParamsTask(params, "get_MoralCheck_list", taskName);
    if (showDialog)
      showProgressDialog("");
    execute(wcfTask);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results act: 1101 reloads from page 0, and 1202 takes the new range from the
    // returned extras and then reloads.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1101:
          refresh(true, "refresh");
          break;
        case 1202:
          startDate = data.getStringExtra("start_time");
          endDatae = data.getStringExtra("end_time");
          refresh(true, "refresh");
          break;
      }
    }
  }

  public void readNotice(String auth) {
    RetrofitMothed.readRedNum(auth, new Callback<ResEnv>() {
      @Override
      public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("zxx", "onResponse: " + response.code());
        // Only HTTP 500 is handled, by logging the error body and showing a toast; other codes and
        // the response body are ignored.
        if (response.code() == 500) {
          try {
            String s = response.errorBody().string();
            Logger.e("zxx", s);
          } catch (IOException e) {
            Logger.e("zxx", "onResponse: IOException");
            e.printStackTrace();
          }
          toastShow("数据出差了");
        }
      }

      @Override
      public void onFailure(Call<ResEnv> call, Throwable t) {
        Logger.e("zxx", "error  " + t.toString());
      }
    });
  }

  /**
   * The activity's own Retrofit callback closes the dialog and spinner and logs when the body is
   * null.
   */
  @Override
  public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
    if (!isActivity())
      return;
    dismissProgressDialog();
    closeSwipeRefresh();
    ResEnv env = response.body();
    if (env != null) {
      ResBody body = env.body;
    }
    else
      Logger.e("zxx", "onResponse: 22");
  }

  @Override
  public void onFailure(Call<ResEnv> call, Throwable t) {
    // A failed call is logged and closes the dialog and spinner, with no message to the user.
    if (!isActivity())
      return;
    Logger.e(TAG, "error  " + t.toString());
    dismissProgressDialog();
    closeSwipeRefresh();
  }

  @Override
  public boolean isActivity() {
    return AppLess.isTopActivy(TAG);
  }

  @Override
  public void finish() {
    // Every exit reports RESULT_OK to a caller that started this screen for a result.
    setResult(RESULT_OK);
    super.finish();
  }
}
