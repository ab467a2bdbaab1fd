/*
 * Runs the login screen, where each text field's clear icon is shown only while that field has
 * text. The login button checks that both trimmed fields are non-empty and then opens a dialog to
 * pick student or teacher. Picking one sets `type` and sends a "login" task. On success,
 * `onSuccess` builds a `User` from the response, publishes it to the static `Variables` and `Base`
 * fields, saves the session key, replaces the stored user, returns RESULT_OK and goes back.
 * `isCanLogin` must run before `startLogin`, because it fills the `account` and `password` fields
 * that `startLogin` sends.
 */
package com.selvabex.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.dialog.AbstractDialog;
import com.selvabex.final_tag.dialog.LoadingDialog;
import com.selvabex.final_tag.dialog.MyDialog;
import com.selvabex.greendao.User;
import com.selvabex.greendao.tool.GreenDaoManager;
import com.selvabex.json.JsonParser;
import com.selvabex.listener.EmptyTextWatcher;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

public class LoginActivity extends WcfActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";
    public EditText account_et;
    public EditText passwor_et;

    public ImageView account_clear;
    public ImageView passwor_clear;

    public TextView login_title;

    /**
     * Empty until the dialog sets it to "1" (student) or "2" (teacher); `startLogin` sends it and
     * `onSuccess` maps it to the stored user type.
     */
    private String type = "";
    /**
     * Filled only by `isCanLogin`; the trimmed password is also saved on the `User` after a
     * successful login.
     */
    private String account;// 账号
    private String password;

    private MyDialog dialog;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        initAll();
        initSQToolbar();
    }

    private void initSQToolbar() {
        toolbar.setTitle("登陆").setTypeface(Variables.typeface);
    }

    private void initAll() {
        initViews();
        initDialog();
    }

    private void initViews() {
        account_et = findViewById( R.id.account_et);
        passwor_et = findViewById( R.id.passwor_et);
        account_clear = findViewById( R.id.account_clear);
        passwor_clear = findViewById( R.id.passwor_clear);
        login_title = findViewById(R.id.login_title);
        login_title.setTypeface(Variables.typeface);

        // Each watcher gets its own icon, so typing in one field never changes the other field's
        // clear button.
        account_et.addTextChangedListener(new MyTextWatcher(account_clear));
        passwor_et.addTextChangedListener(new MyTextWatcher(passwor_clear));

        setOnClickListener(mActivity, account_clear, passwor_clear);
    }

    public class MyTextWatcher extends EmptyTextWatcher {
        public ImageView imagView;

        public MyTextWatcher(ImageView imagView) {
            this.imagView = imagView;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // `TextUtils.isEmpty` is true for null or zero length, so clearing a field hides its
            // icon again.
            if (TextUtils.isEmpty(s)) {
                imagView.setVisibility(View.GONE);
            } else {
                imagView.setVisibility(View.VISIBLE);
            }
        }
    }
    private void initDialog() {
        dialog = new MyDialog(this, R.layout.layout_login_type_dialog, new int[]{R.id.teacher_tv, R.id.student_tv}, new int[]{R.id.teacher_tv, R.id.student_tv});
        dialog.setOnCustomDialogListener(listener);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Checks the account before the password and stops at the first empty one, so only one toast
     * appears. Input of only spaces counts as empty because it is trimmed first.
     */
    private boolean isCanLogin() {
        account = account_et.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toastShow("请输入账号");
            return false;
        }
        password = passwor_et.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            toastShow("请输入密码");
            return false;
        }
        return true;
    }

    private void startLogin() {
        // A null push key becomes "" so the parameter array never holds null.
        String key = UserPreferences.getInstance().getJPushKey();
        if (key == null) {
            key = "";
        }
        // The parameters go in this order: account, password, type, key and then the constant
        // "and".
        Object[] params = new Object[]{account, password, type, key, "and"};
        execute(new ParamsTask(params, "login", "login", loadingDialog));
    }

    @Override
    public boolean onSuccess(String msg, WcfTask task) {
        // Only the task named "login" is handled, and the method returns false on every path.
        if (task.getName().equals("login")) {
            if (JsonParser.isSuccess(msg)) {
                toastShow("登录成功");
                UserInfor u = gson.fromJson(msg, UserInfor.class);
                User user = new User();
                user.setName(u.getUserinfo().getName());
                user.setUsername(u.getUserinfo().getUsername());
                user.setIdU(u.getUserinfo().getId());
                user.setSession_key(u.getSession_key());
                user.setHeadPic(u.getUserinfo().getHeadPic());
                user.setPwd(password);
                user.setFxid(String.valueOf(u.getUserinfo().getFxid()));
                // For example, type "1" gives "stu"; "2" or any other value gives "tea".
                user.setUsertype(type.equals("1")? "stu" : "tea");
                user.setClassid("");
                user.setDate(null);
                user.setIsDuplication("");
                user.setRightlist("");
                user.setToken("");

                // These static fields carry the logged-in user to other screens; all three are set
                // together so they match.
                Variables.userInfo = user;
                Base.user = user;
                Variables.userType = user.getUsertype();

                UserPreferences.getInstance().saveSession_key(user.getSession_key());
                // Existing stored user records are cleared before the new one is saved.
                GreenDaoManager.getInstance().clearUser();
                GreenDaoManager.getInstance().saveUser(user);

                // Sets the result before going back, so the caller can see that login succeeded.
                setResult(RESULT_OK);
                onPageBack();

            } else {
                toastShow(JsonParser.getErrorCode(msg));
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        toastShow("网络异常,登录失败");
    }

    @OnClick(R.id.login)
    void setLogin() {
        if (isCanLogin()) {
            // The type dialog appears only after both fields pass validation; the request itself
            // is sent from the dialog listener.
            dialog.showAtCenter();
        }
    }

    @OnClick(R.id.user_forget_pass)
    void setForGet() {
        Intent i = new Intent(mActivity, ForGetPassActivity.class);
        startActivity(i);
    }

    public AbstractDialog.OnCustomDialogListener listener = new AbstractDialog.OnCustomDialogListener() {

        @Override
        public void onClick(View v, AbstractDialog dialog) {
            int id =v.getId();
            // Clicks on any view other than the two type buttons do nothing and leave the dialog
            // open.
            if (id == R.id.student_tv){
                type = "1";
                startLogin();
                dialog.dismiss();
            }else if (id == R.id.teacher_tv){
                type = "2";
                startLogin();
                dialog.dismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_clear) {
            account_et.getText().clear();
        } else if (id == R.id.passwor_clear) {
            passwor_et.getText().clear();
        }
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
