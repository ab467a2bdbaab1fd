/*
 * Shows a request's state inside a page through one frame that holds a spinner and a text.
 * showLoading stores the retry and shows the spinner with the loading text. onSuccess hides the
 * frame, or shows the empty text when there is no data, and onError shows the failure text. A tap
 * on the frame reruns the stored retry only while the spinner is hidden, so an empty or failed
 * page can be tapped to resend but a loading one cannot.
 */
package com.selvabex.net.loading.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.view.LoadingView;

/**
 * 页面内的加载提示: 加载中 / 没有数据 / 失败, 后两种点击重试
 */
public class TipsLoadingView implements Dialog {
    private LoadingView loadingView;
    private TextView tipText;
    private FrameLayout frameLayout;
    private String loadingText = "";
    private String emptyText = "";
    private String falseText = "";
    /**
     * Set by each showLoading call and null until the first one, so taps before that do nothing.
     */
    private Runnable retry;

    public TipsLoadingView(LoadingView loadingView, TextView tipText, FrameLayout frameLayout) {
        this.loadingView = loadingView;
        this.tipText = tipText;
        this.frameLayout = frameLayout;
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry != null && loadingView.getVisibility() != View.VISIBLE) {
                    retry.run();
                }
            }
        });
    }

    public TipsLoadingView buildTipText() {
        return this;
    }

    public TipsLoadingView loadingText(String text) {
        loadingText = text;
        return this;
    }

    public TipsLoadingView emptyText(String text) {
        emptyText = text;
        return this;
    }

    public TipsLoadingView falseText(String text) {
        falseText = text;
        return this;
    }

    /**
     * Every state except a non-empty success goes through here, which makes the frame visible
     * again even after onSuccess(false) hid it.
     */
    private void show(boolean loading, String text) {
        frameLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        tipText.setText(text);
    }

    @Override
    public void showLoading(Runnable retry) {
        this.retry = retry;
        show(true, loadingText);
    }

    @Override
    public void onSuccess(boolean empty) {
        if (empty) {
            show(false, emptyText);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        show(false, falseText);
    }
}
