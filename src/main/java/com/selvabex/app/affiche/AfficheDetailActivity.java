/*
 * Opens one announcement's page, given by the "url" extra, in a WebView under a fixed toolbar
 * title and the app typeface.
 */
package com.selvabex.app.affiche;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

/**
 * Shows one announcement's page, the extra "url".
 */
public class AfficheDetailActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        toolbar.setTitle("公告详情").setTypeface(Variables.typeface);
        webView = findViewById(R.id.webView);
        // The WebViewClient keeps links inside this view. JavaScript is not turned on here, unlike
        // in WebActivity.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
