package com.selvabex.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.login.LoginActivity;
import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.dujiangyan.R;
import com.selvabex.greendao.User;
import com.selvabex.utils.InitUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Helpers for tests against the in-process stand-in. */
public final class Testing {
    private Testing() {
    }

    /** Starts the stand-in and points both transports at it (property dujiangyan.server, SoapAccessor with assets/wcf.txt). */
    public static SchoolServer startServer() {
        SchoolServer server = SchoolServer.start();
        System.setProperty("dujiangyan.server", server.url());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("wcf.txt")) {
            Base.wcfInfo = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("\n", "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        InitUtils.initWcf();
        // FileProvider keeps the roots it found in a static cache, but each test has its own data folder.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Stops the stand-in and clears the property. */
    public static void stopServer(SchoolServer server) {
        server.stop();
        System.clearProperty("dujiangyan.server");
    }

    /** Runs the main looper until cond holds (background calls post their callbacks there); fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view, then runs the main looper (ButterKnife's click debounce re-enables taps there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of that id. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types into the EditText of that id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens LoginActivity, types the account, taps 登录 and the type (R.id.student_tv or R.id.teacher_tv); returns the screen once it has toasted the answer. */
    public static LoginActivity loginScreen(String username, String password, int typeId) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(activity, R.id.account_et, username);
        type(activity, R.id.passwor_et, password);
        click(activity, R.id.login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return activity;
        }
        int toasts = ShadowToast.shownToastCount();
        click(dialog.findViewById(typeId));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return activity;
    }

    /** Logs a seed user in through LoginActivity (role "stu" or "tea"); returns the stored user (Variables.userInfo). */
    public static User login(String username, String role) {
        loginScreen(username, "123456", "stu".equals(role) ? R.id.student_tv : R.id.teacher_tv);
        if (Variables.userInfo == null) {
            fail("login of " + username + " failed: " + ShadowToast.getTextOfLatestToast());
        }
        return Variables.userInfo;
    }
}
