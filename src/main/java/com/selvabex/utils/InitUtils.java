/*
 * Loads connection text from the "wcf.txt" asset into Base.wcfInfo, rebuilds the SoapAccessor
 * singleton's configuration with that text, and loads a font into Variables.typeface. init runs
 * initWcfJson before initWcf because the configuration copies Base.wcfInfo when it is built, so
 * the reverse order would use an older value. The font loads on a separate thread, so code that
 * reads Variables.typeface right after init may still see its earlier value.
 */
package com.selvabex.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;

import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.net.SoapAccessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InitUtils {
    private static final String TAG = "InitUtils";
    static final String ADMIN_MENU_METHOD = "getadminmenu";
    static final String ADMIN_CLASS_MENU_METHOD = "getadminclassmenu";
    static final String IS_BOSS_METHOD = "isBoss";

    public static void init(final Activity activity) {
        initWcfJson(activity);
        initWcf();
        initTypeface(activity);
    }

    private static void initTypeface(final Activity activity) {
        // The asset is read off the calling thread, and the field is assigned whenever that thread
        // finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Variables.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
            }
        }).start();
    }

    public static void initWcf() {
        SoapAccessor.getInstance().unInit();
        // Setting the system property "dujiangyan.server" replaces the default service address;
        // otherwise the fixed address is used.
        SoapAccessor.WcfConfiguration configuration = new SoapAccessor.WcfConfiguration("http://tempuri.org/",
                System.getProperty("dujiangyan.server", "http://www.service.example/Service2.svc"), "http://tempuri.org/Service2/", 10000, Base.wcfInfo);
        SoapAccessor.getInstance().init(configuration);
    }

    public static void initWcfJson(final Activity activity) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            InputStream is = activity.getAssets().open("wcf.txt");
            reader = new BufferedReader(new InputStreamReader(is));
            String res;
            while ((res = reader.readLine()) != null) {
                // The lines are joined with no separator, so the stored text has no line breaks.
                sb.append(res);
            }
            Base.wcfInfo = sb.toString();
            Log.e(TAG, Base.wcfInfo);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
