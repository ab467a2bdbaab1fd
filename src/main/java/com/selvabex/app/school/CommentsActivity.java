/*
 * Shows the comments on one news item in a pull-to-refresh list and lets a logged-in user post a
 * new one. onCreate reads newsId from the Intent, then sets up the list, the edit dialog and the
 * user fields. Pulling down requests page 0, pulling up requests the next page, and each request
 * runs through a named ParamsTask passed to execute. onSuccess and onError tell results apart by
 * task name: refreshTask replaces the list, loadMoreTask appends to it and commentTask only
 * reports back. Pull-up is turned off whenever a page returns fewer than size comments.
 */
package com.selvabex.app.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.adapter.base.CommentsAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.beans.NewsComment;
import com.selvabex.dujiangyan.R;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends WcfActivity implements View.OnClickListener {
    private static final String TAG = CommentsActivity.class.getSimpleName();
    private PullToRefreshListView refresh_lv;
    private String newsId;
    private TextView headtitle;
    private EditDialog editDialog;
    private CommentsAdapter adapter;
    private WcfTask refreshTask, commentTask, loadMoreTask;

    private List<NewsComment> newsCommentList = new ArrayList<>(); // 话题评论列表
    /**
     * Index of the last page requested. refresh resets it to 0, loadMore raises it before sending,
     * and onError lowers it after a failed load-more so the same page is requested again.
     */
    private int page = 0; // 列表页数
    private final int size = 10;
    /**
     * Operation names passed to ParamsTask: one fetches a page of comments and the next one sends
     * a comment.
     */
    private String getnewsrep = "getnewsrep";
    private String sendrep = "sendrep";
    private String content;// 评论内容
    /**
     * Empty until initTask finds a logged-in user; sendComment sends whatever these hold.
     */
    private String userid = ""; // 用户ID
    private String userType = ""; // 用户类型
    private String userName = ""; // 用户名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        initAll();
    }

    private void initAll() {
        getData();
        initViews();
        initListView();
        initDialog();
        initTask();
    }

    /**
     * Expects the Intent to carry extras; newsId is sent with every request.
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        newsId = extras.getString("newsId");
    }

    private void initViews() {
        headtitle = findViewById(R.id.head_title);
        headtitle.setTypeface(Variables.typeface);
        headtitle.setVisibility(View.VISIBLE);
        headtitle.setText("查看评论");
        setOnClickListener(mActivity, new int[]{R.id.left_image, R.id.write_comment_iv});
    }
    private void initTask() {
        // With no user logged in, the fields keep their current values, which are empty at start.
        if (Variables.userInfo!=null){
            userid = Variables.userInfo.getIdU();
            userType = Variables.userType;
            userName = Variables.userInfo.getName();
        }
    }

    private void refresh() {
        page = 0;
        // The params order is newsId, page, size; a refresh always asks for page 0.
        Object[] params = new Object[]{newsId,0,size};
        refreshTask = new ParamsTask(params,getnewsrep,"refreshTask");
        execute(refreshTask);
    }

    private void loadMore() {
        // page is raised before the request so it names the page being fetched, and onError undoes
        // this on failure.
        ++ page;
        Object[] params = new Object[]{ newsId, page, size };
        loadMoreTask = new ParamsTask(params,getnewsrep,"loadMoreTask");
        execute(loadMoreTask);
    }

    private void initDialog() {
        editDialog = new EditDialog(this);
        editDialog.setOnEditDialogListener(listener);
    }

    private void initListView() {
        refresh_lv = findViewById(R.id.refresh_lv);
        adapter = new CommentsAdapter(this,newsCommentList);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnRefreshListener(onRefreshListener2);
        refresh_lv.onRefreshComplete();
        // Puts the list into its refreshing state as the screen opens.
        refresh_lv.setRefreshing();
    }

    private void sendComment() {
        content = editDialog.getEditContent();
        // Null or empty text is refused with a toast and nothing is sent.
        if (!TextUtils.isEmpty(content)) {
            Object[] params = new Object[]{ newsId , content, userid, userType, userName };
            commentTask = new ParamsTask(params,sendrep,"commentTask");
            execute(commentTask);
        } else {
            toastShow("请输入评论内容");
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMore();
        }
    };

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG,result);
        // Stops the refresh indicator for every task, commentTask included.
        refresh_lv.onRefreshComplete();
        String tag = task.getName();
        if (tag.equals("commentTask")) {
            // If the parser does not report success, the dialog stays open and no message is
            // shown.
            if (JsonParser.isSuccess(result)){
                toastShow("已评论成功,请等待审核");
                editDialog.dismiss();
            }
        }else{
            List<NewsComment> data = JsonParser.getNewsCommentList(result);
            // A short page means there is no more data. For example, 7 comments with a size of 10
            // leaves only pull-down enabled. Exactly 10 keeps both directions, so one more pull-up
            // may return an empty page.
            if (data.size() < size) {
                refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (tag.equals("refreshTask")) {
                // A refresh replaces the list reference, and the new list reaches the adapter
                // through the notifyDataSetChanged call below.
                newsCommentList = data;
                if (data.size() == 0) {
                    toastShow("暂无评论");
                }
            } else if (tag.equals("loadMoreTask")) {
                // Appends to whichever list the last refresh stored here.
                newsCommentList.addAll(data);
                if (data.size() < size) {
                    toastShow("全部加载完成");
                }
            }
            adapter.notifyDataSetChanged(newsCommentList);
        }
        // Returns false for every result.
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        String tag = task.getName();
        if (tag.equals("loadMoreTask")) {
            toastShow("网络异常，加载评论失败");
            // Only a failed load-more rolls back page; a failed refresh or comment just shows the
            // message.
            -- page;
        }else{
            toastShow("网络异常，评论失败");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_image) {
            finish();
        }else if(i == R.id.write_comment_iv){
            // The dialog opens only for a logged-in user, and the user fields are read again
            // first, so sendComment has the user who is logged in now.
            if (Variables.userInfo!=null){
                initTask();
                editDialog.showAtBottom();
            }else{
                toastShow("登录后才能发表评论");
            }
        }
    }
    /**
     * Only the dialog's confirm button sends the comment; other clicks in the dialog are ignored
     * here.
     */
    private EditDialog.OnEditDialogListener listener = new EditDialog.OnEditDialogListener() {
        @Override
        public void OnClick(View view) {
            if (view.getId() == R.id.popu_ok) {
                sendComment();
            }
        }
    };
}
