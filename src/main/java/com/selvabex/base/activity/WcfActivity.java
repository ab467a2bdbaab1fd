/*
 * Activity base that runs WcfTask objects through one lazily created WcfManager, which reports
 * back to this activity as its listener. The class is also a Retrofit Callback whose response and
 * failure handlers do nothing unless a subclass overrides them.
 */
package com.selvabex.base.activity;

import com.selvabex.app.net.ResEnv;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.manager.WcfManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 带WCF请求的Activity: execute 在后台调用, onSuccess/onError 在主线程回调.
 * 也是 Retrofit 的 Callback<ResEnv> (子类按需重写 onResponse/onFailure)
 */
public abstract class WcfActivity extends BaseActivity implements WcfManager.OnWcfTaskListener, Callback<ResEnv> {
    private WcfManager manager;

    public void execute(WcfTask task) {
        if (manager == null) {
            manager = new WcfManager(this);
        }
        manager.execute(task);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
    }
}
