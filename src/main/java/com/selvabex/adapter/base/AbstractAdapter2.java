package com.selvabex.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * AbstractAdapter for rows without inner click views.
 */
public abstract class AbstractAdapter2<T> extends AbstractAdapter<T> {

    public AbstractAdapter2(Context context, List<T> list) {
        super(context, list);
    }
}
