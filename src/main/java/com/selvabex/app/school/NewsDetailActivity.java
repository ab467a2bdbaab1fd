/*
 * Shows one news page from the "url" extra in a WebView, with a progress bar that tracks loading.
 * The toolbar gets a menu text that opens CommentsActivity for the same news id. The title comes
 * from the "title" extra when it is present.
 */
package com.selvabex.app.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.SQToolBar;

/**
 * One school news page ("url") with a loading bar; the toolbar's 评论 opens its comments ("newsId").
 */
public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private String newsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Intent in = getIntent();
        newsId = in.getStringExtra("newsId");
        String title = in.getStringExtra("title");
        // Falls back to a fixed title when the caller sends no "title" extra.
        toolbar.setTitle(title == null ? "新闻详情" : title).setTypeface(Variables.typeface);
        toolbar.addMenuText(1, "评论");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                Intent intent = new Intent(mActivity, CommentsActivity.class);
                intent.putExtra("newsId", newsId);
                startActivity(intent);
            }
        });
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden once progress reaches 100, and shown again when a new page starts loading
                // and progress drops.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webview.loadUrl(in.getStringExtra("url"));
    }
}
