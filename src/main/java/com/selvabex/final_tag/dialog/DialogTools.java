/*
 * Gives one shared instance that shows a standard confirm dialog with an OK and a cancel button.
 */
package com.selvabex.final_tag.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogTools {
    private static DialogTools instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized DialogTools getInstance() {
        if (instance == null) {
            instance = new DialogTools();
        }
        return instance;
    }

    /** 确认框: 点"确定"调用 ok */
    public void showDialog(Context context, String title, String message, DialogInterface.OnClickListener ok) {
        // AlertDialog buttons close the dialog on their own. Cancel has no listener, so it only
        // closes the dialog, while OK runs ok.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", ok)
                .setNegativeButton("取消", null)
                .show();
    }
}
