package com.selvabex.net.loading.interf;

/**
 * 请求过程中的加载提示(在主线程调用)
 */
public interface Dialog {
    /** retry: 重新发送这个请求 */
    void showLoading(Runnable retry);

    /** empty: onSuccess 返回 true (没有数据) */
    void onSuccess(boolean empty);

    void onError();
}
