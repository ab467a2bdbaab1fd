/*
 * Splash screen: it shows the launch layout and runs InitUtils.init. After about 1.5 seconds on a
 * background thread it starts JpushSaveService, opens HomeActivity and finishes itself.
 */
package com.selvabex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvabex.dujiangyan.R;
import com.selvabex.jpush.JpushSaveService;
import com.selvabex.utils.InitUtils;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        init();
    }

    private void init() {
        InitUtils.init(this);

        // The wait runs off the main thread, so the launch layout stays drawn. startService,
        // startActivity and finish are all called from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent serIntent = new Intent(LaunchActivity.this,
                            JpushSaveService.class);
                    startService(serIntent);

                    Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);

                    startActivity(intent);
                    finish();
                }
            }
        }).start();
    }
}
