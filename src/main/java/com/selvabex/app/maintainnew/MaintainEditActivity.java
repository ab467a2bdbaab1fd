/*
 * Lets the user edit one piece of text and hand it back to the screen that opened it. The caller's
 * "object_tag" extra becomes the title and "name_tag" becomes the starting text; if the box is
 * still empty after that, a draft kept in UserPreferences is shown instead. Backing out stores the
 * trimmed text as that draft, while saving returns it under "object_tag" with RESULT_OK and clears
 * the draft.
 */
package com.selvabex.app.maintainnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.stringtool.StringJudge;

public class MaintainEditActivity extends BaseActivity {

    @BindView(R.id.edit_title)
    TextView title;
    @BindView(R.id.edit_edit_text)
    EditText edit_content;

    private static final String TAG = "zxx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_edit);
        // getData must run before initView, because initView falls back to the draft only when the
        // box is still empty after the incoming text was set.
        getData();
        initView();
    }

    private void initView() {
        // The saved draft fills the box only when no "name_tag" text came in.
        String edit_content_str = UserPreferences.getInstance().getContent();
        if (edit_content.length() == 0) edit_content.setText(edit_content_str);
    }

    /**
     * Taps on the page body and on the title area do nothing but close the keyboard.
     */
    @OnClick(R.id.edit_layout)
    void setLayout(){
        closeKeyWord();
    }

    @OnClick(R.id.edit_title_layout)
    void setTitle(){
        closeKeyWord();
    }

    @OnClick(R.id.edit_back)
    void setCancel(){
        // Leaving without saving keeps the trimmed text as a draft, so the next opening with no
        // incoming text shows it again.
        UserPreferences.getInstance().saveContent(edit_content.getText().toString().trim());
        onPageBack();
    }

    @OnClick(R.id.edit_save)
    void setOk(){
        Intent intent = new Intent();
        String name = edit_content.getText().toString().trim();
        String needs = StringJudge.isEmpty(name) ? "" : name;
        intent.putExtra("object_tag", needs);
        setResult(Activity.RESULT_OK, intent);
        // Clearing the draft after a save stops the returned text from reappearing the next time
        // the screen opens.
        UserPreferences.getInstance().saveContent("");
        onPageBack();
    }

    public void getData(){
        Intent intent = getIntent();
        String title_str = intent.getStringExtra("object_tag");
        title.setText(title_str);

        String edit_content_str = intent.getStringExtra("name_tag");
        title.setTypeface(Variables.typeface);
        edit_content_str = StringJudge.isEmpty(edit_content_str) ? "" : edit_content_str;
        edit_content.setText(edit_content_str);
    }
}
