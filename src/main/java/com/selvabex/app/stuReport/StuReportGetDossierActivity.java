/*
 * Fetches a student's dossier for one term and fills two flow layouts: key/value rows built from
 * the first basic-info record, and one row per health item. onCreate reads the intent (getData),
 * sets up the toolbar, then calls getDossier. getDossier enqueues the request with this activity
 * as callback. onResponse parses the nested JSON and calls setdata, which stores the lists and
 * rebuilds both layouts. A term picked through the toolbar (request 1101) or a RESULT_OK return
 * from the health screen (request 1201) sends the same request again.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.internal.FlowLayout;
import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.stuReport.StuReportGetMyDossierReq;
import com.selvabex.app.stuReport.bean.HealthBean;
import com.selvabex.app.stuReport.bean.ScoreInfo;
import com.selvabex.app.stuReport.bean.StuReportBase;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.Base;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.glide.GlideTools;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.json.JsonParser;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a student's basic information and health items for one term. Non-teacher users can open
 * the health screen from the health title. The header opens the basic card.
 */
public class StuReportGetDossierActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * isActivity matches this against the top activity, so responses that arrive after leaving the
     * screen are ignored.
     */
    private static final String TAG = StuReportGetDossierActivity.class.getSimpleName() ;
    @BindView(R.id.public_detail_head) ImageView head;
    @BindView(R.id.public_detail_name)TextView user_name;
    @BindView(R.id.public_detail_item_flow_layout) FlowLayout one_flow;
    @BindView(R.id.stu_report_dossier_two_flow) FlowLayout two_flow;
    @BindView(R.id.stu_report_dossier_health_title) AppCompatTextView health_title;
    private TextView menu_one;
    List<KeyValue> top_jz=new ArrayList<>();
    /**
     * Replaced by each successful response and sent as the "data" extra when the basic-info title
     * is clicked.
     */
    private List<StuReportBase> stuReportBases=new ArrayList<>();
    /**
     * Replaced by each successful response; an empty or null list makes the health-title click do
     * nothing.
     */
    private List<HealthBean> healthBeans=new ArrayList<>();
    private TermBean selcet_termbean;
    private String title;
    private String stu_id;
    private String user_type;
private List<ScoreInfo> scoreInfoList =new ArrayList<>();
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_dossier_main);
        // getData must run first, because initSQToolbar reads title, user_type and
        // selcet_termbean.
        getData();
        initSQToolbar();
        getDossier();
    }

    private void getData() {
        Intent intent = getIntent();
        title=intent.getStringExtra("title");
        stu_id = intent.getStringExtra("id");
       user_type = intent.getStringExtra("type");
        // Teachers get the term from the caller's "term" extra; all other types use the saved
        // TermBean. A null type would throw here.
        if (user_type.equalsIgnoreCase("tea")) {
            selcet_termbean = intent.getParcelableExtra("term");
        } else {
            selcet_termbean = NormalDataSaveTools.getInstance().getTermBeanToGreenDao();
        }


    }

    public void initSQToolbar() {
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        // Only non-teacher users get the term menu, which opens ChoiceTermActivity with request
        // code 1101.
        if (user_type.equalsIgnoreCase("tea")) {

        } else {
            menu_one = toolbar.addMenuText(1,selcet_termbean.getName());
            toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
                @Override public void onClick(View v, int index) {
                    Intent intent = new Intent(mActivity, ChoiceTermActivity.class);
                    startActivityForResult(intent, 1101);
                }
            });
        }
    }

    /**
     * A null or empty list leaves the header and rows untouched. Otherwise only the first record
     * fills the name, the circular-cropped avatar and 13 fixed rows, in the order added below.
     */
    private void setOneFlow(List<StuReportBase> childBaseList) {
        if (StringJudge.isEmpty(childBaseList)) {
            return;
        }
        StuReportBase childBase=childBaseList.get(0);
        user_name.setText(childBase.getStuname());
        GlideTools.chanCircleCrop(mActivity, childBase.getStuheadpic(), head, R.drawable.icon_account_fill);
        List<KeyValue> data = new ArrayList<>();
        data.add(new KeyValue("学生姓名:",childBase.getStuname()));
        data.add(new KeyValue("学生性别:",childBase.getStusex()));
        data.add(new KeyValue("出生年月:",childBase.getStuBirthday()));
        data.add(new KeyValue("民族:",childBase.getNation()));
        data.add(new KeyValue("所在班级:",childBase.getClassname()));
        data.add(new KeyValue("父亲姓名:",childBase.getFathername()));
        data.add(new KeyValue("父亲电话:",childBase.getFathertel()));
        data.add(new KeyValue("父亲职业:",childBase.getFatherwork()));
        data.add(new KeyValue("母亲姓名:",childBase.getMothername()));
        data.add(new KeyValue("母亲电话:",childBase.getMothertel()));
        data.add(new KeyValue("母亲职业:",childBase.getMotherwork()));
        data.add(new KeyValue("家庭地址:",childBase.getHomeaddr()));
        data.add(new KeyValue("接送方式:",childBase.getDeliverymethod()));

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Old rows are removed so that a reload does not stack a second set under the first.
        if (one_flow.getChildCount() != 0) {
            one_flow.removeAllViews();
        }
        for (KeyValue item : data) {
            RelativeLayout itemJzChangeItemRl = (RelativeLayout) layoutInflater.inflate(R.layout.public_detail_top_item, one_flow, false);
            TextView key = itemJzChangeItemRl.findViewById(R.id.seal_detail_key);
            TextView value = itemJzChangeItemRl.findViewById(R.id.seal_detail_value);
            RatingBar rating = itemJzChangeItemRl.findViewById(R.id.seal_detail_value_star);
            key.setTextColor(ColorRgbUtil.getGrayText());
            value.setTextColor(ColorRgbUtil.getBaseText());
            key.setText(item.getKey());
            // A row shows a RatingBar only when its type is "rating"; any other type shows the
            // value as text.
            switch (item.getType()) {
                case "rating":
                    // An empty value becomes zero stars instead of being passed to the float
                    // conversion.
                    if (item.getValue().equals("")) {
                        rating.setRating(0.0f);
                    } else {
                        rating.setRating(ConvertObjtect.getInstance().getFloat(item.getValue()));
                    }

                    rating.setVisibility(View.VISIBLE);
                    value.setVisibility(View.GONE);
                    break;

                default:
                    value.setText(item.getValue());
                    rating.setVisibility(View.GONE);
                    value.setVisibility(View.VISIBLE);
                    break;
            }
            one_flow.addView(itemJzChangeItemRl);

        }
    }

    /**
     * Opens the basic-info detail screen with the whole stuReportBases list, not just the first
     * record that the header shows.
     */
    @OnClick(R.id.stu_report_dossier_base_title) void setBase() {
        Intent intent = new Intent(mActivity, StuReportDossierBaseActivity.class);
        intent.putExtra("title", "基本信息");
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) stuReportBases);
        startActivity(intent);
    }

    @OnClick(R.id.stu_report_dossier_health_title) void setHealth() {
        if (StringJudge.isEmpty(healthBeans)) {
            return;
        }
        // The teacher check here uses the logged-in user's type from Base.user, not the "type"
        // extra. Teachers do nothing on this click.
        if (Base.user.getUsertype().equalsIgnoreCase("tea")) {

        } else {
            Intent intent = new Intent(mActivity, StuReportDossierHealthActivity.class);
            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) healthBeans);
            intent.putExtra("title", "健康信息");
            intent.putExtra("id", stu_id);
            intent.putExtra("term", selcet_termbean);
            intent.putExtra("type", user_type);
            // Request code 1201 makes onActivityResult reload the dossier when the health screen
            // returns RESULT_OK.
            startActivityForResult(intent, 1201);
        }

    }

    /**
     * Clears earlier rows, then adds one row per health item with the item name as key and a
     * visible divider line.
     */
    private void setTwoFlow(List<HealthBean> data) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (two_flow.getChildCount() != 0) {
            two_flow.removeAllViews();
        }
        for (HealthBean item : data) {

            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.public_type_txt, two_flow, false);
            TextView key = relativeLayout.findViewById(R.id.public_type_txt_key);
            AppCompatTextView value =  relativeLayout.findViewById(R.id.public_type_txt_value);
            View item_line = relativeLayout.findViewById(R.id.public_type_choice_line);
            key.setText(item.getHealthitem());
             item_line.setVisibility(View.VISIBLE);
            // A blank value is shown as "未填写" in gray text; filled values keep the layout's
            // default color.
            if (StringJudge.isEmpty(item.getHealthvalue())) {
                value.setText("未填写");
                value.setTextColor(ColorRgbUtil.getGrayText());
            } else {
                value.setText(item.getHealthvalue());
            }

            two_flow.addView(relativeLayout);
        }
    }
@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    // The chosen term arrives in the "data" extra. The menu text and the request
                    // then both switch to it.
                    selcet_termbean = data.getParcelableExtra("data");
                    menu_one.setText(selcet_termbean.getName());

                    getDossier();
                    break;
                case 1201:
                    // Reloads for the same term after the health screen returns RESULT_OK.
                    getDossier();
break;
            }
        }
    }
    /**
     * Unlike the score screen, no progress dialog is opened here, although onResponse and
     * onFailure still call dismiss.
     */
    public void getDossier() {
        if (selcet_termbean==null) {
            return;
        }
ReqEnv reqEnv =new ReqEnv();
ReqBody reqBody =new ReqBody();
StuReportGetMyDossierReq req =new StuReportGetMyDossierReq();
        // Both ids are converted to ints by ConvertObjtect and nested as ReqEnv.body →
        // ReqBody.stuReportGetMyDossierReq.
        req.setStuid(ConvertObjtect.getInstance().getInt(stu_id));
        req.setTermid(ConvertObjtect.getInstance().getInt(selcet_termbean.getId()));
reqBody.stuReportGetMyDossierReq = req;
        reqEnv.body= reqBody;
        Call<ResEnv> call = RetrofitGenerator.getApiService().stu_report_get_my_dossier(reqEnv);
        call.enqueue(this);
    }

    @Override public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The log label is the last "/"-separated piece of the request headers text.
        List<String> list = StringUtils.getListToString(call.request().headers().toString().trim(), "/");
        String name = list.get(list.size() - 1);

        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.stuReportGetMyDossierRes != null) {
                String result = body.stuReportGetMyDossierRes.result;

            Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", name, result));
                // The envelope holds the dossier as a JSON string, which is parsed again. A "true"
                // result (any case) goes to setdata; anything else toasts the error code taken
                // from the same string.
                StuReportRes dossierRes = gson.fromJson(result, StuReportRes.class);
            if (dossierRes.getResult().equalsIgnoreCase("true")) {

                        setdata(dossierRes);
                    } else {
                        toastShow(JsonParser.getErrorCode(result));
                    }
                }
        } else {
            try {
                String result = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", name, response.code(), result));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    /**
     * Handles network or conversion failures: logs the request headers, closes any dialog and
     * shows a generic failure toast.
     */
    @Override public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
    private void setdata(StuReportRes dossierRes ) {
        // All three lists are replaced with the response's lists, so the click handlers and detail
        // screens afterwards see the latest data.
        stuReportBases =dossierRes.getStuinfo();
        healthBeans =dossierRes.getHealthinfo();
        scoreInfoList=dossierRes.getScoreinfo();
        KeyValue jib = new KeyValue("基本信息", "value");
        jib.setType("base");
        // top_jz is not cleared first, so each successful response adds two more entries.
        top_jz.add(jib);
        KeyValue key_jkjb = new KeyValue("健康信息", "value");
        key_jkjb.setType("health");
        top_jz.add(key_jkjb);
        setOneFlow(stuReportBases);

        // The title text is reset on every load. The icon is then chosen by the logged-in user's
        // type.
        health_title.setText("健康信息");
        // Users who can open the health screen (not teachers) see an add icon on the health title.
        if (Base.user.getUsertype().equalsIgnoreCase("tea")) {
            // Teachers get no icon, matching setHealth, which ignores their clicks.
            health_title.setCompoundDrawables(null, null, null, null);
        } else {
            health_title.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_add_black_24dp), null);
        }
        // Rebuilt last, after the title, so the rows follow the freshly set header.
        setTwoFlow(healthBeans);
    }
}
