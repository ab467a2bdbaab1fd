/*
 * Builds one ApiService and caches it, rebuilding it when the dujiangyan.server system property
 * differs from the URL used last time. This lets the server be switched at run time. The method is
 * synchronized, so concurrent callers do not build twice.
 */
package com.selvabex.app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Retrofit 的 SOAP 接口; 服务器地址可由系统属性 dujiangyan.server 指定
 */
public class RetrofitGenerator {
    private static ApiService api;
    private static String server;

    public static synchronized ApiService getApiService() {
        String url = System.getProperty("dujiangyan.server", "http://www.service.example/Service2.svc");
        if (api == null || !url.equals(server)) {
            // Callbacks are posted to the main looper so response handlers can touch views
            // directly.
            final Handler main = new Handler(Looper.getMainLooper());
            // The base is cut after the last slash, so a URL ending in /Service2.svc becomes its
            // directory; Retrofit needs a base ending in / and each method adds Service2.svc back.
            api = new Retrofit.Builder()
                    .baseUrl(url.substring(0, url.lastIndexOf('/') + 1))
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    // 回调在主线程
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
            server = url;
        }
        return api;
    }
}
