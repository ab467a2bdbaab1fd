/*
 * Stand-in for the push service SDK's cn.jpush.android.api.JPushInterface, which can't be had here.
 * The real SDK registers the device with the push service and hands back its registration id;
 * this one makes a random id once per install and keeps it, so the app's code that stores and
 * sends the id runs. No message is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "push_stand_in";

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
