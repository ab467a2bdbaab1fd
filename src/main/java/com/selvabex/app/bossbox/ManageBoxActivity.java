/*
 * Shows a paged list of letters in a pull-to-refresh list and lets the user reply to, publish,
 * forbid or delete each one through server tasks. Each action builds a ParamsTask from a remote
 * method name, its parameters and a task name, runs it with execute, and onSuccess or onError then
 * branches on that task name. One isRefreshing flag keeps requests from overlapping: the entry
 * points return early while it is set, and both callbacks clear it. curPosition records which row
 * the pending action targets, so it must stay valid until that action's result arrives.
 */
package com.selvabex.app.bossbox;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.base.AbstractAdapter;
import com.selvabex.adapter.base.CallBackAdapter;
import com.selvabex.animation.ViewExpandAnimation;
import com.selvabex.app.bossbox.bean.BoxLetter;
import com.selvabex.app.bossbox.bean.BoxResult;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class ManageBoxActivity extends WcfActivity implements View.OnClickListener {
    private static final String TAG = ManageBoxActivity.class.getSimpleName();
    private TextView head_title;
    private PullToRefreshListView refresh_lv;
    private ManageBoxAdapter adapter;
    private List<BoxLetter> boxLetterList = new ArrayList<>();
    private EditDialog editDialog;
    private WcfTask replayTask;
    private WcfTask refreshTask;
    private WcfTask loadMoreTask;
    private WcfTask releaseTask;
    private WcfTask forbidTask;
    private WcfTask deleteTask;
    /**
     * Read once when the activity is constructed, so every request sends the key the user had at
     * that moment.
     */
    private String session_key = Variables.userInfo.getSession_key();
    /**
     * Set just before each task is executed and cleared in onSuccess and onError, so a second
     * request cannot overwrite curPosition or pageIndex while the first is pending.
     */
    private boolean isRefreshing;
    /**
     * refresh resets it to 0, loadMore raises it, and a failed loadMore lowers it again so the same
     * page is retried.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with every list request; a returned page shorter than this is treated as the
     * last one.
     */
    private final int pagecount = 10;
    private String reply;
    private int curPosition;
    /**
     * Holder of the row tapped last, kept so its menu can be animated when another row is tapped.
     */
    private AbstractAdapter<BoxLetter>.DataViewHolder holderTag;

    /**
     * Remote method names passed to ParamsTask; installCommentStatus is shared by publish, forbid
     * and delete, which differ only in the status code sent.
     */
    private final String getwords = "getwords";
    private final String installCommentStatus = "installCommentStatus";
    private final String reply_words = "reply_words";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_box);
        initAll();
    }

    //初始化所有
    private void initAll() {
        initViews();
        initListViews();
        initDialog();
        // Runs last so the adapter and refresh listener are already attached when the list enters
        // its refreshing state and the first page is requested.
        autoRefreshing();
    }

    private void initViews() {
        head_title = findViewById(R.id.head_title);
        head_title.setTypeface(Variables.typeface);
        head_title.setVisibility(View.VISIBLE);
        head_title.setText("信箱管理");
        setOnClickListener(mActivity, new int[]{R.id.left_image});
    }

    private void initListViews() {
        refresh_lv = findViewById(R.id.refresh_lv);
        adapter = new ManageBoxAdapter(this, boxLetterList);
        refresh_lv.setAdapter(adapter);
        adapter.setOnAdapterListenner(onAdapterListenner);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        refresh_lv.setOnItemClickListener(onItemClickListener);
    }

    private void autoRefreshing() {
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }

    private void initDialog() {
        editDialog = new EditDialog(this);
        editDialog.setOnEditDialogListener(listener);
    }

    private EditDialog.OnEditDialogListener listener = new EditDialog.OnEditDialogListener() {
        @Override
        public void OnClick(View view) {
            int id = view.getId();
            if (id == R.id.popu_ok) {
                reply();
            }
        }
    };

    /**
     * Does not test isRefreshing itself; the reply button handler checks it and sets curPosition
     * before the dialog opens. The dialog text is captured in the reply field so onSuccess can
     * copy it into the row.
     */
    private void reply() {
        isRefreshing = true;
        reply = editDialog.getEditContent();
        Object[] params = {session_key, boxLetterList.get(curPosition).getId(), reply};
        replayTask = new ParamsTask(params, reply_words, "replayTask");
        execute(replayTask);
    }

    private void release(BoxLetter boxLetter, int position) {
        if (isRefreshing)
            return;
        curPosition = position;
        isRefreshing = true;
        // Status code "1" publishes; on success onSuccess writes "1" into the row's status.
        Object[] params = {session_key, boxLetter.getId(), "1"};
        releaseTask = new ParamsTask(params, installCommentStatus, "releaseTask");
        execute(releaseTask);
    }

    private void forbid(BoxLetter boxLetter, int position) {
        if (isRefreshing)
            return;
        curPosition = position;
        isRefreshing = true;
        // Status code "0" forbids; on success the row's status becomes "0".
        Object[] params = {session_key, boxLetter.getId(), "0"};
        forbidTask = new ParamsTask(params, installCommentStatus, "forbidTask");
        execute(forbidTask);
    }

    private void delete(BoxLetter boxLetter, int position) {
        if (isRefreshing)
            return;
        curPosition = position;
        isRefreshing = true;
        // Status code "2" deletes; on success the row is removed from the list.
        Object[] params = {session_key, boxLetter.getId(), "2"};
        deleteTask = new ParamsTask(params, installCommentStatus, "deleteTask");
        execute(deleteTask);
    }

    private void refresh() {
        if (isRefreshing)
            return;
        // Reset so the next loadMore asks for page 1; the request itself always sends page 0.
        pageIndex = 0;
        isRefreshing = true;
        Object[] params = {session_key, 0, pagecount};
        refreshTask = new ParamsTask(params, getwords, "refreshTask");
        execute(refreshTask);
    }

    private void loadMore() {
        if (isRefreshing)
            return;
        // Incremented before the request, so after a refresh the first pull-up asks for page 1 and
        // the next for page 2.
        pageIndex++;
        isRefreshing = true;
        Object[] params = {session_key, pageIndex, pagecount};
        loadMoreTask = new ParamsTask(params, getwords, "loadMoreTask");
        execute(loadMoreTask);
    }

    @Override
    public boolean onSuccess(final String result, final WcfTask task) {
        Log.e(TAG, result);
        final String taskName = task.getName();
        if (taskName.equals("refreshTask") || taskName.equals("loadMoreTask")) {      //刷新或加载更多任务
            BoxResult boxResult = gson.fromJson(result, BoxResult.class);
            List<BoxLetter> xzxx = boxResult.getXzxx();
            // For example, a page of 7 letters is shorter than 10, so pull-up is switched off; a
            // full page of 10 keeps both directions, so one more pull-up may return an empty page.
            if (xzxx.size() < pagecount)
                refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            else
                refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
            if (taskName.equals("refreshTask")) {    //如果是刷新
                // Refresh replaces the list reference rather than clearing it; the adapter
                // receives the new list through notifyDataSetChanged at the end of this method.
                boxLetterList = xzxx;
                if (xzxx.size() == 0)
                    toastShow("暂无留言");
            } else {    //如果是加载更多
                boxLetterList.addAll(xzxx);
                if (xzxx.size() < pagecount)
                    toastShow("留言全部加载完毕");
            }
        } else if (taskName.equals("releaseTask")) {  //发布任务
            // Publish, forbid and delete results count as success only when the body is exactly
            // "true"; the reply result is checked with JsonParser.isSuccess instead.
            if (result.equals("true")) {
                boxLetterList.get(curPosition).setStatus("1");
            } else {
                toastShow("发布失败");
            }
        } else if (taskName.equals("forbidTask")) {   //禁止任务
            if (result.equals("true")) {
                boxLetterList.get(curPosition).setStatus("0");
            } else {
                toastShow("禁止失败");
            }
        } else if (taskName.equals("deleteTask")) {   //删除任务
            if (result.equals("true")) {
                boxLetterList.remove(curPosition);
                // Collapses any open menu: setPosition(-1) leaves the adapter at -1 whatever it
                // held before.
                adapter.setPosition(-1);
            } else {
                toastShow("删除留言失败");
            }
        } else if (taskName.equals("replayTask")) {   //回复任务
            if (JsonParser.isSuccess(result)) {
                boxLetterList.get(curPosition).setReply_content(reply);
                toastShow("回复成功");
                // The dialog closes only on success, so after a failure the typed text stays
                // available to send again.
                editDialog.dismiss();
            } else {
                toastShow("回复失败");
            }
        }
        // Reached for every task name, so the spinner stops, the flag clears and the list redraws
        // even when the result was a failure.
        refresh_lv.onRefreshComplete();
        isRefreshing = false;
        adapter.notifyDataSetChanged(boxLetterList);
        return false;
    }

    @Override
    public void onError(final WcfTask task) {
        refresh_lv.onRefreshComplete();
        isRefreshing = false;
        String name = task.getName();
        if (name.equals("loadMoreTask")) {
            // Undoes the increment made in loadMore.
            pageIndex--;
            toastShow("网络异常,加载更多失败");
        } else if (name.equals("refreshTask")) {
            toastShow("网络异常，刷新列表失败");
        } else if (name.equals("releaseTask")) {
            toastShow("网络异常，发布失败");
        } else if (name.equals("forbidTask")) {
            toastShow("网络异常，禁止失败");
        } else if (name.equals("deleteTask")) {
            toastShow("网络异常，删除失败");
        } else if (name.equals("replayTask")) {
            toastShow("网络异常，回复失败");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_image) {
            finish();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Item click positions count the list's header row, hence the minus one; tapping the
            // already-open row again makes setPosition collapse it.
            adapter.setPosition(position - 1);
            // Animates the menu of the previously tapped row if it is still showing before
            // switching to the new row.
            if (holderTag != null) {
                LinearLayout pull_menu = holderTag.getView(LinearLayout.class, R.id.pull_menu);
                if (pull_menu != null && pull_menu.getVisibility() != View.GONE)
                    pull_menu.startAnimation(new ViewExpandAnimation(pull_menu));
            }
            holderTag = (AbstractAdapter<BoxLetter>.DataViewHolder) view.getTag();
            LinearLayout pull_menu = holderTag.getView(LinearLayout.class, R.id.pull_menu);
            pull_menu.startAnimation(new ViewExpandAnimation(pull_menu));
        }
    };

    private CallBackAdapter.OnAdapterListenner<BoxLetter> onAdapterListenner = new CallBackAdapter.OnAdapterListenner<BoxLetter>() {
        @Override
        public void onAdapterClick(View view, int position, List<BoxLetter> list, CallBackAdapter<BoxLetter> objectCallBackAdapter) {
            // Positions here are adapter indexes, with no header offset.
            BoxLetter boxLetter = list.get(position);
            int id = view.getId();
            if (id == R.id.reply_tv) {
                // The check sits here because reply() itself does not test the flag.
                if (isRefreshing)
                    return;
                curPosition = position;
                editDialog.showAtBottom();
            } else if (id == R.id.release_tv) {
                // Status "0" means forbidden, so the button publishes; any other status forbids,
                // matching the label the adapter draws.
                if (boxLetter.getStatus().equals("0"))
                    release(boxLetter, position);
                else
                    forbid(boxLetter, position);
            } else if (id == R.id.delete_tv) {
                delete(boxLetter, position);
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // refresh() and loadMore() test the flag as well; checking here skips the call
            // entirely while a request is pending.
            if (!isRefreshing) {
                refresh();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            if (!isRefreshing) {
                loadMore();
            }
        }
    };
}
