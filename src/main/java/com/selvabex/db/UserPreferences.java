/*
 * Process-wide singleton over one private SharedPreferences file. The file holds the session key,
 * a push key, a stored hash code, admin rights serialized with Gson, an index, a content string,
 * and date values under keys the caller chooses. Every access fetches the file through the
 * application object, which must therefore exist first. Writes use apply, so later reads see them
 * at once while the disk write finishes in the background.
 */
package com.selvabex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvabex.app.login.UserAdmin;
import com.selvabex.base.App;

/**
 * 用户相关的 SharedPreferences
 */
public class UserPreferences {
    private static final String NAME = "user_preferences";
    private static final String SESSION_KEY = "session_key";
    private static final String USER_ADMIN = "user_admin";
    private static final String JPUSH_KEY = "jpush_key";
    private static final String MD5_CODE = "md5_code";
    private static final String INDEX = "index";
    private static final String CONTENT = "content";
    private static UserPreferences instance;
    private final Gson gson = new Gson();

    public static synchronized UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    private SharedPreferences sp() {
        // Android caches the SharedPreferences object per file name, so fetching it on every call
        // does not reread the file.
        return App.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getJPushKey() {
        // Defaults to null when nothing is stored, unlike the other string getters, which default
        // to "".
        return sp().getString(JPUSH_KEY, null);
    }

    public void saveJPushKey(String key) {
        sp().edit().putString(JPUSH_KEY, key).apply();
    }

    public String getMd5Code() {
        return sp().getString(MD5_CODE, "");
    }

    public String getSession_key() {
        return sp().getString(SESSION_KEY, "");
    }

    public void saveSession_key(String sessionKey) {
        sp().edit().putString(SESSION_KEY, sessionKey).apply();
    }

    /** 用户权限, 没有时各项为 "" */
    public UserAdmin getUserAdmin() {
        // When the key is missing, "{}" parses to a UserAdmin with default fields. A stored "null"
        // (what saving a null admin writes) parses to null, and the check below replaces it with a
        // new UserAdmin.
        UserAdmin admin = gson.fromJson(sp().getString(USER_ADMIN, "{}"), UserAdmin.class);
        return admin == null ? new UserAdmin() : admin;
    }

    public void saveUserAdmin(UserAdmin admin) {
        sp().edit().putString(USER_ADMIN, gson.toJson(admin)).apply();
    }

    public String getMoralDate(String key) {
        // The key is chosen by the caller and lives in the same file as the fixed keys, so it must
        // not equal one of them.
        return sp().getString(key, "");
    }

    public void saveMoralDate(String key, String date) {
        sp().edit().putString(key, date).apply();
    }

    public int getIndex() {
        return sp().getInt(INDEX, 0);
    }

    public void saveIndex(int index) {
        sp().edit().putInt(INDEX, index).apply();
    }

    public String getContent() {
        return sp().getString(CONTENT, "");
    }

    public void saveContent(String content) {
        sp().edit().putString(CONTENT, content).apply();
    }

    /** 注销: 清除会话和权限 */
    public void clearUserAll() {
        // Only the session and the admin rights are removed; the push key, hash code, index,
        // content and any date keys stay.
        sp().edit().remove(SESSION_KEY).remove(USER_ADMIN).apply();
    }
}
