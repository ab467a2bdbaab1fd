package com.selvabex.final_tag.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads used across the app (avatars are shown cropped to a circle).
 */
public class GlideTools {

    public static void chanCircleCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * As above, showing placeholder while loading and when url is empty or fails.
     */
    public static void chanCircleCrop(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void chanc(Context context, String url, ImageView imageView) {
        chanCircleCrop(context, url, imageView);
    }
}
