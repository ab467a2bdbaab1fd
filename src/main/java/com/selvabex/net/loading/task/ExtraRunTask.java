/*
 * Wraps a ParamsTask so its parameters can be rewritten on the worker thread just before the SOAP
 * call. The name, the loading Dialog and the log text all come from the wrapped task.
 */
package com.selvabex.net.loading.task;

import com.selvabex.net.SoapAccessor;
import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;

/**
 * 发送前先在后台执行 ExtraRunnable (例如把图片路径换成Base64) 的请求
 */
public class ExtraRunTask implements WcfTask {
    private ParamsTask task;
    private ExtraRunnable extraRunnable;

    public interface ExtraRunnable {
        Object[] onExecute(Object[] params);
    }

    public ExtraRunTask(ParamsTask task) {
        this.task = task;
    }

    /**
     * Must be set before the task runs; without it, run sends the wrapped task's parameters
     * unchanged.
     */
    public void setExtraRunnable(ExtraRunnable extraRunnable) {
        this.extraRunnable = extraRunnable;
    }

    @Override
    public String getName() {
        return task.getName();
    }

    @Override
    public String run() throws Exception {
        Object[] params = task.getParams();
        if (extraRunnable != null) {
            // The returned array is sent instead of the task's own array, for this run only.
            params = extraRunnable.onExecute(params);
        }
        return SoapAccessor.getInstance().call(task.getMethod(), params);
    }

    @Override
    public Dialog getLoading() {
        return task.getLoading();
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
