/*
 * Shows the app's icon and name, with the name also as the toolbar title. Both views are filled in
 * onCreate right after setContentView, so their @BindView fields must already be bound by then.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

/**
 * 应用的图标和名称
 */
public class AppShapeActivity extends BaseActivity {
    @BindView(R.id.app_shape_icon)
    ImageView icon;
    @BindView(R.id.app_shape_title)
    TextView detail_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_shape);
        toolbar.setTitle(R.string.app_name);
        icon.setImageResource(R.drawable.app_icon);
        detail_txt.setText(R.string.app_name);
    }
}
