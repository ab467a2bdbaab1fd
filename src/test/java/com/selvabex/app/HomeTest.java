/*
 * Robolectric tests of the app's start and home screen, run against a SchoolServer that is started
 * before each test and stopped after it. launch runs LaunchActivity until it finishes and builds
 * HomeActivity from the intent it started. centre switches to the user fragment, and logIn and
 * logOut take the centre through a login round trip or the logout dialog. The tests read the
 * screen by view id and by the intents of started activities, and read the server's data through
 * server.store(). They check what each role is shown, which entries open or refuse a screen,
 * avatar uploads, logout, restoring a stored login and the double back press.
 */
package com.selvabex.app;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.bossbox.BossBoxActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.school.NewsPagerAdapter;
import com.selvabex.base.Base;
import com.selvabex.base.Variables;
import com.selvabex.db.UserPreferences;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.glide.FileCamera;
import com.selvabex.greendao.NormalDataSaveTools;
import com.selvabex.greendao.tool.GreenDaoManager;
import com.selvabex.view.SQToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;

import schoolserver.SchoolServer;

/** The start (LaunchActivity → HomeActivity), the news tab and the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A fresh server for each test, so changes made to its store in one test do not reach the
     * next.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The phone's part: the launcher's splash, then HomeActivity from the intent it starts. */
    private static ActivityController<HomeActivity> launch() {
        // setup runs the splash through create, start and resume; the test then waits for it to
        // finish itself before reading the intent it started.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(launch::isFinishing);
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Checks that the splash hands over to the home screen before HomeActivity is built from
        // that same intent.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    private static HomeActivity start() {
        return launch().get();
    }

    /** Taps 个人中心 and returns the centre's view. */
    private static View centre(HomeActivity home) {
        click(home, R.id.main_bottom_user);
        // The fragment tags used by these tests are "user" for the centre and "school" for the
        // news tab.
        return home.getSupportFragmentManager().findFragmentByTag("user").getView();
    }

    /** Taps 登录 in the centre, logs in on the screen it opens and hands the result back (request 1101). */
    private static void logIn(HomeActivity home, View centre, String username, String role) {
        click(centre.findViewById(R.id.user_next_tag));
        // getNextStartedActivity removes the intent it returns, so later checks see only
        // activities started after this one.
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // LoginActivity is never built here; login from Testing is called instead, and
        // receiveResult then hands RESULT_OK to the home screen for the intent just started.
        login(username, role);
        shadowOf(home).receiveResult(toLogin, Activity.RESULT_OK, null);
    }

    private static void logOut(View centre) {
        click(centre.findViewById(R.id.user_logout));
        // The positive button confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout finishes asynchronously, so the test waits until the global user is cleared and
        // the login row is shown again.
        waitFor(() -> Variables.userInfo == null && shown(centre, R.id.user_next_tag));
    }

    private static boolean shown(View centre, int id) {
        return centre.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Drops the package prefix, so "com.selvabex.app.login.AlterActivity" becomes
        // ".app.login.AlterActivity"; null means no new activity was started, which the
        // refused-entry checks rely on.
        return next == null ? null : next.getComponent().getClassName().replace("com.selvabex", "");
    }

    @Test
    public void splashOpensTheNewsTabAndTheBottomItemsSwitch() {
        Variables.schoolMenuList = null; // a fresh process has no cached columns
        HomeActivity home = start();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The three news columns load asynchronously before the pager's adapter reports them.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        SQToolBar bar = home.getSupportFragmentManager().findFragmentByTag("school").getView().findViewById(R.id.toolbar);
        // The title is centred when its left gap equals its right gap; with a bar 720 px wide and
        // a title spanning 300 to 420, 300 + 420 = 720.
        assertEquals(bar.getWidth(), bar.getTitle().getLeft() + bar.getTitle().getRight()); // the title in the centre
        assertEquals("正在加载中,请稍后...", ((TextView) home.findViewById(R.id.indicate_tv)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.loading_frala).getVisibility());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.horizontalTabView)).getChildAt(0);
        assertEquals("学校新闻", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("通知公告", ((TextView) tabs.getChildAt(2)).getText().toString());
        ListView column = ((PullToRefreshListView) ((NewsPagerAdapter) pager.getAdapter()).getFragment(0)
                .getView().findViewById(R.id.refresh_lv)).getRefreshableView();
        // Counts only data rows, leaving out the list's header and footer views; the column should
        // hold 2 news items.
        waitFor(() -> column.getAdapter().getCount() - column.getHeaderViewsCount() - column.getFooterViewsCount() == 2);
        // Position getHeaderViewsCount is the first data row, the one right after the headers.
        shadowOf(column).performItemClick(column.getHeaderViewsCount());
        assertEquals(".app.school.NewsDetailActivity", started(home));

        View news = home.getSupportFragmentManager().findFragmentByTag("school").getView();
        // Opening the centre must hide the news tab, and tapping the news item must bring it back
        // and hide the centre.
        View user = centre(home);
        assertTrue(user.isShown());
        assertFalse(news.isShown());
        click(home, R.id.main_bottom_new);
        assertTrue(news.isShown());
        assertFalse(user.isShown());
    }

    @Test
    public void aRotationOnTheCentreOpensTheNewsTabAlone() {
        ActivityController<HomeActivity> controller = launch();
        centre(controller.get());
        // recreate rebuilds the activity as a configuration change would, while the centre is the
        // visible tab.
        controller.recreate();
        HomeActivity home = controller.get();
        View news = home.getSupportFragmentManager().findFragmentByTag("school").getView();
        assertTrue(news.isShown());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("user").getView().isShown());
        // After the rebuild the centre can still be opened and hides the news tab.
        assertTrue(centre(home).isShown());
        assertFalse(news.isShown());
        // Exactly 2 matching fragments means the rebuild left no duplicate news or centre fragment
        // behind.
        assertEquals(2, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFragment || f instanceof UserOaFragment).count());
    }

    @Test
    public void centreShowsTheRowsOfEachUser() {
        HomeActivity home = start();
        View centre = centre(home);
        // While logged out, the centre shows the login row and no user name.
        assertTrue(shown(centre, R.id.user_next_tag));
        assertFalse(shown(centre, R.id.user_name));

        // Checks that a student sees the report and mailbox rows and none of the teacher's safety,
        // patrol or phone rows.
        logIn(home, centre, "s001", "stu");
        assertEquals("张小明", text(centre, R.id.user_name));
        assertNotNull(((ImageView) centre.findViewById(R.id.user_head)).getDrawable()); // the placeholder head
        assertFalse(shown(centre, R.id.user_next_tag));
        for (int id : new int[]{R.id.user_oa_bossbox, R.id.user_oa_affiche, R.id.user_oa_report_one_layout, R.id.oa_fiv_layout,
                R.id.user_oa_report_three_layout, R.id.user_oa_report_four_layout, R.id.user_oa_report_five_layout}) {
            assertTrue(shown(centre, id));
        }
        for (int id : new int[]{R.id.user_oa_safety_layout, R.id.oa_one_layout, R.id.user_oa_patrol_one_layout, R.id.alter_phone}) {
            assertFalse(shown(centre, id));
        }
        // The term is written to the database in the background after login, so the test waits for
        // it.
        waitFor(() -> NormalDataSaveTools.getInstance().getTermBeanToGreenDao() != null);
        assertEquals("2025-2026学年第一学期", NormalDataSaveTools.getInstance().getTermBeanToGreenDao().getName());
        logOut(centre);

        server.store().data.getAsJsonArray("notices").get(0).getAsJsonObject()
                .getAsJsonObject("to").addProperty("2001", "0"); // a notice t001 has not read
        logIn(home, centre, "t001", "tea");
        // The phone number arrives in a later reply than the login, so the test waits for it
        // before checking the rows.
        waitFor(() -> text(centre, R.id.user_content).equals("13800000001"));
        assertEquals("王老师", text(centre, R.id.user_name));
        for (int id : new int[]{R.id.user_oa_safety_layout, R.id.oa_one_layout, R.id.user_oa_patrol_one_layout,
                R.id.user_oa_moral_patrol_one_layout, R.id.alter_phone}) {
            assertTrue(shown(centre, id));
        }
        // For this teacher, report row two is shown while report rows one, three, four and five
        // are hidden.
        assertTrue(shown(centre, R.id.user_oa_report_two_layout));
        for (int id : new int[]{R.id.user_oa_report_one_layout, R.id.user_oa_report_three_layout,
                R.id.user_oa_report_four_layout, R.id.user_oa_report_five_layout}) {
            assertFalse(shown(centre, id));
        }
        // The badge counts the one unread notice added to the store above; the maintenance badge
        // stays hidden.
        waitFor(() -> shown(centre, R.id.user_oa_notice_tag));
        assertEquals("1", text(centre, R.id.user_oa_notice_tag));
        assertFalse(shown(centre, R.id.user_oa_maintain_tag));
        logOut(centre);

        logIn(home, centre, "t003", "tea");
        // The safety check right comes from a later reply, so the test waits for "false" before
        // checking that t003 loses the safety row but keeps patrol.
        waitFor(() -> "false".equals(UserPreferences.getInstance().getUserAdmin().getSafeCheckRight()));
        assertFalse(shown(centre, R.id.user_oa_safety_layout));
        assertTrue(shown(centre, R.id.user_oa_patrol_one_layout));
    }

    @Test
    public void everyEntryOpensItsScreen() {
        HomeActivity home = start();
        View centre = centre(home);
        logIn(home, centre, "t001", "tea");
        // The entries check these rights when tapped, so the test waits for the admin flag before
        // clicking.
        waitFor(() -> "true".equals(UserPreferences.getInstance().getUserAdmin().getIsqjadmin()));
        Object[][] entries = {
                {R.id.user_oa_bossbox, ".app.bossbox.BossBoxActivity"}, {R.id.user_oa_affiche, ".app.affiche.AfficheActivity"},
                {R.id.user_oa_safety, ".app.safety.SafetyUserActivity"}, {R.id.user_oa_notice, ".app.notice.NoticeActivity"},
                {R.id.user_oa_moral, ".app.moral.CalendarActivity"}, {R.id.user_oa_moral_admin, ".app.moral.MoralMainActivity"},
                {R.id.user_oa_attend, ".app.attennew.AttenNewActivity"}, {R.id.user_oa_maintain, ".app.maintainnew.MaintainNewActivity"},
                {R.id.user_oa_submit_news, ".app.updata.UploadNewsActivity"}, {R.id.user_oa_manage_news, ".app.news.ManageNewsActivity"},
                {R.id.user_oa_tea_class, ".app.teaclass.ChoiceTeaMainActivity"},
                {R.id.user_oa_patrol_one, ".app.patrol.PatrolClassOneActivity"}, {R.id.user_oa_patrol_two, ".app.patrol.PatrolTabActivity"},
                {R.id.user_oa_patrol_three, ".app.patrol.PatrolMainActivity"},
                {R.id.user_oa_moral_patrol_one, ".app.moral_patrol.MoralProMainActivity"},
                {R.id.alter_pass, ".app.login.AlterActivity"}, {R.id.alter_phone, ".app.login.AlterCllActivity"}};
        // Each click's intent is consumed by started, so every row checks only the screen that its
        // own entry opened.
        for (Object[] e : entries) {
            click(centre.findViewById((Integer) e[0]));
            assertEquals(e[1], started(home));
        }
        // A teacher has no access to class choice and gets a toast instead of a new screen.
        click(centre.findViewById(R.id.user_oa_choice_class));
        assertEquals("请登录学生用户！", ShadowToast.getTextOfLatestToast());
        // The settings item is found by id 1 inside the centre's toolbar.
        TextView settings = home.getSupportFragmentManager().findFragmentByTag("user").getView().findViewById(R.id.toolbar).findViewById(1);
        assertEquals("设置", settings.getText().toString());
        click(settings);
        assertEquals(".app.VersionDetailActivity", started(home));
        logOut(centre);

        logIn(home, centre, "t003", "tea");
        waitFor(() -> "false".equals(UserPreferences.getInstance().getUserAdmin().getSafeCheckRight()));
        Object[][] refused = {{R.id.user_oa_safety, "无权限"}, {R.id.user_oa_moral_admin, "无权限"},
                {R.id.user_oa_patrol_one, "无巡查权限"}, {R.id.user_oa_patrol_two, "无巡查权限"},
                {R.id.user_oa_moral, "获取权限稍后再试"}};
        // For t003 each of these entries shows its own refusal toast and starts nothing.
        for (Object[] e : refused) {
            click(centre.findViewById((Integer) e[0]));
            assertEquals(e[1], ShadowToast.getTextOfLatestToast());
            assertNull(started(home));
        }
        // The notice entry still opens for a teacher who lacks the other rights.
        click(centre.findViewById(R.id.user_oa_notice));
        assertEquals(".app.notice.NoticeActivity", started(home));
        logOut(centre);

        logIn(home, centre, "s001", "stu");
        // The same rights apply the other way round: a student can open class choice but is
        // refused notices.
        click(centre.findViewById(R.id.user_oa_choice_class));
        assertEquals(".app.choiceclass.ChoiceClassMainActivity", started(home));
        click(centre.findViewById(R.id.user_oa_notice));
        assertEquals("请登录教师用户！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarFromTheAlbumAndTheCamera() throws Exception {
        // The permissions are granted up front so that both the album and the camera choices go
        // ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = start();
        View centre = centre(home);
        logIn(home, centre, "s001", "stu");

        click(centre.findViewById(R.id.user_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        Intent toAlbum = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumOneActivity.class.getName(), toAlbum.getComponent().getClassName());
        // The album is opened in single-photo mode for the avatar.
        assertTrue(toAlbum.getBooleanExtra("single", false));
        File picture = File.createTempFile("mine", ".png");
        // A small temporary file is written, and the upload is expected to carry its name into
        // headPic.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo(picture.getPath(), picture.getName()));
        shadowOf(home).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", picked));
        // The upload goes to the server first; the test then waits for the app's user to take on
        // that same headPic.
        waitFor(() -> server.store().userByName("s001").get("headPic").getAsString().endsWith(picture.getName()));
        String album = server.store().userByName("s001").get("headPic").getAsString();
        waitFor(() -> album.equals(Variables.userInfo.getHeadPic()));

        click(centre.findViewById(R.id.user_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
        Intent toCamera = shadowOf(home).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", toCamera.getAction());
        // The camera screen is not run; instead its output is written to the path that
        // FileCamera.photo_camera names, before the result is handed back.
        Files.write(new File(FileCamera.photo_camera).toPath(), new byte[]{1, 2, 3});
        shadowOf(home).receiveResult(toCamera, Activity.RESULT_OK, null);
        // Waits for headPic to move away from the album value, then checks that the database user
        // and the global user both match the new one.
        waitFor(() -> !album.equals(server.store().userByName("s001").get("headPic").getAsString()));
        String camera = server.store().userByName("s001").get("headPic").getAsString();
        waitFor(() -> camera.equals(GreenDaoManager.getInstance().getUser().getHeadPic()));
        assertEquals(camera, Variables.userInfo.getHeadPic());
    }

    @Test
    public void logoutEndsTheSessionAndTheMailboxAdmin() {
        HomeActivity home = start();
        View centre = centre(home);
        logIn(home, centre, "t002", "tea");
        // The session key is kept so the test can check afterwards that the server has dropped it.
        String key = Variables.userInfo.getSession_key();
        click(centre.findViewById(R.id.user_oa_bossbox));
        BossBoxActivity box = Robolectric.buildActivity(BossBoxActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Opening the mailbox as t002 makes the app ask the server whether this user runs it; the
        // box is then closed.
        waitFor(() -> "true".equals(Variables.isBoss));
        box.finish();

        logOut(centre);
        assertEquals("已注销", ShadowToast.getTextOfLatestToast());
        // Logout must clear the server session, the stored user, both global user fields, the boss
        // flag and the stored session key.
        assertNull(server.store().user(key));
        assertNull(GreenDaoManager.getInstance().getUser());
        assertNull(Base.user);
        assertNull(Variables.isBoss);
        assertEquals("", UserPreferences.getInstance().getSession_key());
        assertFalse(shown(centre, R.id.user_logout));

        click(centre.findViewById(R.id.user_oa_bossbox));
        BossBoxActivity again = Robolectric.buildActivity(BossBoxActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Once logged out, the mailbox reports "false" and does not show its right-hand action.
        waitFor(() -> "false".equals(Variables.isBoss));
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void reopeningLogsTheStoredUserInAgain() {
        // The user is logged in before any activity exists, so the login is found only in storage
        // when the app starts.
        login("s001", "stu");
        server.store().userByName("s001").remove("session_key"); // the server has forgotten the session
        Variables.userInfo = null; // the process ends …
        Base.user = null;
        // Running the application's onCreate again restarts it with the stored login still
        // present.
        RuntimeEnvironment.getApplication().onCreate(); // … and starts again
        HomeActivity home = start();
        assertEquals("张小明", Variables.userInfo.getName());
        // A new session key on the server shows that the app logged in again rather than only
        // reusing the stored user.
        waitFor(() -> server.store().userByName("s001").has("session_key"));
        assertEquals("张小明", text(centre(home), R.id.user_name));
    }

    @Test
    public void backTwiceLeavesTheHomeScreen() {
        HomeActivity home = start();
        // The same key-down event is sent twice; the first press only shows a toast and leaves the
        // activity running.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The security manager turns System.exit into an exception so the test JVM keeps running.
        // Its empty checkPermission allows everything else, including the reset at the end.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            // The second press must exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The activity is also finished, apart from the exit call.
        assertTrue(home.isFinishing());
    }
}
