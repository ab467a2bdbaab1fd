/*
 * Loads one picture with Glide into a full-screen ImageView and closes the activity on any tap on
 * it.
 */
package com.selvabex.app.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

/**
 * Shows one picture full screen: extra "album_singe_uri" (a path or URL). A tap closes it.
 */
public class SingePicShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singe_pic_show);
        ImageView image = findViewById(R.id.pic_show_image);
        // Glide takes either a local path or a web address as this string, so both kinds of caller
        // work the same way.
        Glide.with(this).load(getIntent().getStringExtra("album_singe_uri")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
