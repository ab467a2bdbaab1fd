package com.selvabex.app.stuReport;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.bean.TermBean;
import com.selvabex.base.Base;
import com.selvabex.dujiangyan.R;
import com.selvabex.greendao.NormalDataSaveTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import schoolserver.SchoolServer;

/** Issue 10's student report jobs against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StuReportTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Logs in and stores the current term, as the personal centre does with gettermlistnew. */
    private void login(String username, String role) {
        com.selvabex.testing.Testing.login(username, role);
        NormalDataSaveTools.getInstance().saveCurrentTerm(term(1));
    }

    private TermBean term(int id) {
        return new Gson().fromJson(server.store().data.getAsJsonArray("terms").get(id - 1), TermBean.class);
    }

    private JsonObject part() {
        return server.store().data.getAsJsonObject("stureport");
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Opens the screen that {@code from} started last (from is paused under it). */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
        Intent next = shadowOf(from.get()).peekNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        from.pause();
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Closes the finished screen and hands its result back to the one under it. */
    private static void back(ActivityController<?> to, ActivityController<?> from) {
        assertTrue(from.get().isFinishing());
        ShadowActivity finished = shadowOf(from.get());
        from.pause().stop().destroy();
        shadowOf(to.get()).receiveResult(shadowOf(to.get()).getNextStartedActivity(),
                finished.getResultCode(), finished.getResultIntent());
        to.resume();
    }

    /** All texts the screen shows, joined by "|". */
    private static String shown(Activity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitShown(Activity activity, String text) {
        waitFor(() -> shown(activity).contains(text));
    }

    @Test
    public void studentSeesScoresOfTheTermAndSwitchesTerm() {
        login("s001", "stu");
        Intent start = intent(StuReportDossierScoreMainActivity.class)
                .putExtra("title", Base.user.getName()).putExtra("id", Base.user.getIdU()).putExtra("type", "stu");
        ActivityController<StuReportDossierScoreMainActivity> scores =
                Robolectric.buildActivity(StuReportDossierScoreMainActivity.class, start).setup();
        waitShown(scores.get(), "科目:数学");
        String text = shown(scores.get());
        assertTrue(text, text.contains("张小明|") && text.contains("2025-2026学年第一学期|"));
        assertTrue(text, text.contains("科目:语文||期中考试:92||期末考试:95||科目:数学||期中考试:88|"));

        click(scores.get(), 1);
        ActivityController<ChoiceTermActivity> choice = open(scores, ChoiceTermActivity.class);
        waitShown(choice.get(), "2024-2025学年第二学期");
        click(find(choice.get().getWindow().getDecorView(), "2024-2025学年第二学期"));
        back(scores, choice);
        waitShown(scores.get(), "科目:英语");
        text = shown(scores.get());
        assertTrue(text, text.contains("2024-2025学年第二学期|") && text.contains("期末考试:79|"));
        assertFalse(text, text.contains("科目:语文"));
    }
}
