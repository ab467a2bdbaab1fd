/*
 * Runs the account screens against a local school server. It covers login with bad and good
 * credentials, the forgotten-password flow (phone check, code check, reset), the change-password
 * form and the phone-number form. Results are checked through toasts, activity finishing, result
 * codes, the static user holders, stored preferences and the local database. The phone number is
 * also checked through a direct service call. Logging in again with the old and new passwords
 * shows that each change reached the server.
 */
package com.selvabex.app.login;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.model.CallReq;
import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.greendao.User;
import com.selvabex.greendao.tool.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The account jobs against the stand-in: log in, forgotten and changed passwords, the phone number. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Compares the newest toast right away; messages that follow a server reply are checked with
     * waitFor instead.
     */
    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInAsStudentAndTeacher() {
        // An empty account is rejected; the third argument is the role view's id, here the student
        // one.
        loginScreen("", "123456", R.id.student_tv);
        assertToast("请输入账号");
        LoginActivity wrong = loginScreen("s001", "654321", R.id.student_tv);
        assertToast("用户名或密码错误");
        // A wrong password keeps the screen open and leaves no logged-in user.
        assertFalse(wrong.isFinishing());
        assertNull(Variables.userInfo);

        LoginActivity student = loginScreen("s001", "123456", R.id.student_tv);
        // Success finishes the screen with RESULT_OK. It puts the same User object in both statics
        // and saves its session key in preferences and in GreenDao, where the key maps to user id
        // 1001.
        assertTrue(student.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(student).getResultCode());
        User user = Variables.userInfo;
        assertSame(user, Base.user);
        assertEquals("张小明", user.getName());
        assertEquals("stu", user.getUsertype());
        assertEquals(user.getSession_key(), UserPreferences.getInstance().getSession_key());
        assertEquals("1001", GreenDaoManager.getInstance().getUser(user.getSession_key()).getIdU());

        User teacher = login("t001", "tea");
        assertEquals("王老师", teacher.getName());
        assertEquals("tea", teacher.getUsertype());
        // After the teacher logs in, GreenDao's no-argument lookup returns t001.
        assertEquals("t001", GreenDaoManager.getInstance().getUser().getUsername());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(login, R.id.user_forget_pass);
        ForGetPassActivity page = Robolectric.buildActivity(ForGetPassActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(page, R.id.user_pass_three, "13800009999");
        click(page, R.id.user_detail_phone_get);
        // An unbound number only gets a toast.
        waitFor(() -> "该手机号未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.user_pass_four, "000000");
        click(page, R.id.user_forget_pass_submit);
        // Submitting a code before one has been sent fails the code check.
        assertToast("验证码错误！");
        type(page, R.id.user_pass_three, "13800000001");
        click(page, R.id.user_detail_phone_get);
        // resCode is set once the server sends a code to a bound number; a wrong code still fails.
        waitFor(() -> page.resCode != null);
        type(page, R.id.user_pass_four, "000000");
        click(page, R.id.user_forget_pass_submit);
        assertToast("验证码错误！");
        // The right code is read from t001's record in the server store. It reveals the second
        // step with the account name filled in.
        type(page, R.id.user_pass_four, server.store().userByName("t001").get("vcode").getAsString());
        click(page, R.id.user_forget_pass_submit);
        assertEquals(View.VISIBLE, page.two_layout.getVisibility());
        assertEquals("t001", page.name_edit.getText().toString());
        type(page, R.id.user_pass_two, "abc123");
        type(page, R.id.user_pass_fiv, "abc123");
        // Matching new passwords finish the page, and the teacher then logs in with abc123.
        click(page, R.id.user_forget_pass_submit);
        waitFor(page::isFinishing);
        assertToast("密码重置成功");

        assertTrue(loginScreen("t001", "abc123", R.id.teacher_tv).isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        login("s002", "stu");
        AlterActivity page = Robolectric.buildActivity(AlterActivity.class, new Intent()).setup().get();
        type(page, R.id.alter_old_password, "111111");
        type(page, R.id.alter_new_first_password, "new111");
        type(page, R.id.alter_new_again_password, "new222");
        click(page.toolbar.findViewById(1));
        // The two new passwords differ, which is caught before the old password is checked.
        assertToast("两次输入的新密码不一致");
        type(page, R.id.alter_new_again_password, "new111");
        click(page.toolbar.findViewById(1));
        // The server rejects the wrong old password, 111111.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.alter_old_password, "123456");
        click(page.toolbar.findViewById(1));
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The old password no longer logs in, and the new one does.
        assertFalse(loginScreen("s002", "123456", R.id.student_tv).isFinishing());
        assertTrue(loginScreen("s002", "new111", R.id.student_tv).isFinishing());
    }

    @Test
    public void phoneNumberIsStored() throws Exception {
        login("t003", "tea");
        AlterCllActivity page = Robolectric.buildActivity(AlterCllActivity.class, new Intent()).setup().get();
        type(page, R.id.alter_cll_phone, "1380000");
        click(page.toolbar.findViewById(1));
        // Seven digits fail the format check, while the 11-digit number is accepted.
        assertToast("请输入正确的手机号码");
        type(page, R.id.alter_cll_phone, "13912345678");
        click(page.toolbar.findViewById(1));
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.callReq = new CallReq();
        // Builds a call_phone request with an empty CallReq. The reply's callResult is JSON that
        // parses into UserRes, whose mobile must equal the saved number.
        String reply = RetrofitGenerator.getApiService().call_phone(env).execute().body().body.callResponse.callResult;
        assertEquals("13912345678", page.gson.fromJson(reply, UserRes.class).getMobile());
    }
}
