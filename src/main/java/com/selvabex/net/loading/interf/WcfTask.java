package com.selvabex.net.loading.interf;

/**
 * 一个WCF请求: run 在后台线程执行并返回 <method>Result 的文本
 */
public interface WcfTask {
    String getName();

    String run() throws Exception;

    Dialog getLoading();
}
