/*
 * Runs WcfTask requests on a shared background pool and brings each outcome back to the main
 * thread, where the task's Dialog and the listener learn of it. The Dialog is told first that
 * loading has begun, and it gets a retry that calls execute again with the same task.
 */
package com.selvabex.net.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行WCF请求: 请求在后台线程, 回调与加载提示在主线程
 */
public class WcfManager {
    private static final String TAG = "WcfManager";
    /**
     * Static, so every WcfManager shares one pool; a cached pool starts a new thread whenever none
     * is idle.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private OnWcfTaskListener listener;

    public interface OnWcfTaskListener {
        /** 返回 true 表示没有数据 */
        boolean onSuccess(String result, WcfTask task);

        void onError(WcfTask task);
    }

    public WcfManager(OnWcfTaskListener listener) {
        this.listener = listener;
    }

    public void execute(final WcfTask task) {
        // Bound to the main looper whichever thread calls execute, so the result callbacks run on
        // the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Dialog loading = task.getLoading();
        if (loading != null) {
            loading.showLoading(new Runnable() {
                @Override
                public void run() {
                    execute(task);
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = task.run();
                } catch (Exception e) {
                    Log.e(TAG, task + " failed", e);
                }
                // A null reply takes the error path, whether it comes from a thrown exception or
                // is returned by run.
                final String reply = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply == null) {
                            if (loading != null) {
                                loading.onError();
                            }
                            listener.onError(task);
                        } else {
                            // The listener is asked first because its return value tells the
                            // Dialog whether to show the empty state.
                            boolean empty = listener.onSuccess(reply, task);
                            if (loading != null) {
                                loading.onSuccess(empty);
                            }
                        }
                    }
                });
            }
        });
    }
}
