/*
 * Shows the app name and the installed version name read from the package manager.
 */
package com.selvabex.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;

/**
 * 版本信息: 应用名称和版本号
 */
public class VersionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_detail);
        // setTitle returns an object whose typeface is set here, so the title uses
        // Variables.typeface.
        toolbar.setTitle("版本信息").setTypeface(Variables.typeface);
        String version;
        try {
            // If the lookup throws, the version stays empty and the line reads just "版本 " with
            // nothing after it.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.version_name)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.version_code)).setText("版本 " + version);
    }
}
