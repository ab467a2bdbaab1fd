package com.selvabex.app.safety.adapter;

import android.app.Activity;

import com.selvabex.app.safety.bean.DangerMain;

import java.util.List;

/**
 * The reports a report admin handles: the same rows as DangerMainAdapter, opened with the admin flag
 * DangerAdminActivity sets.
 */
public class DangerAdminAdapter extends DangerMainAdapter {

    public DangerAdminAdapter(Activity context, List<DangerMain> data) {
        super(context, data);
    }
}
