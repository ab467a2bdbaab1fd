/*
 * Lists the teacher's notices, either received (type "0") or sent (type "1"), and opens one in a
 * dialog. onRefresh resets page and onLoadMore advances it, and both go through load, which runs
 * get_notice_list as a WCF task named refreshTask or loadMoreTask. onSuccess and onError use that
 * name to decide between replacing or appending rows and whether to undo the page step. Clicking a
 * row shows the dialog at once, then queues Retrofit calls. The content and read-state replies
 * both arrive in this activity's onResponse, which fills in detailDialog, while the mark-read
 * reply has its own callback that updates the row through markRead.
 */
package com.selvabex.app.notice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.GetDetailReq;
import com.selvabex.app.net.notice.ReadReq;
import com.selvabex.app.net.notice.StateReq;
import com.selvabex.app.notice.bean.Contact;
import com.selvabex.app.notice.bean.ReceiveNotice;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;
import com.selvabex.xlist.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师的通知: 收到的通知 (分页, 下拉刷新, 上拉加载) 或自己发出的通知; 点开一条看内容和图片,
 * 收到的未读通知随之标为已读, 发出的通知列出各接收人是否已读. 返回 RESULT_OK, 个人中心据此刷新未读数.
 */
public class NoticeActivity extends WcfActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * This many rows are requested per page, and a reply with fewer rows is treated as the last
     * page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * ADD is the compose menu id and also the request code for NoticeAddActivity, and ADD + 1 is
     * the id of the received/sent switch.
     */
    private static final int ADD = 1;

    @BindView(R.id.notifcation_refresh_lv)
    XListView xlist;

    private final List<ReceiveNotice> notices = new ArrayList<>();
    private NoticeAdapter adapter;
    /**
     * Page index sent with each list request. A refresh resets it to 0.
     */
    private int page;
    // "0" 收到的, "1" 发出的
    private String type = "0";
    private TextView switchMenu;
    /**
     * Dialog of the most recently opened notice, which onResponse fills with pictures or reader
     * lines when those replies arrive.
     */
    private AlertDialog detailDialog;
    private ReceiveNotice opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity);
        setResult(RESULT_OK);
        initSQtoolbar();
        adapter = new NoticeAdapter(mActivity, notices);
        xlist.setAdapter(adapter);
        xlist.setPullRefreshEnable(true);
        xlist.setPullLoadEnable(false);
        xlist.setXListViewListener(this);
        xlist.setOnItemClickListener(this);
        onRefresh();
    }

    private void initSQtoolbar() {
        toolbar.setTitle(R.string.notice_title).setTypeface(Variables.typeface);
        toolbar.addMenuText(ADD, R.string.notice_add).setTypeface(Variables.typeface);
        switchMenu = toolbar.addMenuText(ADD + 1, R.string.notice_sent);
        switchMenu.setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int id) {
                if (id == ADD) {
                    startActivityForResult(new Intent(mActivity, NoticeAddActivity.class), ADD);
                    return;
                }
                // sent is true when switching from received to sent. The adapter flag, menu text
                // and title all follow it.
                boolean sent = "0".equals(type);
                type = sent ? "1" : "0";
                adapter.sent = sent;
                switchMenu.setText(sent ? R.string.notice_received : R.string.notice_sent);
                toolbar.setTitle(sent ? R.string.notice_sent : R.string.notice_title);
                // The old rows are removed at once so rows of the previous type do not stay on
                // screen while the new list loads.
                notices.clear();
                adapter.notifyDataSetChanged();
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        load("refreshTask");
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onError steps it back for loadMoreTask so a
        // retry asks for the same page.
        page++;
        load("loadMoreTask");
    }

    private void load(String name) {
        // Order is session key, type, page, page size, so the second page of sent notices is {key,
        // "1", 1, 10}.
        Object[] params = new Object[]{Variables.userInfo.getSession_key(), type, page, PAGE_SIZE};
        execute(new ParamsTask(params, "get_notice_list", name));
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        if (!isActivity()) return false;
        boolean refresh = wcfTask.getName().equals("refreshTask");
        // Both indicators stop whichever task finished, including when the result reports an
        // error.
        xlist.stopRefresh();
        xlist.stopLoadMore();
        if (!StringJudge.isSuccess(gson, result)) {
            toastShow(JsonParser.getErrorCode(result));
            return false;
        }
        List<ReceiveNotice> list = JsonParser.getReceiveNoticeList(result);
        // A refresh replaces the rows, while a load-more appends after them.
        if (refresh) notices.clear();
        notices.addAll(list);
        adapter.notifyDataSetChanged();
        // A reply of 10 rows keeps pull-to-load on, and a reply of 7 turns it off. When the final
        // page holds exactly 10 rows, one more load returns fewer rows and then switches it off.
        xlist.setPullLoadEnable(list.size() >= PAGE_SIZE);
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        if (!isActivity()) return;
        xlist.stopRefresh();
        xlist.stopLoadMore();
        // Only a load-more moved the page, so only a load-more is undone.
        if (wcfTask.getName().equals("loadMoreTask")) page--;
        toastShow(R.string.fail_do_not);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头占第0行
        int index = position - 1;
        if (index < 0 || index >= notices.size()) return;
        opened = notices.get(index);
        View content = getLayoutInflater().inflate(R.layout.notice_detail, null);
        ((TextView) content.findViewById(R.id.notice_detail_info)).setText(opened.getSender() + "  " + opened.getDate());
        ((TextView) content.findViewById(R.id.notice_detail_content)).setText(opened.getContent());
        // The dialog shows the row's own text immediately, and pictures and readers are added
        // later by onResponse.
        detailDialog = new AlertDialog.Builder(mActivity).setTitle(opened.getTitle()).setView(content)
                .setPositiveButton(R.string.notice_close, null).show();

        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.item_detail = new GetDetailReq();
        env.body.item_detail.setId(opened.getId());
        RetrofitGenerator.getApiService().get_notice_content(env).enqueue(this);
        // parseInt throws if the id is not a plain integer, and the content request has already
        // been queued by then.
        int noticeId = Integer.parseInt(opened.getId());
        // For sent notices the code asks who has read the notice. A received notice with state "0"
        // is marked read. A received notice that is already read sends nothing more.
        if ("1".equals(type)) {
            env = new ReqEnv();
            env.body = new ReqBody();
            env.body.reade_state = new StateReq();
            env.body.reade_state.setId(noticeId);
            RetrofitGenerator.getApiService().get_notice_readstate(env).enqueue(this);
        } else if ("0".equals(opened.getState())) {
            env = new ReqEnv();
            env.body = new ReqBody();
            env.body.read_notice = new ReadReq();
            env.body.read_notice.setId(noticeId);
            // Captured so the reply updates the clicked notice even if opened changes before it
            // arrives.
            final ReceiveNotice read = opened;
            // A failure here is ignored, so the row simply stays unread.
            RetrofitGenerator.getApiService().read_notice_id(env).enqueue(new Callback<ResEnv>() {
                @Override
                public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
                    ResBody body = response.body() == null ? null : response.body().body;
                    if (isActivity() && body != null && body.read_noticeRes != null
                            && StringJudge.isSuccess(gson, body.read_noticeRes.read_noticeResult)) {
                        markRead(read);
                    }
                }

                @Override
                public void onFailure(Call<ResEnv> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        ResBody body = response.body() == null ? null : response.body().body;
        if (body == null) {
            toastShow(R.string.fail_do_not);
            return;
        }
        if (body.get_notice_contentRes != null) {
            String result = body.get_notice_contentRes.get_notice_contentResult;
            if (!StringJudge.isSuccess(gson, result)) {
                toastShow(JsonParser.getErrorCode(result));
                return;
            }
            ((MultiPictureView) detailDialog.findViewById(R.id.notice_detail_pics))
                    .setList(JsonParser.getReceiveNoticeicon(result).getImages());
        } else if (body.get_notice_readstateRes != null) {
            String result = body.get_notice_readstateRes.get_notice_readstateResult;
            if (!StringJudge.isSuccess(gson, result)) {
                toastShow(JsonParser.getErrorCode(result));
                return;
            }
            // The readstate array inside the result is read into Contact objects. For example, two
            // contacts with states "1" and "0" give two lines, the first marked read and the
            // second unread.
            List<Contact> readers = gson.fromJson(gson.fromJson(result, JsonObject.class).get("readstate"),
                    new TypeToken<List<Contact>>() {}.getType());
            List<String> lines = new ArrayList<>();
            for (Contact c : readers) {
                lines.add(c.getName() + "  " + getString("1".equals(c.getState()) ? R.string.notice_read : R.string.notice_unread));
            }
            TextView readersView = detailDialog.findViewById(R.id.notice_detail_readers);
            readersView.setText(TextUtils.join("\n", lines));
            readersView.setVisibility(View.VISIBLE);
        }
    }

    private void markRead(ReceiveNotice n) {
        // indexOf compares with equals, and if nothing matches the list is left unchanged.
        int index = notices.indexOf(n);
        if (index < 0) return;
        // A copy with state "1" and every other field kept replaces the row, so the adapter shows
        // it as read.
        notices.set(index, new ReceiveNotice(n.getId(), "1", n.getDate(), n.getTitle(), n.getContent(), n.getSender(), n.getUrl()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (isActivity()) toastShow(R.string.fail_do_not);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NoticeAddActivity returns RESULT_OK only after a successful send, and the list of the
        // current type is then reloaded.
        if (requestCode == ADD && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
