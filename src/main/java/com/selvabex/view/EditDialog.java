package com.selvabex.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.selvabex.dujiangyan.R;

/**
 * A text box at the bottom of the screen with a send button (R.id.popu_ok). The button's click
 * goes to the listener, which reads getEditContent() and dismisses the dialog when done; dismiss()
 * empties the box for the next use.
 */
public class EditDialog extends Dialog {
    private final EditText edit;
    private OnEditDialogListener listener;

    public EditDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_edit_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        edit = findViewById(R.id.popu_edit);
        findViewById(R.id.popu_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClick(v);
                }
            }
        });
    }

    public void setOnEditDialogListener(OnEditDialogListener listener) {
        this.listener = listener;
    }

    public String getEditContent() {
        return edit.getText().toString().trim();
    }

    public void showAtBottom() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        show();
    }

    @Override
    public void dismiss() {
        edit.setText("");
        super.dismiss();
    }

    public interface OnEditDialogListener {
        void OnClick(View view);
    }
}
