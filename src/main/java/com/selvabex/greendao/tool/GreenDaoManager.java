/*
 * Holds one greenDAO session on the app's database file and offers helpers for the stored login
 * user. getInstance builds a new manager, and so opens a new session, whenever App.getApp()
 * returns a different object from the context the current manager was built with.
 */
package com.selvabex.greendao.tool;

import android.content.Context;

import com.selvabex.base.App;
import com.selvabex.greendao.DaoMaster;
import com.selvabex.greendao.DaoSession;
import com.selvabex.greendao.User;
import com.selvabex.greendao.UserDao;

import java.util.List;

/**
 * greenDAO 数据库 (每个 Application 一个会话)
 */
public class GreenDaoManager {
    private static GreenDaoManager instance;
    private final Context context;
    private final DaoSession session;

    private GreenDaoManager(Context context) {
        this.context = context;
        session = DaoMaster.newDevSession(context, "dujiangyan.db");
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null || instance.context != App.getApp()) {
            instance = new GreenDaoManager(App.getApp());
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    public void clearUser() {
        session.getUserDao().deleteAll();
    }

    public void saveUser(User user) {
        session.getUserDao().insertOrReplace(user);
    }

    /** 保存的用户, 没有时为 null */
    public User getUser() {
        List<User> list = session.getUserDao().loadAll();
        // If more than one row exists, the first one loaded is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public User getUser(String sessionKey) {
        // unique() returns null when no row has this session key and throws when more than one
        // does.
        return session.getUserDao().queryBuilder().where(UserDao.Properties.Session_key.eq(sessionKey)).unique();
    }
}
