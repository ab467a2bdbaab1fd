/*
 * A started service that reads the push registration id, stores it in UserPreferences only when it
 * is non-empty, and then stops itself.
 */
package com.selvabex.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.selvabex.db.UserPreferences;

/**
 * 保存推送的注册 id, 登录时随账号一起发给服务器 (UserPreferences.getJPushKey)
 */
public class JpushSaveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String id = JPushInterface.getRegistrationID(this);
        if (id != null && !id.isEmpty()) {
            UserPreferences.getInstance().saveJPushKey(id);
        }
        // stopSelf(startId) leaves the service running if a newer start request has arrived, and
        // START_NOT_STICKY means the system does not restart it after the process is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
