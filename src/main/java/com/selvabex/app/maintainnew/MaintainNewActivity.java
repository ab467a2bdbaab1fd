/*
 * Lists the user's repair requests and lets them file new ones. Three Retrofit calls share
 * onResponse as their callback: the user list (paged by dealstate and page), the pending review
 * count shown in count, and the repair category list. onResponse tells them apart by which
 * response field the body holds. Filing runs chooseClass, then the category dialog, then
 * MaintainEditActivity, then onActivityResult, which sends an add_maintain ParamsTask whose reply
 * arrives in onSuccess. The fields page, end, dealstate, classes and chosenClass carry state
 * between these steps.
 */
package com.selvabex.app.maintainnew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.maintain.BranchTypeReq;
import com.selvabex.app.net.maintain.MaintainCountReq;
import com.selvabex.app.net.maintain.MaintainListReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.final_tag.recycerview.RecycleViewDivider;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 报修: 自己的报修单按处理状态分页列出 (审核人还看到待他审核的), 头部是待审核数, "审核" 列出待审核的 (状态 "0");
 * 工具栏 "我要报修" 选类别, 在 MaintainEditActivity 写内容后提交. 返回 RESULT_OK, 个人中心据此刷新角标.
 */
public class MaintainNewActivity extends WcfActivity {

    /**
     * A list reply shorter than PAGE_SIZE is taken as the last page. For example, replies of 10,
     * 10 and then 4 rows set end after the third page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request code for MaintainEditActivity, checked in onActivityResult.
     */
    private static final int EDIT = 1;

    @BindView(R.id.count)
    TextView count;

    private RadioGroup stateGroup;
    private SwipeRefreshLayout swipeRefreshLayout;
    private final List<Map<String, String>> maintains = new ArrayList<>();
    private final MaintainAdapter adapter = new MaintainAdapter();
    /**
     * "0" is the waiting tab and "1" the done tab. It starts at "0", and every list request sends
     * the current value.
     */
    private String dealstate = "0";
    /**
     * Page of the latest list request. refresh(0) restarts the list, onLoadMore asks for page + 1,
     * and onResponse clears the list only when this is 0.
     */
    private int page;
    /**
     * Set from the size of each list reply and checked before loading more, so scrolling stops
     * requesting once a short page has arrived.
     */
    private boolean end;
    /**
     * Null until the category reply arrives. The first chooseClass fetches the categories and
     * shows the dialog from onResponse; later calls use this cached list.
     */
    private List<Map<String, String>> classes;
    /**
     * Set when a category is picked and read in onActivityResult for its id, so it has to be set
     * before the edit result comes back.
     */
    private Map<String, String> chosenClass;
    // 被拒的内容留着, 下次编辑时带入
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_new);
        // RESULT_OK is set at the start, so the caller receives it however this screen is left.
        setResult(RESULT_OK);
        toolbar.setTitle(R.string.maintain_title).setTypeface(Variables.typeface);
        toolbar.addMenuText(1, R.string.maintain_add).setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                chooseClass();
            }
        });
        stateGroup = findViewById(R.id.maintain_state);
        stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the done button maps to "0", and every tab change
                // reloads from page 0.
                dealstate = checkedId == R.id.maintain_state_done ? "1" : "0";
                refresh(0);
            }
        });
        swipeRefreshLayout = findViewById(R.id.maintain_swip);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page and the pending count together.
                refresh(0);
                getCount();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.maintain_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.maintain_info)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Reaching the scroll end loads the next page only while end is false.
                if (!end) refresh(page + 1);
            }
        });
        refresh(0);
        getCount();
    }

    /** 列出待审核的报修 */
    @OnClick(R.id.maintain_audit_do)
    void setAudit() {
        // RadioGroup.check does not fire the change listener for a button that is already checked,
        // so in that case the list is reloaded directly. Otherwise, checking the button triggers
        // refresh(0) through the listener.
        if (stateGroup.getCheckedRadioButtonId() == R.id.maintain_state_wait) refresh(0);
        else stateGroup.check(R.id.maintain_state_wait);
    }

    /**
     * Wraps a request body in a new envelope; each Retrofit call in this class goes through this
     * helper.
     */
    private ReqEnv env(ReqBody body) {
        ReqEnv env = new ReqEnv();
        env.body = body;
        return env;
    }

    public void refresh(int page) {
        // Recorded before sending, so onResponse knows whether to replace the list or append to
        // it.
        this.page = page;
        ReqBody body = new ReqBody();
        body.maintain_userlist = new MaintainListReq();
        body.maintain_userlist.dealstate = dealstate;
        body.maintain_userlist.page = page;
        RetrofitGenerator.getApiService().get_Maintain_user(env(body)).enqueue(this);
    }

    public void getCount() {
        ReqBody body = new ReqBody();
        body.count_maintain = new MaintainCountReq();
        RetrofitGenerator.getApiService().get_maintain_review_count(env(body)).enqueue(this);
    }

    private void chooseClass() {
        if (classes == null) {
            ReqBody body = new ReqBody();
            body.getMaintainclass = new BranchTypeReq();
            RetrofitGenerator.getApiService().getMaintainclass(env(body)).enqueue(this);
            return;
        }
        // Builds the dialog labels from each category's "name", so the index picked in the dialog
        // is the same index in classes.
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) names[i] = classes.get(i).get("name");
        new AlertDialog.Builder(mActivity).setTitle(R.string.maintain_class).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosenClass = classes.get(which);
                Intent intent = new Intent(mActivity, MaintainEditActivity.class);
                // The edit screen gets a title built from maintain_edit_title and the category
                // name, plus the previous content under name_tag.
                intent.putExtra("object_tag", getString(R.string.maintain_edit_title, chosenClass.get("name")));
                intent.putExtra("name_tag", content);
                startActivityForResult(intent, EDIT);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data submits anything; cancelling leaves content as it was.
        if (requestCode == EDIT && resultCode == RESULT_OK && data != null) {
            // The returned text is stored in content before sending, and it is cleared only on
            // success, so it is still there for the next edit if the submission fails.
            content = data.getStringExtra("object_tag");
            // The parameters are positional: session key, the chosen category's "id", then the
            // text.
            Object[] params = {Variables.userInfo.getSession_key(), chosenClass.get("id"), content};
            execute(new ParamsTask(params, "add_maintain", "add"));
            showProgressDialog("正在提交");
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) return false;
        dismissProgressDialog();
        if (!StringJudge.isSuccess(gson, result)) {
            toastShow(JsonParser.getErrorCode(result));
            return false;
        }
        toastShow(R.string.maintain_success);
        // Cleared only after a successful submission, so the next edit starts empty.
        content = "";
        // Shows the waiting tab again (or reloads it if already shown) and refreshes the pending
        // count.
        setAudit();
        getCount();
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) return;
        // The refresh spinner is stopped for every reply, including count and category replies.
        swipeRefreshLayout.setRefreshing(false);
        ResBody body = response.body() == null ? null : response.body().body;
        if (body == null) {
            toastShow(R.string.fail_do_not);
            return;
        }
        // Count replies are handled first and then return. A count reply that fails the check is
        // ignored without a message, and the old number stays.
        if (body.get_maintain_review_countResponse != null) {
            String result = body.get_maintain_review_countResponse.get_maintain_review_countResult;
            if (StringJudge.isSuccess(gson, result)) count.setText(gson.fromJson(result, JsonObject.class).get("count").getAsString());
            return;
        }
        // Otherwise the body is either a list reply or a category reply. If neither is present,
        // result is null and the error branch shows fail_do_not.
        String result = body.get_Maintain_userResponse != null ? body.get_Maintain_userResponse.get_Maintain_userResult
                : body.getMaintainclassResponse != null ? body.getMaintainclassResponse.getMaintainclassResult : null;
        if (!StringJudge.isSuccess(gson, result)) {
            toastShow(result == null ? getString(R.string.fail_do_not) : JsonParser.getErrorCode(result));
            return;
        }
        JsonObject reply = gson.fromJson(result, JsonObject.class);
        // List rows and categories are both parsed as string maps and read by key, such as "name",
        // "id" and "classname".
        TypeToken<List<Map<String, String>>> type = new TypeToken<List<Map<String, String>>>() {
        };
        if (body.getMaintainclassResponse != null) {
            // Caches the categories, then calls chooseClass again, which now finds classes set and
            // shows the dialog.
            classes = gson.fromJson(reply.get("maintainclass"), type.getType());
            chooseClass();
            return;
        }
        List<Map<String, String>> list = gson.fromJson(reply.get("maintainlist"), type.getType());
        // Page 0 replaces the list and later pages append to it. For example, refresh(0) returning
        // 10 rows and then page 1 returning 4 rows gives 14 rows, with end set to true.
        if (page == 0) maintains.clear();
        maintains.addAll(list);
        end = list.size() < PAGE_SIZE;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        // On failure the spinner is stopped too, and page, end and the list stay as they were.
        swipeRefreshLayout.setRefreshing(false);
        toastShow(R.string.fail_do_not);
    }

    /** 一行: 类别, 内容, 报修人 日期 */
    private class MaintainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. Views are
            // looked up by id on each bind instead of being cached in the holder.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.maintain_new_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Map<String, String> item = maintains.get(position);
            ((TextView) holder.itemView.findViewById(R.id.maintain_item_class)).setText(item.get("classname"));
            ((TextView) holder.itemView.findViewById(R.id.maintain_item_content)).setText(item.get("content"));
            ((TextView) holder.itemView.findViewById(R.id.maintain_item_info)).setText(item.get("username") + "  " + item.get("date"));
        }

        @Override
        public int getItemCount() {
            return maintains.size();
        }
    }
}
