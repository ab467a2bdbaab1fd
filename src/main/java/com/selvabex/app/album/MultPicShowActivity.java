/*
 * Pages through a list of pictures full screen with a ViewPager, one Glide-loaded ImageView per
 * page, and keeps a "current/total" indicator. The adapter creates and removes pages as they are
 * needed, and a tap on any page closes the activity.
 */
package com.selvabex.app.album;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;

/**
 * Shows pictures full screen, one a page: extras "album_singe_uri" (the paths or URLs) and
 * "index" (the one shown first). A tap closes it.
 */
public class MultPicShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mult_pic_show);
        // A missing list becomes empty, so the pager has no pages and the indicator reads "0/0".
        final ArrayList<String> uris = getIntent().getStringArrayListExtra("album_singe_uri") == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra("album_singe_uri");
        final TextView indicator = findViewById(R.id.pic_show_indicator);
        ViewPager pager = findViewById(R.id.pic_show_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, so a view matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(mActivity);
                Glide.with(mActivity).load(uris.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page view is added to the container and returned as its own key, matching
                // isViewFromObject.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view here lets pages away from the current one be dropped and
                // rebuilt later through instantiateItem.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + uris.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);
        // The first text is set here directly and clamped to the last page: index 5 with 3
        // pictures shows "3/3".
        indicator.setText((Math.min(index, uris.size() - 1) + 1) + "/" + uris.size());
    }
}
