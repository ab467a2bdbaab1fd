/*
 * Loads a page in a WebView with JavaScript on. Both back paths step back through the page history
 * before closing the activity.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

/**
 * Shows a web page: extras "uri_tag" (its address) and "title_tag". Back goes back in the page's
 * history first.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar.setTitle(getIntent().getStringExtra("title_tag") == null ? "" : getIntent().getStringExtra("title_tag"));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("uri_tag"));
    }

    @Override
    public void onPageBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through onPageBack too, so it also steps back a page before
        // finishing.
        onPageBack();
    }
}
