/*
 * Runs a two-step password reset screen. In the first step a phone number is checked and sent in a
 * code request. If the request succeeds, a 60-second countdown locks the send button and the reply
 * is kept in resCode. Submit then compares the typed code with the code in that reply and, on a
 * match, shows the second step with the login name filled in. The next submit checks that both new
 * passwords match and sends a reset request with the user id from resCode. A successful reset
 * finishes with RESULT_OK. onSuccess tells the two replies apart by task name.
 */
package com.selvabex.app.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.stringtool.Logger;
import com.selvabex.final_tag.stringtool.RegexUtils;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;

public class ForGetPassActivity extends WcfActivity {
    private static final String TAG = "ForGetPassActivity";
    @BindView(R.id.user_detail_phone_get)
    TextView sendcode;
    @BindView(R.id.user_pass_three)
    EditText phone_edit;
    @BindView(R.id.user_pass_four)
    EditText code_edit;
    @BindView(R.id.user_pass_one)
    EditText name_edit;
    @BindView(R.id.user_pass_two)
    EditText pass_edit;
    @BindView(R.id.user_pass_fiv)
    EditText pass_edit_agin;
    @BindView(R.id.user_one_layout)
    LinearLayout one_layout;
    @BindView(R.id.user_two_layout)
    LinearLayout two_layout;
    /**
     * Created in onCreate with 60 s total and 1 s steps, and started only after a code request
     * whose result is not "false".
     */
    MyCountDownTimer mycount;
    /**
     * Reply to the last code request. It is null when no request has succeeded or the server
     * answered "false", and both submit steps read it.
     */
    UserRes resCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.for_get_pass);
        // Starts on the phone-and-code step. The password step stays hidden until a code matches.
        two_layout.setVisibility(View.GONE);
        one_layout.setVisibility(View.VISIBLE);
        mycount = new MyCountDownTimer(60000, 1000);
        initSQToolbar();
    }

    public void initSQToolbar() {
        toolbar.setTitle("重置密码").setTypeface(Variables.typeface);
    }

    private void resetPass(String id, String pass) {
        // The task name and method are both reset_password_password, and onSuccess dispatches on
        // that name.
        Object[] parms = {id, pass, "tea"};
        ParamsTask updateTask = new ParamsTask(parms,
                "reset_password_password", "reset_password_password");
        execute(updateTask);
        // The dialog is dismissed in onSuccess or onError, whichever runs.
        showProgressDialog("");
    }

    private void getCode(String phone) {
        Object[] parms = {phone, "tea"};
        ParamsTask codeTask = new ParamsTask(parms,
                "reset_password_vcode", "reset_password_vcode");
        execute(codeTask);
        showProgressDialog("");
    }

    @OnClick(R.id.user_forget_pass_submit)
    void setSubmit() {
        // The visibility of one_layout picks the step: GONE means a code already matched and the
        // password step is showing.
        if (one_layout.getVisibility() == View.GONE) {
            if (resCode == null) {
                toast("请重新获取验证码！");
                return;
            }
            String pass = pass_edit.getText().toString().trim();
            String again = pass_edit_agin.getText().toString().trim();
            if (StringJudge.isEmpty(pass)) {
                toast("请填写新密码！");
                return;
            }
            if (StringJudge.isEmpty(again)) {
                toast("请输入验证密码！");
                return;
            }
            if (!pass.equals(again)) {
                toast("新密码与验证密码不一致！");
                return;
            }
            // The user id comes from the stored code reply, not from any field on screen.
            resetPass(resCode.getUserid(), pass);
        } else {
            String code = code_edit.getText().toString().trim();
            if (StringJudge.isEmpty(code)) {
                toast("请填写验证码！");
                return;
            }
            if (resCode == null) {
                toast("验证码错误！");
                return;
            }
            // The typed code is compared with the value held from the server reply, so no request
            // is sent at this step.
            if (resCode.getVerification_Code().equals(code)) {
                toast("请修改密码！");
                name_edit.setText(resCode.getLogin_name());
                two_layout.setVisibility(View.VISIBLE);
                one_layout.setVisibility(View.GONE);
            } else {
                toast("验证码错误！");
            }
        }
    }

    @OnClick(R.id.user_detail_phone_get)
    void setSendcode() {
        String phone = phone_edit.getText().toString().trim();
        if (StringJudge.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        // A non-empty number that fails the regex gets a toast listing the accepted prefixes, and
        // no request is made.
        if (!RegexUtils.isMobilePhoneNumber(phone)) {
            toast("支持：13，14，15，17，18，19 .手机号段");
            return;
        }
        getCode(phone);
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Replies that arrive when this activity is not on top are dropped without touching any
        // views or the dialog.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        Logger.e(result);
        String whattask = task.getName();
        if (whattask.equals("reset_password_vcode")) {
            resCode = gson.fromJson(result, UserRes.class);
            // A "false" result clears resCode so that submit asks for a new code. Any other result
            // starts the countdown.
            if (resCode.getResult().equals("false")) {
                toast(resCode.getError_code());
                resCode = null;
            } else {
                mycount.start();
            }
        }
        if (whattask.equals("reset_password_password")) {
            UserRes res = gson
                    .fromJson(result, UserRes.class);
            if (res.getResult().equals("true")) {
                toast("密码重置成功");
                setResult(RESULT_OK);
                finish();
            } else {
                toast(res.getError_code());
            }
        }
        // Both branches return false.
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
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before super so that no later tick touches sendcode. The
        // reference is dropped afterwards.
        mycount.cancel();
        super.onDestroy();
        mycount = null;
    }

    /**
     * An inner class so that its callbacks can restyle this activity's sendcode view.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the red background and resend text once the 60 s
            // run out.
            sendcode.setClickable(true);
            sendcode.setBackgroundResource(R.drawable.radius4_redbg);
            sendcode.setTextColor(Color.WHITE);
            sendcode.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendcode.setTextColor(Color.rgb(173,63,78));
            sendcode.setBackgroundResource(R.drawable.radius4_redline1);
            sendcode.setClickable(false);
            // Integer division truncates: a tick at 59400 ms shows "(59S)重试". Clicks stay disabled
            // on every tick.
            sendcode.setText("(" + millisUntilFinished / 1000 + "S)重试");
        }
    }
}
