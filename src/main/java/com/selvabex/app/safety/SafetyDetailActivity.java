/*
 * Shows one safety check that the caller passes as a SafetyBean under the intent extra object_tag.
 * The screen shows its title in the toolbar, its type, content, state, reporter name and round
 * avatar, and any attached pictures. The annotated view fields are written by
 * SafetyDetailActivity_ViewBinding. Tapping a picture opens SingePicShowActivity on that picture's
 * path.
 */
package com.selvabex.app.safety;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.safety.bean.SafetyBean;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class SafetyDetailActivity extends BaseActivity {

    @BindView(R.id.safety_detail_state)
    TextView state;
    @BindView(R.id.safety_detail_name)
    TextView user_name;
    @BindView(R.id.safety_detail_head_icon)
    ImageView user_head;
    @BindView(R.id.safety_detail_content)
    TextView content;
    @BindView(R.id.safety_detail_checkname)
    TextView check_name;
    @BindView(R.id.safety_detail_mult)
    MultiPictureView mult;

    private SafetyBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_detail);
        getData();
    }

    private void initSQtoobar() {
        toolbar.setTitle(bean.getTitle()).setTypeface(Variables.typeface);
    }

    private void getData() {
        bean = getIntent().getParcelableExtra("object_tag");
        // With no bean only a toast is shown, and the toolbar title and the views keep their
        // layout defaults.
        if (bean == null) {
            toast("数据错误");
        } else {
            // The toolbar title reads bean, so both calls stay inside the non-null branch.
            initSQtoobar();
            initView();
        }
    }

    private void initView() {
        check_name.setText("异常类型： " + bean.getSafetype_name());
        content.setText("详情： " + bean.getContent());
        state.setText(bean.getState());
        user_name.setText(bean.getUser_name());
        Glide.with(mActivity).load(bean.getUser_avatar()).apply(new RequestOptions().circleCrop()).into(user_head);
        List<String> images = new ArrayList<>();
        // A null image list leaves images empty, because the list is then added to itself while it
        // holds nothing.
        images.addAll(bean.getImage() == null ? images : bean.getImage());
        // Earlier items are cleared first, so calling initView again does not duplicate pictures.
        mult.clearItem();
        if (StringJudge.isEmpty(images)) {
            mult.setVisibility(View.GONE);
            mult.addItem(images);
        } else {
            mult.setVisibility(View.VISIBLE);
            mult.addItem(images);
        }
        mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int index, ArrayList<String> pathList) {
                Intent intent = new Intent(mActivity, SingePicShowActivity.class);
                Bundle bundle = new Bundle();
                // The clicked picture's path goes to the viewer under the key album_singe_uri.
                bundle.putString("album_singe_uri", pathList.get(index));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
