/*
 * A concrete AbstractDialog that passes its layout and both id arrays straight to the superclass.
 */
package com.selvabex.final_tag.dialog;

import android.content.Context;

public class MyDialog extends AbstractDialog {
    public MyDialog(Context context, int layout, int[] ids, int[] clickIds) {
        super(context, layout, ids, clickIds);
    }
}
