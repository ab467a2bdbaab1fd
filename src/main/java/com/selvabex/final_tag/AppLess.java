/*
 * Tracks the simple class name of the last resumed activity through lifecycle callbacks that the
 * application registers. Resuming records the name, and destroying an activity with that same name
 * clears it, so two activities of one class share the slot. isTopActivy compares a name with the
 * recorded one and gives false when nothing is recorded.
 */
package com.selvabex.final_tag;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录前台的Activity (App 注册 callbacks)
 */
public class AppLess {
    private static String topActivity;

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity.getClass().getSimpleName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity.getClass().getSimpleName().equals(topActivity)) {
                topActivity = null;
            }
        }
    };

    /** name: Activity 的 getSimpleName() */
    public static boolean isTopActivy(String name) {
        // The name must be non-null, or this throws NullPointerException.
        return name.equals(topActivity);
    }
}
