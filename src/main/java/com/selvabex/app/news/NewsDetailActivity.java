/*
 * Displays a single web page: the uri_tag extra is loaded into the WebView, and the title_tag
 * extra is shown in the toolbar.
 */
package com.selvabex.app.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

/**
 * Shows one news page: extras "uri_tag" (its URL) and "title_tag".
 */
public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        String title = getIntent().getStringExtra("title_tag");
        // A missing title extra is shown as empty text.
        toolbar.setTitle(title == null ? "" : title);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("uri_tag"));
    }
}
