/*
 * Sets up process-wide state when the application starts. It keeps a static reference to itself,
 * registers AppLess's activity callbacks, records the screen density, and restores the saved user
 * into the static holders. isServiceRunning scans the system's running services for a class name.
 */
package com.selvabex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.selvabex.final_tag.AppLess;
import com.selvabex.greendao.User;
import com.selvabex.greendao.tool.GreenDaoManager;

import java.util.List;

public class App extends Application {
    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getApp returns this instance for everything that runs afterwards.
        app = this;
        registerActivityLifecycleCallbacks(AppLess.callbacks);
        Variables.density = getResources().getDisplayMetrics().density;
        // 恢复上次登录的用户
        User user = GreenDaoManager.getInstance().getUser();
        Variables.userInfo = user;
        Base.user = user;
        // With no saved user, all three holders stay null, including the user type.
        Variables.userType = user == null ? null : user.getUsertype();
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        if (list != null) {
            for (ActivityManager.RunningServiceInfo info : list) {
                // The match uses the service component's class name, so className must be the
                // fully qualified name and compare exactly, case included.
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        // Also returned when the system gives back a null list.
        return false;
    }
}
