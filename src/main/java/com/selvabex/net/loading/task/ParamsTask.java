/*
 * A WCF request made of a method name, positional parameters and a display name. run sends the
 * method and parameters through the shared SoapAccessor and returns its reply text, and the
 * optional Dialog tells WcfManager where to show progress.
 */
package com.selvabex.net.loading.task;

import com.selvabex.net.SoapAccessor;
import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;

/**
 * 按位置给出参数的WCF请求, 参数名见 assets/wcf.txt
 */
public class ParamsTask implements WcfTask {
    private Object[] params;
    private String method;
    private String name;
    private Dialog loading;

    /**
     * Leaves the loading Dialog null, so WcfManager runs this request without any on-screen
     * progress.
     */
    public ParamsTask(Object[] params, String method, String name) {
        this(params, method, name, null);
    }

    public ParamsTask(Object[] params, String method, String name, Dialog loading) {
        this.params = params;
        this.method = method;
        this.name = name;
        this.loading = loading;
    }

    public Object[] getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String run() throws Exception {
        return SoapAccessor.getInstance().call(method, params);
    }

    @Override
    public Dialog getLoading() {
        return loading;
    }

    @Override
    public String toString() {
        // This text becomes the log message prefix when WcfManager logs a failed run.
        return method + ":" + name;
    }
}
