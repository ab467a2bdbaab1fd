/*
 * Lets the user enter a mobile number and sends it with the set_Mobile task. submit rejects a
 * number that RegexUtils.isMobilePhoneNumber does not accept. Otherwise it sends the session key
 * and the number and shows a progress dialog. onSuccess reads the reply as UserRes, closes with
 * RESULT_OK on "true" and shows error_code in every other case.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.stringtool.RegexUtils;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

/**
 * 录入电话: 保存到服务器, 之后 get_Mobile 返回它
 */
public class AlterCllActivity extends WcfActivity {
    private static final String TAG = "AlterCllActivity";
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_cll);
        phone = findViewById(R.id.alter_cll_phone);
        toolbar.setTitle("录入电话").setTypeface(Variables.typeface);
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int menuId) {
                submit();
            }
        });
    }

    private void submit() {
        String mobile = phone.getText().toString().trim();
        // The number is trimmed before the check, so surrounding spaces neither fail it nor get
        // sent.
        if (!RegexUtils.isMobilePhoneNumber(mobile)) {
            toast("请输入正确的手机号码");
            return;
        }
        // The parameters are positional: session key first, then the number.
        execute(new ParamsTask(new Object[]{Variables.userInfo.getSession_key(), mobile}, "set_Mobile", "set_Mobile"));
        showProgressDialog("");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        UserRes res = gson.fromJson(result, UserRes.class);
        // Only the exact string "true" counts as success; a missing result falls into the error
        // branch.
        if ("true".equals(res.getResult())) {
            toast("电话录入成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toast(res.getError_code());
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // Delegates to AppLess.isTopActivy with this class's TAG. Both callbacks return early when
        // this is false.
        return AppLess.isTopActivy(TAG);
    }
}
