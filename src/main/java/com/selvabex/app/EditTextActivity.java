/*
 * Lets the user edit one piece of text and returns it to the caller through setResult. The
 * caller's position extra is passed back untouched, so the caller gets the same index it sent.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.SQToolBar;

/**
 * Edits one text: extras "title_tag" (the title), "content" (the text to start from), "hint",
 * "position" (handed back as is). "确定" returns "content" and "position" with RESULT_OK.
 */
public class EditTextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // A missing extras bundle is replaced by an empty one, so every lookup below falls back to
        // its default instead of failing.
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        final EditText edit = findViewById(R.id.edit_text_content);
        toolbar.setTitle(extras.getString("title_tag", ""));
        edit.setHint(extras.getString("hint", ""));
        edit.setText(extras.getString("content", ""));
        // Puts the cursor after the last character of the starting text.
        edit.setSelection(edit.getText().length());
        toolbar.addMenuText(1, "确定");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                Intent data = new Intent();
                data.putExtra("content", edit.getText().toString().trim());
                data.putExtra("position", extras.getInt("position", 0));
                setResult(RESULT_OK, data);
                closeKeyWord();
                finish();
            }
        });
    }
}
