/*
 * Changes the signed-in user's password. A toolbar menu item calls submit, which checks the three
 * fields locally, then runs the update_password task with the session key and both passwords while
 * a progress dialog shows. onSuccess reads the reply as UserRes. On "true" it saves the new
 * password into the stored user, sets RESULT_OK and closes; otherwise it shows the server's
 * error_code.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.greendao.User;
import com.selvabex.greendao.tool.GreenDaoManager;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.view.SQToolBar;

/**
 * 修改密码: 原密码由服务器验证, 两次新密码须一致
 */
public class AlterActivity extends WcfActivity {
    private static final String TAG = "AlterActivity";
    EditText old;
    EditText first;
    EditText again;
    /**
     * Kept from submit so that onSuccess saves the exact password that was sent, even if the field
     * is edited while the request runs.
     */
    private String newPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter);
        toolbar.setTitle("修改密码").setTypeface(Variables.typeface);
        toolbar.addMenuText(1, "提交");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int menuId) {
                submit();
            }
        });
    }

    private void submit() {
        // Both values are trimmed, so leading or trailing spaces are never part of a sent
        // password. The confirmation field is trimmed the same way before the comparison.
        String oldPass = old.getText().toString().trim();
        newPass = first.getText().toString().trim();
        if (StringJudge.isEmpty(oldPass)) {
            toast("请输入原密码");
            return;
        }
        if (StringJudge.isEmpty(newPass)) {
            toast("请输入新密码");
            return;
        }
        if (!newPass.equals(again.getText().toString().trim())) {
            toast("两次输入的新密码不一致");
            return;
        }
        // The parameters are positional: session key, old password, new password.
        execute(new ParamsTask(new Object[]{Variables.userInfo.getSession_key(), oldPass, newPass},
                "update_password", "update_password"));
        showProgressDialog("");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        UserRes res = gson.fromJson(result, UserRes.class);
        if ("true".equals(res.getResult())) {
            User user = Variables.userInfo;
            user.setPwd(newPass);
            // Saving the updated User keeps the locally stored password in line with the one the
            // server just accepted.
            GreenDaoManager.getInstance().saveUser(user);
            toast("密码修改成功");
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
