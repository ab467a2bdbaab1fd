/*
 * Shows the check records for one date that is stored in preferences. The records are requested by
 * that date and by a type taken from the user's check role. onSuccess flattens each time entry and
 * its content items into one list for the adapter, and puts the first entry's content into a text
 * view. onCreate builds the list, titles the toolbar with the date and loads with a progress
 * dialog, while a pull-to-refresh loads again without the dialog. Both success and error close the
 * dialog and the refresh spinner.
 */
package com.selvabex.app.moral;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.selvabex.app.moral.adapter.MoralDetailAdapter;
import com.selvabex.app.moral.bean.Mo;
import com.selvabex.app.moral.bean.Mobean;
import com.selvabex.app.moral.bean.MoralInfo;
import com.selvabex.app.moral.bean.MoralInit;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MoralDetailActivity extends WcfActivity {
  private static final String TAG = MoralDetailActivity.class.getSimpleName();
  private SwipeRefreshLayout swipeRefreshLayout;
  private RecyclerView recyclerView;
  private MoralDetailAdapter adapter;
  private List<MoralInit> list = new ArrayList<>();
  @BindView(R.id.moral_add_tag)
  RelativeLayout layout;
  @BindView(R.id.moral_add_yj)
  TextView yj;

  /**
   * The list and adapter are built before the first load, so a reply always finds an adapter.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.moral_add);
    initRecycler();
    initSQToolbar();
    getMoralDeatil(true);
    layout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPageBack() {
    finish();
  }

  @Override
  public void finish() {
    // Every exit, including the back action, reports RESULT_OK to a caller that started this
    // screen for a result.
    setResult(RESULT_OK);
    super.finish();
  }

  private void initSQToolbar() {
    // Slashes in the stored date become dashes only in the title; the request sends the stored
    // value unchanged.
    toolbar.setTitle(UserPreferences.getInstance().getMoralDate("moral_date")
                     .replace("/", "-"))
           .setTypeface(Variables.typeface);

  }

  public void initRecycler() {
    recyclerView = findViewById(R.id.moral_add_recycler);
    swipeRefreshLayout = findViewById(R.id.swipe_moral_add);
    swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getMoralDeatil(false);
      }
    });

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
                                                          LinearLayoutManager.HORIZONTAL, 1,
                                                          getResources().getColor(R.color.gray)));
    adapter = new MoralDetailAdapter(mActivity, list);
    recyclerView.setAdapter(adapter);
  }

  /**
   * The spinner is stopped 200 ms later, and the view and its refreshing state are checked again
   * when the delayed task runs.
   */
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

  private void getMoralDeatil(boolean showDialog) {
    // The type stays -1 when the role is none of the three matched names, and -1 is then sent as
    // the type.
    int type = -1;
    switch (UserPreferences.getInstance().getUserAdmin().getMoralCheckRight()) {
      case "代班领导":
        type = 0;
        break;
      case "值班行政1":
        type = 1;
        break;
      case "值班行政2":
        type = 2;
        break;
    }

    // The parameters go in this order: session key, date, type.
    Object[] params = new Object[] {
        Variables.userInfo.getSession_key(),
        UserPreferences.getInstance().getMoralDate("moral_date"),
        type};
    // The task name equals the method name, and onSuccess uses that name to pick its parsing
    // branch.
    WcfTask wcfTask = new ParamsTask(params, "get_MoralCheck_bydate"
        , "get_MoralCheck_bydate");

    execute(wcfTask);
    if (showDialog)
      showProgressDialog("");
  }

  @Override
  public boolean onSuccess(String result, WcfTask wcfTask) {
    Log.e("zxx", "onSuccess: " + result);
    // When this activity is not on top, the reply is dropped and the dialog and spinner are left
    // as they are.
    if (!isActivity())
      return false;
    dismissProgressDialog();
    closeSwipeRefresh();
    String name = wcfTask.getName();
    if (name.equals("get_MoralCheck_bydate")) {
      MoralInfo moralInfo = gson.fromJson(result, MoralInfo.class);
      List<Mo> moList = moralInfo.getMoralCheck_time();
      // An empty or missing record list returns early, so the rows and text from the last load
      // stay on screen.
      if (StringJudge.isEmpty(moList))
        return false;
      initCreat(moList);
    }
    return false;
  }

  @Override
  public void onError(WcfTask wcfTask) {
    if (!isActivity())
      return;
    dismissProgressDialog();
    closeSwipeRefresh();
    toast(R.string.fail_do_not);
  }

  /**
   * Each record becomes a header row (flag true) carrying its time, id and content, followed by
   * one row per content item (flag false). For example, records with 3 and 2 items give 2 + 3 + 2
   * = 7 rows, in response order.
   */
  private void initCreat(List<Mo> moList) {
    List<MoralInit> temp = new ArrayList<>();
    for (Mo mo : moList) {
      MoralInit bean = new MoralInit(mo.getTime(), mo.getId(), true);
      bean.setList_content(mo.getContent());
      temp.add(bean);
      initCreat(temp, mo.getMoralCheck_content());
    }
    // The adapter's group is replaced as a whole, so rows from an earlier load do not build up.
    adapter.setGroup(temp);
    adapter.setLoadState(2);

    if (StringJudge.isEmpty(moList))
      yj.setText("");
    else {
      // Only the first record's content is shown in the text view, with fixed fallback text when
      // that content is empty.
      String content = moList.get(0).getContent();
      if (StringJudge.isEmpty(content))
        yj.setText("未回复");
      else
        yj.setText(content);
    }
  }

  private void initCreat(List<MoralInit> temp, List<Mobean> mobeans) {
    // Items are appended after the header that was just added, which keeps each group together.
    for (Mobean b : mobeans) {
      temp.add(new MoralInit(b.getTitle(), b.getId(), b.getContent(),
                             b.getState(), b.getUsername(), b.getUsertype(), false));
    }
  }

  @Override
  public boolean isActivity() {
    // An activity counts as active only when it is the top activity under this class's simple
    // name.
    return AppLess.isTopActivy(TAG);
  }
}
