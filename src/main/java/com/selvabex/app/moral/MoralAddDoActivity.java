/*
 * Lets the user write and submit the finding for one patrol item, passed in as a Parcelable
 * MoralInit under object_tag. onCreate reads that extra before building the views, because
 * initView fills the time label, item name and default text from it. The toolbar's submit menu
 * calls add, which sends an add_MoralCheck task. A success reply sets RESULT_OK and goes back; any
 * other reply shows the server's error code.
 */
package com.selvabex.app.moral;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selvabex.app.moral.bean.MoralInit;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

public class MoralAddDoActivity extends WcfActivity {
    private static final String TAG = MoralAddDoActivity.class.getSimpleName();
    @BindView(R.id.moral_edit_content)
    EditText content_edit;
    @BindView(R.id.moral_time)
    TextView moral_time;
    @BindView(R.id.moral_name)
    TextView moral_name;

    /**
     * Set once in getData; initView reads its title and add reads its id.
     */
    private MoralInit bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moral_add_do);
        // getData must run before initView, which dereferences bean.
        getData();
        initSQToolbar();
        initView();
    }

    private void initView(){
        moral_time.setText("巡查时间：" + UserPreferences.getInstance().getMoralDate("moral_date"));
        moral_name.setText("巡查项目：" + bean.getList_title());
        // Pre-fills the editor with the item title followed by a fixed phrase, so submitting
        // unchanged sends that text.
        content_edit.setText(bean.getList_title() + "一切正常");
    }

    private void initSQToolbar() {
        toolbar.setTitle("巡查详情").setTypeface(Variables.typeface);
        toolbar.addMenuText(1, R.string.submit1).setTypeface(Variables.typeface);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                // menuId is ignored, so any toolbar menu item submits; only one is added.
                add();
            }
        });

    }

    private void getData() {
        bean = getIntent().getParcelableExtra("object_tag");
    }

    public void add() {
        // Same mapping as in MoralAddActivity: the three role strings give 0, 1 and 2, and any
        // other right leaves -1.
        int time = -1;
        switch (UserPreferences.getInstance().getUserAdmin().getMoralCheckRight()){
            case "代班领导":
                time = 0;
                break;
            case "值班行政1":
                time = 1;
                break;
            case "值班行政2":
                time = 2;
                break;
        }
        String content = content_edit.getText().toString();
        // Blank content stops here with a prompt, and no request is sent.
        if (StringJudge.isEmpty(content)){
            toastShow("请填写详情");
            return;
        }
        // Parameter order is session key, user name, stored moral date, shift index, item id,
        // content.
        Object[] doParams = new Object[]{Variables.userInfo.getSession_key(), Variables.userInfo.getName(),
                UserPreferences.getInstance().getMoralDate("moral_date"), time, bean.getList_id(), content};
        ParamsTask paramsTask = new ParamsTask(doParams, "add_MoralCheck", "add_MoralCheck");

        showProgressDialog("");
        execute(paramsTask);
    }
    @Override
    public boolean onSuccess(String json, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        // StringJudge.isSuccess judges the reply JSON; on failure, JsonParser.getErrorCode
        // supplies the toast text.
        if (StringJudge.isSuccess(gson, json)) {
            toastShow("申请成功");
            setResult(RESULT_OK);
            onPageBack();
        }
        else {
            toastShow(JsonParser.getErrorCode(json));
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
