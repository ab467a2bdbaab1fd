/*
 * Robolectric tests cover the student report screens against a local SchoolServer: term scores,
 * teacher comments, 综合评价 entries with photos, the health dossier, classmate ticks and the refusals
 * of each form. Most tests go through centre, which logs in, lets the launcher hand over to
 * HomeActivity and opens the personal centre, and then row opens one screen from it. Robolectric
 * does not run a back stack, so open takes the started intent and pauses the screen underneath,
 * and back hands the finished screen's result down and resumes the lower one. Assertions compare
 * shown, all visible texts joined by "|", and find, clickRow and byHint locate views by text or
 * hint. Saved data is checked in the store's "stureport" object.
 */
package com.selvabex.app.stuReport;

import static com.selvabex.testing.Testing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.selvabex.app.ChoiceTermActivity;
import com.selvabex.app.HomeActivity;
import com.selvabex.app.LaunchActivity;
import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.bean.TermBean;
import com.selvabex.app.stuReport.bean.HealthBean;
import com.selvabex.app.stuReport.bean.MenuBean;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** The student report jobs against the stand-in, each started from its row of the personal centre. */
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
        // Besides logging in, it saves term 1, which the tests that build screens directly from
        // intents need.
        com.selvabex.testing.Testing.login(username, role);
        NormalDataSaveTools.getInstance().saveCurrentTerm(term(1));
    }

    /** The phone's part: logs in, starts the launcher, lets the splash hand over and taps 个人中心 once it holds the current term. */
    private static ActivityController<HomeActivity> centre(String username, String role) {
        com.selvabex.testing.Testing.login(username, role);
        // The launcher must finish on its own, and HomeActivity is then built from the intent it
        // started.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(launch::isFinishing);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        click(home.get(), R.id.main_bottom_user);
        // The test waits until the personal centre has saved a term before any row is tapped.
        waitFor(() -> NormalDataSaveTools.getInstance().getTermBeanToGreenDao() != null);
        return home;
    }

    /** Taps a row of the personal centre and opens the screen it starts. */
    private static <T extends Activity> ActivityController<T> row(ActivityController<HomeActivity> home, int row, Class<T> cls) {
        // Here the row argument is a view id in the personal centre, not a list position.
        click(home.get(), row);
        return open(home, cls);
    }

    private TermBean term(int id) {
        // Term ids count from 1, so term 1 is index 0 of the stored array.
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
        // The intent is only peeked, not taken, so it stays queued for back() to answer later.
        Intent next = shadowOf(from.get()).peekNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The lower screen is paused as it would be when covered, so that resuming it in back()
        // runs its refresh.
        from.pause();
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Closes the finished screen and hands its result back to the one under it. */
    private static void back(ActivityController<?> to, ActivityController<?> from) {
        // The result is read before destroy, and the intent queued by open is the request that
        // gets answered. The lower screen is resumed last so it can reload.
        assertTrue(from.get().isFinishing());
        ShadowActivity finished = shadowOf(from.get());
        from.pause().stop().destroy();
        shadowOf(to.get()).receiveResult(shadowOf(to.get()).getNextStartedActivity(),
                finished.getResultCode(), finished.getResultIntent());
        to.resume();
    }

    /** All texts the screen shows, joined by "|". */
    private static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static String shown(View view) {
        // Idles the main looper so posted UI updates have run before the texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews still add a bar, so an empty one between two others gives the "||" seen
        // in 期中考试:92||期末考试:95.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        // contentEquals also compares styled text. The search is depth-first in child order,
        // returns the first match and gives null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    private static void clickRow(Activity activity, String text) {
        // Taps the parent of the matching text, taken as the row layout. It throws if the text is
        // not shown.
        click((View) find(activity.getWindow().getDecorView(), text).getParent());
    }

    private static void waitShown(Activity activity, String text) {
        waitFor(() -> shown(activity).contains(text));
    }

    /** Scores of the term, their title shown whole beside the term menu, and another term. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void studentSeesScoresOfTheTermAndSwitchesTerm() {
        // Native graphics give real text widths, so the title check measures the drawn 张小明 against
        // the title's inner width and requires one line.
        ActivityController<StuReportDossierScoreMainActivity> scores =
                row(centre("s001", "stu"), R.id.user_oa_report_one, StuReportDossierScoreMainActivity.class);
        waitShown(scores.get(), "科目:数学");
        String text = shown(scores.get());
        assertTrue(text, text.contains("张小明|") && text.contains("2025-2026学年第一学期|"));
        assertTrue(text, text.contains("科目:语文||期中考试:92||期末考试:95||科目:数学||期中考试:88|"));
        TextView title = scores.get().toolbar.getTitle();
        assertTrue(title.getWidth() - title.getPaddingLeft() - title.getPaddingRight() >= title.getPaint().measureText("张小明"));
        assertEquals(1, title.getLineCount());

        // View id 1 on the screen opens the term chooser.
        click(scores.get(), 1);
        ActivityController<ChoiceTermActivity> choice = open(scores, ChoiceTermActivity.class);
        waitShown(choice.get(), "2024-2025学年第二学期");
        click(find(choice.get().getWindow().getDecorView(), "2024-2025学年第二学期"));
        // Choosing 2024-2025学年第二学期 reloads the scores, so 英语 appears and 语文 from the first term is
        // gone.
        back(scores, choice);
        waitShown(scores.get(), "科目:英语");
        text = shown(scores.get());
        assertTrue(text, text.contains("2024-2025学年第二学期|") && text.contains("期末考试:79|"));
        assertFalse(text, text.contains("科目:语文"));
    }

    /** 教师评语: a teacher picks a class tab and a student, adds a comment and edits it; the student then reads it, and sees none in a term without the menu. */
    @Test
    public void teacherCommentsOnAStudentOfAClassTabAndTheStudentReadsIt() {
        ActivityController<StuReportTeaVoteTallMainActivity> host =
                row(centre("t001", "tea"), R.id.user_oa_report_two, StuReportTeaVoteTallMainActivity.class);
        TabLayout tabs = host.get().findViewById(R.id.choice_tab);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("教师评语", host.get().toolbar.getTitle().getText().toString());
        assertEquals("七年级2班", tabs.getTabAt(1).getText().toString());
        ViewPager pager = host.get().findViewById(R.id.choice_view_pager);
        // Child 0 of the TabLayout is its tab strip, and its children are the tab views; tapping
        // tab 1 must move the pager to page 1.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("周小华|未评|", shown(((TabFragmentAdapter) pager.getAdapter()).getItem(1).getView()));
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        assertEquals("张小明|未评|李小红|未评|陈小刚|未评|", shown(((TabFragmentAdapter) pager.getAdapter()).getItem(0).getView()));

        clickRow(host.get(), "张小明");
        ActivityController<StuReportTeaVoteTallActivity> tall = open(host, StuReportTeaVoteTallActivity.class);
        // 添加 appears while this teacher has not yet commented on the student.
        assertTrue(shown(tall.get()).contains("钱老师的评语|上课认真,积极发言。|添加|"));
        click(tall.get(), R.id.public_bottom_button);
        ActivityController<StuReportTeaVoteAddActivity> add = open(tall, StuReportTeaVoteAddActivity.class);
        type(add.get(), R.id.public_type_long_txt_edit_value, "乐于助人,成绩优秀。");
        click(add.get(), 1);
        waitFor(() -> add.get().isFinishing());
        // Handing back twice passes the result down to the class list, which must then show 张小明 as
        // 已评.
        back(tall, add);
        back(host, tall);
        waitShown(host.get(), "张小明|已评|");

        clickRow(host.get(), "张小明");
        tall = open(host, StuReportTeaVoteTallActivity.class);
        String text = shown(tall.get());
        // The title is stored as the teacher name followed by 老师的评语, so it reads 王老师老师的评语, and 添加
        // is gone now that a comment exists.
        assertTrue(text, text.contains("王老师老师的评语|乐于助人,成绩优秀。|") && !text.contains("添加"));
        clickRow(tall.get(), "乐于助人,成绩优秀。");
        ActivityController<StuReportTeaVoteAddActivity> edit = open(tall, StuReportTeaVoteAddActivity.class);
        type(edit.get(), R.id.public_type_long_txt_edit_value, "乐于助人,进步很大。");
        click(edit.get(), 1);
        waitFor(() -> edit.get().isFinishing());
        back(tall, edit);
        assertTrue(shown(tall.get()).contains("王老师老师的评语|乐于助人,进步很大。|"));
        // Exactly one content row must belong to userid 2001, so the edit replaced the comment
        // rather than adding a second one.
        int mine = 0;
        for (JsonElement e : part().getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userid").getAsString().equals("2001")) {
                mine++;
                assertEquals("1001", c.get("stuid").getAsString());
                assertEquals("王老师老师的评语", c.get("title").getAsString());
                assertEquals("乐于助人,进步很大。", c.get("content").getAsString());
            }
        }
        assertEquals(1, mine);

        // The student now sees both teachers' comments, and 字迹工整 must not appear in the list.
        ActivityController<StuReportTeaVoteTallActivity> comments =
                row(centre("s001", "stu"), R.id.user_oa_report_two, StuReportTeaVoteTallActivity.class);
        waitShown(comments.get(), "乐于助人,进步很大。");
        text = shown(comments.get());
        assertTrue(text, text.contains("教师评语|") && text.contains("钱老师的评语|上课认真,积极发言。|"));
        assertFalse(text, text.contains("字迹工整"));

        // Removing menu 59 from the store before switching term leaves the other term with no
        // comment menu, so the screen shows 没有更多了 and no comments.
        part().getAsJsonArray("menus").remove(row("menus", "contentid", "59"));
        click(comments.get(), 1);
        ActivityController<ChoiceTermActivity> choice = open(comments, ChoiceTermActivity.class);
        waitShown(choice.get(), "2024-2025学年第二学期");
        click(find(choice.get().getWindow().getDecorView(), "2024-2025学年第二学期"));
        back(comments, choice);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        text = shown(comments.get());
        assertTrue(text, text.contains("2024-2025学年第二学期|") && !text.contains("的评语|"));
    }

    /**
     * Returns the first object in the named stureport array whose field equals value as a string,
     * or null if none does.
     */
    private JsonObject row(String key, String field, String value) {
        for (JsonElement e : part().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * String.valueOf turns a missing hint into "null", so views without a hint never match a real
     * hint.
     */
    private static EditText byHint(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = byHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 综合评价: a student picks a menu of the term and submits an entry with a text and two photos, leaving the screen a moment while they are read. */
    @Test
    public void studentPicksAMenuAndSubmitsAnEntryWithAPhoto() throws Exception {
        ActivityController<StuReportMenuActivity> menus =
                row(centre("s001", "stu"), R.id.user_oa_report_three, StuReportMenuActivity.class);
        waitShown(menus.get(), "读书心得");
        // The list shows the 综合评价 title and two menus, with empty texts between them.
        assertTrue(shown(menus.get()).contains("综合评价|社会实践||读书心得||"));
        click(find(menus.get().getWindow().getDecorView(), "社会实践"));
        ActivityController<StuReportAddActivity> screen = open(menus, StuReportAddActivity.class);
        StuReportAddActivity add = screen.get();
        shown(add);
        byHint(add.getWindow().getDecorView(), "请填写标题").setText("参观博物馆");
        byHint(add.getWindow().getDecorView(), "请填写内容").setText("周末参观了都江堰水利工程博物馆。");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The "+" cell opens a dialog, and its popu_select_two option starts AlbumOneActivity.
        click(find(add.getWindow().getDecorView(), "+"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.popu_select_two));
        Intent album = shadowOf(add).getNextStartedActivity();
        assertEquals(AlbumOneActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        // Writes a decodable 8×8 JPEG, unlike addPhoto's three bytes, so the screen can read the
        // photo.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The same file is picked twice under the names a.jpg and b.jpg.
        photos.add(new Photo(file.getPath(), "a.jpg"));
        photos.add(new Photo(file.getPath(), "b.jpg"));
        List<Boolean> waitingAtEachPhoto = new ArrayList<>();
        ((RecyclerView) add.findViewById(R.id.public_recycler)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object photo) {
                waitingAtEachPhoto.add(ShadowDialog.getLatestDialog().isShowing());
            }
        });
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("album_tag", photos));
        // Pauses and resumes the screen as if it were returning from the album, with the photos
        // still being read.
        screen.pause().resume();
        // Three children in the "+" cell's parent means the two photos plus the add cell.
        waitFor(() -> ((ViewGroup) find(add.getWindow().getDecorView(), "+").getParent()).getChildCount() == 3);
        assertEquals("[true, true]", waitingAtEachPhoto.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The saved entry must carry student 1001, content id 61 from the 社会实践 menu, and two
        // comma-separated URLs under the server's /files/ path.
        click(add, 1);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject entry = row("contents", "title", "参观博物馆");
        assertEquals("1001", entry.get("stuid").getAsString());
        assertEquals("61", entry.get("contentid").getAsString());
        assertEquals("周末参观了都江堰水利工程博物馆。", entry.get("content").getAsString());
        String url = entry.get("imagefile").getAsString();
        assertTrue(url, url.startsWith(server.url().replace("/Service2.svc", "/files/")) && url.split(",").length == 2);
    }

    /** 基本档案: a student edits a health item (the title shows its add icon) and opens the basic card. */
    @Test
    public void studentDossierEditsHealthAndOpensTheBasicCard() {
        ActivityController<StuReportGetDossierActivity> dossier =
                row(centre("s001", "stu"), R.id.user_oa_report_four, StuReportGetDossierActivity.class);
        waitShown(dossier.get(), "视力|未填写|");
        String text = shown(dossier.get());
        assertTrue(text, text.contains("张小明|学生姓名:|张小明|学生性别:|男|") && text.contains("接送方式:|家长接送|"));
        assertTrue(text, text.contains("健康信息|身高|152cm|体重|41kg|"));
        TextView healthTitle = dossier.get().findViewById(R.id.stu_report_dossier_health_title);
        // Index 2 of the compound drawables is the right-hand icon, and non-empty bounds mean it
        // was given a size.
        assertFalse(healthTitle.getCompoundDrawables()[2].getBounds().isEmpty());

        click(dossier.get(), R.id.stu_report_dossier_health_title);
        ActivityController<StuReportDossierHealthActivity> health = open(dossier, StuReportDossierHealthActivity.class);
        shown(health.get());
        // The hint uses the full-width colon exactly as the screen shows it.
        byHint(health.get().getWindow().getDecorView(), "请填写：视力").setText("5.0");
        click(health.get(), 1);
        waitFor(() -> health.get().isFinishing());
        back(dossier, health);
        waitShown(dossier.get(), "视力|5.0|");
        // The store must then hold three health records.
        assertEquals(3, part().getAsJsonArray("health").size());

        click(dossier.get(), R.id.stu_report_dossier_base_title);
        text = shown(open(dossier, StuReportDossierBaseActivity.class).get());
        assertTrue(text, text.contains("基本信息|张小明|男|七年级1班|基本详情|") && text.contains("父亲姓名:|张大海|"));
    }

    @Test
    public void studentTicksItemsForAClassmateAndTheCountChanges() {
        ActivityController<StuReportMutualMainActivity> main =
                row(centre("s001", "stu"), R.id.user_oa_report_five, StuReportMutualMainActivity.class);
        waitShown(main.get(), "陈小刚|0|");
        assertTrue(shown(main.get()).contains("学生互评|"));
        assertTrue(shown(main.get()).contains("李小红|1|"));

        clickRow(main.get(), "李小红");
        ActivityController<StuReportMutualDoActivity> vote = open(main, StuReportMutualDoActivity.class);
        // Waits for the loading dialog to close before ticking items.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        clickRow(vote.get(), "热爱劳动");
        clickRow(vote.get(), "乐于助人");
        click(vote.get(), 1);
        waitFor(() -> vote.get().isFinishing());
        back(main, vote);
        // Ticking two items raises 李小红's count from 1 to 3, and 陈小刚 stays at 0.
        waitShown(main.get(), "李小红|3|");
        assertTrue(shown(main.get()).contains("陈小刚|0|"));
    }

    /** What each form refuses: the entry's title and photos, an empty health item (the typed value staying in its own row of a long list), an empty comment (the stand-in). */
    @Test
    public void formsRefuseMissingInput() {
        login("s001", "stu");
        // Builds the screen's extras by hand: menu id 61, its MenuBean from the store and term 1.
        Intent start = intent(StuReportAddActivity.class).putExtra("id", "61")
                .putExtra("data", new Gson().fromJson(row("menus", "contentid", "61"), MenuBean.class)).putExtra("date", term(1));
        StuReportAddActivity add = Robolectric.buildActivity(StuReportAddActivity.class, start).setup().get();
        shown(add);
        // The title is checked before the photos, so with both texts filled and no photo the toast
        // turns to 图片为必填项.
        click(add, 1);
        assertEquals("标题为必填项", ShadowToast.getTextOfLatestToast());
        byHint(add.getWindow().getDecorView(), "请填写标题").setText("参观博物馆");
        byHint(add.getWindow().getDecorView(), "请填写内容").setText("周末参观了博物馆。");
        click(add, 1);
        assertEquals("图片为必填项", ShadowToast.getTextOfLatestToast());

        ArrayList<HealthBean> items = new ArrayList<>();
        for (JsonElement e : part().getAsJsonArray("healthitems")) items.add(new Gson().fromJson(e, HealthBean.class));
        // Items 4 to 30 add 27 rows, making the list long enough that rows are recycled while
        // scrolling.
        for (int i = 4; i <= 30; i++) items.add(new Gson().fromJson("{healthitemid:'" + i + "',healthitem:'项目" + i + "'}", HealthBean.class));
        Intent edit = intent(StuReportDossierHealthActivity.class).putParcelableArrayListExtra("data", items)
                .putExtra("title", "健康信息").putExtra("id", "1001").putExtra("term", term(1)).putExtra("type", "stu");
        StuReportDossierHealthActivity health = Robolectric.buildActivity(StuReportDossierHealthActivity.class, edit).setup().get();
        shown(health);
        byHint(health.getWindow().getDecorView(), "请填写：身高").setText("150cm");
        RecyclerView rows = health.findViewById(R.id.public_recycler);
        StringBuilder typedInOtherRows = new StringBuilder();
        // Every row attached during the scroll must show empty text, so the 150cm typed into 身高
        // never shows up in a reused row.
        rows.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                typedInOtherRows.append(((TextView) row.findViewById(R.id.public_type_txt_edit_value)).getText());
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        rows.smoothScrollToPosition(items.size() - 1);
        assertTrue(shown(health).contains("项目30|"));
        assertEquals("", typedInOtherRows.toString());
        click(health, 1);
        // Saving reports 体重 as the first empty item and the screen stays open.
        assertEquals("体重，未填写", ShadowToast.getTextOfLatestToast());
        assertFalse(health.isFinishing());

        login("t001", "tea");
        Intent comment = intent(StuReportTeaVoteAddActivity.class).putExtra("id", "59").putExtra("class_id", "1002")
                .putExtra("title", "李小红").putExtra("date", term(1));
        StuReportTeaVoteAddActivity tea = Robolectric.buildActivity(StuReportTeaVoteAddActivity.class, comment).setup().get();
        click(tea, 1);
        // An empty comment only brings a toast. The contents array stays at 2, so nothing was
        // saved.
        waitFor(() -> "请填写内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tea.isFinishing());
        assertEquals(2, part().getAsJsonArray("contents").size());
    }
}
