/*
 * Shows a single hazard report that is passed in through the intent, including its poster, text,
 * place, time, state and a grid of photos. When the caller flags the user as admin and the
 * report's state is 未检查, the toolbar gets a menu item. After a confirmation dialog, that item
 * sends set_safe_reportstate with state 1. A successful reply sets RESULT_OK and closes the
 * screen. A failed reply shows the server's error and keeps the screen open.
 */
package com.selvabex.app.safety;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.safety.bean.DangerMain;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.DialogTools;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class DangerDetailActivity extends WcfActivity {

    /**
     * The report read from the "object_tag" extra. When it is null, the views stay empty and only
     * the toolbar title is set.
     */
    private DangerMain bean;
    @BindView(R.id.danger_detail_mult)
    MultiPictureView mult;
    @BindView(R.id.danger_detail_head_icon)
    ImageView head;
    @BindView(R.id.danger_detail_name)
    TextView name;
    @BindView(R.id.danger_detail_content)
    TextView content;
    @BindView(R.id.danger_detail_place)
    TextView place;
    /**
     * Displays the report's state text, although its view id says time.
     */
    @BindView(R.id.danger_detail_time)
    TextView state;
    @BindView(R.id.danger_detail_submittime)
    TextView submit_time;
    /**
     * Read from the "id_tag" extra. It must be set before initSQtoobar runs, because it gates the
     * review menu.
     */
    private boolean isAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.danger_detail);

        getData();
    }


    private void initSQtoobar() {
        toolbar.setTitle("隐患详情")
                .setTypeface(Variables.typeface);
        // The review action is added only when all three conditions hold. Otherwise the toolbar
        // shows just the title.
        if (isAdmin && bean != null && bean.getState().equals("未检查")) {
            toolbar.addMenuText(1, "审核").setTypeface(Variables.typeface);
            toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
                @Override
                public void onClick(View v, int menuId) {
                    // doSafety runs from the click listener handed to the confirmation dialog.
                    DialogTools.getInstance().showDialog(mActivity, "", "是否确认！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doSafety();
                        }
                    });
                }
            });
        }
    }


    public void doSafety() {
        // The arguments are the session key, the report id and the new state 1. This is the only
        // task this screen sends, so onSuccess does not check the task name.
        Object[] objects = {Variables.userInfo.getSession_key(), bean.getId(), 1};
        ParamsTask task = new ParamsTask(objects, "set_safe_reportstate", "set_safe_reportstate");
        showProgressDialog("");
        execute(task);
    }




    private void getData() {
        Intent intent = getIntent();
        bean = intent.getParcelableExtra("object_tag");
        isAdmin = intent.getBooleanExtra("id_tag",false);
        if (bean == null) {
            toast("数据错误");
        } else {
            initView();
        }
        // The toolbar is set up last, whether or not the bean was read. By then bean and isAdmin
        // are both known.
        initSQtoobar();
    }

    private void initView() {
        place.setText("隐患地点: " + bean.getAddress());
        content.setText("隐患详情: " + bean.getContent());
        submit_time.setText("上报时间: " + bean.getDate());
        state.setText(bean.getState());
        name.setText(bean.getUser_name());
        Glide.with(mActivity).load(bean.getUser_avatar()).apply(new RequestOptions().circleCrop()).into(head);
        List<String> pic = new ArrayList<>();
        // A null image list becomes an empty one, because the empty list is added to itself. A
        // list of 3 URLs gives 3 entries.
        pic.addAll(bean.getImage() == null ? pic : bean.getImage());
        mult.clearItem();
        // An empty list hides the grid. Both branches still clear the grid and add the list, so no
        // stale photos remain.
        if (StringJudge.isEmpty(pic)) {
            mult.setVisibility(View.GONE);
            mult.addItem(pic);
        } else {
            mult.setVisibility(View.VISIBLE);
            mult.addItem(pic);
        }
        mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position, ArrayList<String> photos) {
                Intent intent = new Intent(mActivity, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                // The clicked photo's URL is passed to the viewer under "album_singe_uri".
                bundle.putString("album_singe_uri", photos.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Logger.e("zxx", "onSuccess: " + result);
        if (!isActivity()) {
            return false;
        }
        // Only a reply reporting success sets RESULT_OK and closes the screen, so a caller waiting
        // on a result can then reload. A refusal shows the server's message.
        dismissProgressDialog();
        if (!StringJudge.isSuccess(gson, result)) {
            toastShow(JsonParser.getErrorCode(result));
            return false;
        }
        setResult(RESULT_OK);
        onPageBack();

        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        // A network error only clears the dialog. The screen stays open and no result is set.
        dismissProgressDialog();
    }
}
