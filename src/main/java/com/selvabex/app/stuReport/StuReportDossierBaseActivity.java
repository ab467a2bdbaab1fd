/*
 * Shows a read-only profile of one student handed over by the launching Intent. onCreate reads the
 * "title" and "data" extras in getData, then initView fills the header views and builds
 * label/value rows from the first StuReportBase only. setTopFlow inflates one row per KeyValue
 * into top_flow, choosing between a RatingBar and plain text by the entry's type, while the item
 * list, tag, bottom button and picture sections stay hidden unless setItem is used. The Retrofit
 * callbacks log and toast the menu-content result, and every finish reports RESULT_OK to the
 * caller.
 */
package com.selvabex.app.stuReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.internal.FlowLayout;
import com.selvabex.app.attennew.bean.AttenFlow;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.stuReport.bean.StuReportBase;
import com.selvabex.app.stuReport.bean.StuReportRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.data.ConvertObjtect;
import com.selvabex.final_tag.glide.GlideTools;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.stringtool.StringUtils;
import com.selvabex.json.JsonParser;
import com.selvabex.view.multi.MultiPictureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StuReportDossierBaseActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * isActivity passes this name to AppLess.isTopActivy, so network callbacks only touch the UI
     * while this screen is on top.
     */
    private static final String TAG = StuReportDossierBaseActivity.class.getSimpleName();
    /**
     * Filled by StuReportDossierBaseActivity_ViewBinding through ButterKnife and set back to null
     * when that binding is unbound.
     */
    @BindView(R.id.public_detail_item_flow_layout)
    FlowLayout item_flow;

    @BindView(R.id.public_detail_bottom_button)
    Button bottom_button;
    @BindView(R.id.public_detail_head)
    ImageView user_head;
    @BindView(R.id.public_detail_name)
    TextView user_name;
    @BindView(R.id.public_detail_state)
    TextView user_state;
    @BindView(R.id.public_detail_tell)
    TextView user_tell;
    @BindView(R.id.public_detail_title)
    TextView detail_tile;
    @BindView(R.id.public_detail_top_flow_layout)
    FlowLayout top_flow;
    @BindView(R.id.public_detail_top_multi)
    MultiPictureView top_multi;

    @BindView(R.id.public_item_tag)
    TextView top_tag;
    @BindView(R.id.public_detail_item_end_layout)
    RelativeLayout end_layout;
    @BindView(R.id.public_detail_item_end_txt)
    TextView end_txt;


    /**
     * getData replaces this with the Intent's list, which is null when the "data" extra is absent;
     * initView checks it with StringJudge.isEmpty before reading index 0.
     */
    private List<StuReportBase> stuReportBases = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_report_dossier_base);

        // getData runs before initView so the list and toolbar title are in place before the views
        // read them.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        stuReportBases = intent.getParcelableArrayListExtra("data");
        initSQToolbar(title);
    }

    public void initSQToolbar(String title) {
        toolbar.setTitle(title);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The result must be set before super.finish for the caller's onActivityResult to receive
        // RESULT_OK; this covers the toolbar's back click as well as any other finish.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initView() {
        // These sections are hidden before the empty check, so an empty or missing list still
        // leaves only the bare header layout.
        end_layout.setVisibility(View.GONE);
        item_flow.setVisibility(View.GONE);
        top_tag.setVisibility(View.GONE);
        bottom_button.setVisibility(View.GONE);
        if (StringJudge.isEmpty(stuReportBases)) {
            return;
        }
        // Only the first record is displayed; any further entries in the list are ignored.
        StuReportBase stuReportBase = stuReportBases.get(0);

        // The order of the adds below is the order of the rows in top_flow.
        List<KeyValue> exams = new ArrayList<>();
        user_name.setText(stuReportBase.getStuname());
        // Loads the avatar circle-cropped, with the default account icon as the placeholder.
        GlideTools.chanCircleCrop(mActivity, stuReportBase.getStuheadpic(), user_head, R.drawable.icon_account_fill);
        user_tell.setText(stuReportBase.getClassname());
        user_state.setText(stuReportBase.getStusex());
        detail_tile.setText("基本详情");

        exams.add(new KeyValue("学生姓名:", stuReportBase.getStuname()));
        exams.add(new KeyValue("学生性别:", stuReportBase.getStusex()));
        exams.add(new KeyValue("出生年月:", stuReportBase.getStuBirthday()));
        exams.add(new KeyValue("民族:", stuReportBase.getNation()));
        exams.add(new KeyValue("所在班级:", stuReportBase.getClassname()));
        exams.add(new KeyValue("父亲姓名:", stuReportBase.getFathername()));
        exams.add(new KeyValue("父亲电话:", stuReportBase.getFathertel()));
        exams.add(new KeyValue("父亲职业:", stuReportBase.getFatherwork()));
        exams.add(new KeyValue("母亲姓名:", stuReportBase.getMothername()));
        exams.add(new KeyValue("母亲电话:", stuReportBase.getMothertel()));
        exams.add(new KeyValue("母亲职业:", stuReportBase.getMotherwork()));
        exams.add(new KeyValue("家庭地址:", stuReportBase.getHomeaddr()));
        exams.add(new KeyValue("接送方式:", stuReportBase.getDeliverymethod()));

        setTopFlow(exams);
        top_multi.setVisibility(View.GONE);
    }

    private void setTopFlow(List<KeyValue> childs) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Existing rows are removed first, so a second call replaces the grid instead of appending
        // to it.
        if (top_flow.getChildCount() != 0) top_flow.removeAllViews();
        for (KeyValue sub : childs) {
            // Inflating with top_flow as parent but not attaching gives the row the flow's layout
            // params; addView at the end of the loop attaches it.
            RelativeLayout item_layout = (RelativeLayout) inflater.inflate(R.layout.public_detail_top_item, top_flow, false);

            TextView item_key = item_layout.findViewById(R.id.seal_detail_key);
            TextView item_value = item_layout.findViewById(R.id.seal_detail_value);
            RatingBar item_star = item_layout.findViewById(R.id.seal_detail_value_star);

            item_key.setTextColor(ColorRgbUtil.getGrayText());
            item_value.setTextColor(ColorRgbUtil.getBaseText());

            item_key.setText(sub.getKey());

            // A String switch compares with equals: for type "rating" a value "3.5" becomes 3.5
            // stars through ConvertObjtect.getFloat and the text view is hidden; any other type
            // shows the value as text and hides the stars.
            switch (sub.getType()) {
                case "rating": {
                    // An empty value maps to zero stars instead of being passed to the float
                    // converter.
                    if (sub.getValue().equals("")) {
                        item_star.setRating(0);
                    } else {
                        item_star.setRating(ConvertObjtect.getInstance().getFloat(sub.getValue()));
                    }
                    item_star.setVisibility(View.VISIBLE);
                    item_value.setVisibility(View.GONE);
                    break;
                }
                default:
                    item_value.setText(sub.getValue());
                    item_star.setVisibility(View.GONE);
                    item_value.setVisibility(View.VISIBLE);
                    break;
            }

            top_flow.addView(item_layout);

        }
    }


    /**
     * Replaces item_flow's rows with one per AttenFlow, showing name, state, time, content and
     * avatar; it does not change item_flow's visibility, which initView sets to GONE.
     */
    public void setItem(List<AttenFlow> attenFlows) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (item_flow.getChildCount() != 0) item_flow.removeAllViews();
        for (AttenFlow attenFlow : attenFlows) {
            View item = inflater.inflate(R.layout.public_detail_item_item, item_flow, false);

            TextView item_title = item.findViewById(R.id.public_detail_item_title);
            TextView item_time = item.findViewById(R.id.public_detail_item_state);
            TextView item_blank = item.findViewById(R.id.public_detail_item_bar);
            TextView item_reason = item.findViewById(R.id.public_detail_item_reason);
            ImageView item_head = item.findViewById(R.id.public_detail_item_head);
            MultiPictureView item_multi = item.findViewById(R.id.public_detail_item_multi);


            item_title.setText(attenFlow.getName());
            item_blank.setText(attenFlow.getState());

            item_time.setText(attenFlow.getTime());
            item_reason.setText(attenFlow.getContent());
            GlideTools.chanCircleCrop(mActivity, attenFlow.getAvatar(), item_head, R.drawable.icon_account_fill);
            // Each row's picture grid is emptied and hidden, so rows show only text and the
            // avatar.
            item_multi.clearItem();
            item_multi.setVisibility(View.GONE);
            item_flow.addView(item);
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Returns without touching views when this screen is no longer the top activity.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // The request headers' text is split on "/" and its last piece used as a label in log
        // lines, e.g. text "a/b/c" gives "c".
        String url_shot = call.request().headers().toString().trim();
        List<String> url = StringUtils.getListToString(url_shot, "/");
        String interface_name = url.get(url.size() - 1);
        // A non-null body is an HTTP success; only stuReportGetMenuContentRes is read, its result
        // JSON parsed into StuReportRes, and any result other than "true" (case-insensitive) shows
        // the error code JsonParser extracts.
        if (null != resEnv) {
            if (null != resEnv.body.stuReportGetMenuContentRes) {
                String result = resEnv.body.stuReportGetMenuContentRes.result;
                Logger.e(StringUtils.getTextJoint("%1$s:\n%2$s", interface_name, result));
                StuReportRes stuReportRes = gson.fromJson(result, StuReportRes.class);
                if (!stuReportRes.getResult().equalsIgnoreCase("true")) {
                    toastShow(JsonParser.getErrorCode(result));
                }
            }
        } else {
            try {
                // Reading the error body can throw IOException; that is only logged, and the
                // status-code toast below still shows.
                String temp_error = response.errorBody().string();
                Logger.e(StringUtils.getTextJoint("%1$s:%2$d:%3$s", interface_name, response.code(), temp_error));
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow(StringUtils.getTextJoint("数据错误:%1$d", response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Called for network or conversion failures, where no HTTP response exists; the progress
        // dialog is closed and a generic failure toast shown.
        if (!isActivity()) return;
        Logger.e("onFailure  :" + call.request().headers().toString());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }

}
