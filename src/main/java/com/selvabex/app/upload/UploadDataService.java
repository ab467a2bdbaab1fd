package com.selvabex.app.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The home screen starts it to upload data in the background. No part of the app hands it any
 * data to upload, so it stops as soon as it starts.
 */
public class UploadDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
