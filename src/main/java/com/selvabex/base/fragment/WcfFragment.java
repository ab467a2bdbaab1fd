package com.selvabex.base.fragment;

import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.manager.WcfManager;

/**
 * 带WCF请求的Fragment: execute 在后台调用, onSuccess/onError 在主线程回调
 */
public abstract class WcfFragment extends BaseFragment implements WcfManager.OnWcfTaskListener {
    /**
     * Created on the first execute, with this fragment as the listener that receives the results.
     */
    private WcfManager manager;

    public void execute(WcfTask task) {
        if (manager == null) {
            manager = new WcfManager(this);
        }
        manager.execute(task);
    }
}
