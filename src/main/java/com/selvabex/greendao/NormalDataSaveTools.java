/*
 * Stores the current term as JSON in a single KEY_VALUE_DB row, found by its key text, through the
 * process-wide greenDAO session; saving rewrites that row and reading decodes it back.
 */
package com.selvabex.greendao;

import com.google.gson.Gson;
import com.selvabex.app.bean.TermBean;
import com.selvabex.greendao.tool.GreenDaoManager;

import java.util.List;

/**
 * 保存在 KeyValueDb 里的常用数据 (当前学期)
 */
public class NormalDataSaveTools {
    private static final String CURRENT_TERM = "current_term";
    private static NormalDataSaveTools instance;
    private final Gson gson = new Gson();

    public static synchronized NormalDataSaveTools getInstance() {
        if (instance == null) {
            instance = new NormalDataSaveTools();
        }
        return instance;
    }

    private KeyValueDbDao dao() {
        return GreenDaoManager.getInstance().getSession().getKeyValueDbDao();
    }

    private KeyValueDb find(String key) {
        // The KEY column has no unique constraint, so when several rows share this key the first
        // one returned is used.
        List<KeyValueDb> list = dao().queryBuilder().where(KeyValueDbDao.Properties.Key.eq(key)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveCurrentTerm(TermBean term) {
        KeyValueDb kv = find(CURRENT_TERM);
        if (kv == null) {
            // A null id makes insertOrReplace insert a new row and take the assigned id, while a
            // row that was found keeps its id and is overwritten.
            kv = new KeyValueDb(null, CURRENT_TERM, null);
        }
        kv.setValue(gson.toJson(term));
        dao().insertOrReplace(kv);
    }

    /** 当前学期, 没有保存时为 null */
    public TermBean getTermBeanToGreenDao() {
        KeyValueDb kv = find(CURRENT_TERM);
        return kv == null ? null : gson.fromJson(kv.getValue(), TermBean.class);
    }
}
