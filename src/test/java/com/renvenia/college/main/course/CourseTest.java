/*
 * Exercises the course screens one by one against the local test server, logged in as a student,
 * checking what each screen shows and which screen or service it starts. Small helpers build the
 * app's "extras" bundle, find rows by visible text and tap views while running the main looper so
 * click guards reset; tapSave also waits out a one-second double-tap guard. hub, pictureLesson and
 * panel open a screen and block until its data shows. The video test keeps ActivityControllers so
 * it can pause, resume and close screens, and runs the services they start by hand.
 */
package com.renvenia.college.main.course;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;
import com.cb.media.player.NiceVideoPlayer;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.material.MaterialListActivity;
import com.renvenia.college.main.onLine.OnLineActivity;
import com.renvenia.college.main.question.QuestionListActivity;
import com.renvenia.college.service.DownLoadFileService;
import com.renvenia.college.service.UploadLogService;
import com.renvenia.college.webview.WebViewActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The course's jobs: hub, notices, courseware, picture and video lessons, notes, questions, ratings. */
public class CourseTest extends ServerTest {

    /**
     * Reads key/value pairs in turn, so kv must have an even length; an odd one throws on kv[i +
     * 1]. Only string values go in.
     */
    static Intent extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return new Intent().putExtra("extras", b);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> texts(View v) {
        return AppStart.visibleTexts(v);
    }

    /** Taps a view and lets the click guards open again (no TipDialog may be open). */
    static void tap(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a save button a second after the last tap, as the app's double-tap guard wants. */
    static void tapSave(View v) {
        // Example: a tap just happened at t0; the wait ends past t0 + 1100 ms, so the save comes
        // over a second later with 100 ms to spare. It waits on System.currentTimeMillis, not on
        // the looper's clock.
        long t = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > t);
        tap(v);
    }

    static Intent next(Activity a) {
        // Takes the next started intent, or null when the screen started nothing; unlike the home
        // tests' helper it does not clear the rest.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Like open, keeping the controller to pause, resume or close the screen. */
    <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // The server is held while the controller is built and the looper runs 100 ms. It is
        // released in finally, so a failed setup cannot leave it held.
        server.hold();
        try {
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return c;
        } finally {
            server.release();
        }
    }

    // ---- course hub ----

    CourseInfoActivity hub(String courseOpenId) throws Exception {
        logIn("2045120230001", "123456");
        CourseInfoActivity hub = open(CourseInfoActivity.class, extras("courseOpenId", courseOpenId));
        // tv_courseName stays empty until the hub's data returns, so a non-empty name marks a
        // loaded hub.
        waitUntil(() -> text(hub, R.id.tv_courseName).length() > 0);
        return hub;
    }

    /** A request another device of the student makes. */
    static void post(String path, String form) throws Exception {
        // Goes straight to the server over HttpURLConnection, not through the app, posting a form
        // body; the check only looks for a code of "1" in the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(NetWorkConstant.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":\"1\""));
    }

    static int icon(ImageView v) {
        // Compares by the resource id the drawable was created from, as Robolectric records it.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHubShowsTheScoresRefreshesThemExplainsTheFormulaAndLeadsOn() throws Exception {
        CourseInfoActivity hub = hub("c1");
        assertEquals("高等数学", text(hub, R.id.tv_courseName));
        // Course c1: online score 35.5, then course, material and other scores with the 分 unit,
        // and one open homework on the badge.
        assertEquals("35.5", text(hub, R.id.tv_onLineScore));
        assertEquals("37.0分", text(hub, R.id.tv_courseScore));
        assertEquals("50.0分", text(hub, R.id.tv_materialScore));
        assertEquals("80.0分", text(hub, R.id.tv_otherScore));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_onLineJobNum).getVisibility());
        assertEquals("1", text(hub, R.id.tv_onLineJobNum));

        // Meanwhile the student reads the e-book to its last page (4 of 4) elsewhere.
        post("api/UpdateEbookLog", "auth_fix=auth-s1-7f3a9c2e&ebookId=eb1&page=4");
        // The refresh icon spins while the request runs. Its animation is cleared when the answer
        // arrives, which the wait takes as the end of the reload.
        ImageView refresh = hub.findViewById(R.id.img_refresh);
        refresh.performClick();
        assertTrue(refresh.getAnimation() != null);
        waitUntil(() -> refresh.getAnimation() == null);
        // Reading the e-book to page 4 of 4 raises only the material score, from 50.0 to 100.0;
        // the course and other scores stay the same.
        assertEquals("37.0分", text(hub, R.id.tv_courseScore));
        assertEquals("100.0分", text(hub, R.id.tv_materialScore));
        assertEquals("80.0分", text(hub, R.id.tv_otherScore));

        hub.findViewById(R.id.img_onLineScoreTip).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip shows the online score formula and one confirm button, which closes it.
        assertEquals(List.of("在线学习成绩=\n50%学习进度+30%课堂检测+20%*其它", "我知道了"), texts(tip.getWindow().getDecorView()));
        tip.findViewById(R.id.btn_left).performClick();
        assertFalse(tip.isShowing());
        // Lets the dismissal finish, since tap below must not find the tip still open.
        shadowOf(getMainLooper()).idle();

        ImageView notices = hub.findViewById(R.id.img_right);
        // ic_course_notice_yes marks a course with unread notices; c3 below shows the no variant.
        assertEquals(R.mipmap.ic_course_notice_yes, icon(notices));
        tap(notices);
        // -1 skips the type check. The exam entry passes type 2 and the homework entry type 1,
        // both to OnLineActivity.
        assertOpens(hub, CourseNoticeActivity.class, -1);
        tap(hub.findViewById(R.id.cl_courseStudy));
        assertOpens(hub, CourseDetailActivity.class, -1);
        tap(hub.findViewById(R.id.cl_material));
        assertOpens(hub, MaterialListActivity.class, -1);
        tap(hub.findViewById(R.id.cl_onLineQuestion));
        assertOpens(hub, QuestionListActivity.class, -1);
        tap(hub.findViewById(R.id.cl_onLineExam));
        assertOpens(hub, OnLineActivity.class, 2);
        tap(hub.findViewById(R.id.cl_onLineJob));
        assertOpens(hub, OnLineActivity.class, 1);
    }

    /**
     * Every intent checked must carry course id c1, so this helper only suits screens opened from
     * the c1 hub.
     */
    static void assertOpens(Activity from, Class<?> type, int onLineType) {
        Intent i = next(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        assertEquals("c1", i.getBundleExtra("extras").getString("courseOpenId"));
        if (onLineType != -1) {
            assertEquals(onLineType, i.getBundleExtra("extras").getInt("type"));
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void aTabletShowsBareScores() throws Exception {
        CourseInfoActivity hub = hub("c1");
        // On a large screen the three scores are bare numbers, without the 分 unit the phone shows.
        assertEquals("37.0", text(hub, R.id.tv_courseScore));
        assertEquals("50.0", text(hub, R.id.tv_materialScore));
        assertEquals("80.0", text(hub, R.id.tv_otherScore));
    }

    @Test
    public void aCourseWithoutUnreadNoticesOrOpenHomeworkShowsNeither() throws Exception {
        // c3 has no unread notices and no open homework, so the icon is the no variant and the
        // badge is hidden.
        CourseInfoActivity hub = hub("c3");
        assertEquals(R.mipmap.ic_course_notice_no, icon(hub.findViewById(R.id.img_right)));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_onLineJobNum).getVisibility());
    }

    @Test
    public void aCourseTheStudentDoesNotTakeGetsTheServersMessage() throws Exception {
        logIn("2045120230002", "123456");
        // The second student does not take c2; the server's refusal arrives as a toast.
        CourseInfoActivity hub = open(CourseInfoActivity.class, extras("courseOpenId", "c2"));
        waitUntil(() -> latestToast() != null);
        assertEquals("您未选修该课程", latestToast());
        ImageView refresh = hub.findViewById(R.id.img_refresh);
        // Toasts are cleared so the wait below sees the refresh's own toast, not the one from
        // opening.
        ShadowToast.reset();
        refresh.performClick();
        waitUntil(() -> latestToast() != null);
        assertEquals("您未选修该课程", latestToast());
        // A refused refresh leaves no spinning animation behind.
        assertNull(refresh.getAnimation());
    }

    // ---- course notices ----

    static View rowWith(ViewGroup list, String text) {
        // Returns null when no row matches, so callers can poll for a row inside waitUntil. Only
        // laid-out children are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theNoticesListTheCoursesNoticesAndOpenTheirPage() throws Exception {
        logIn("2045120230001", "123456");
        CourseNoticeActivity a = open(CourseNoticeActivity.class, extras("courseOpenId", "c1"));
        ViewGroup list = a.findViewById(R.id.rst_content);
        // Waits for a row, not for the list, because the list view exists before its data.
        waitUntil(() -> rowWith(list, "第一次作业已发布") != null);
        List<String> shown = texts(list);
        // Order check: 期中测验范围 is listed above 第一次作业已发布, and 口语测试安排 is not among c1's notices.
        assertTrue(shown.indexOf("期中测验范围") < shown.indexOf("第一次作业已发布"));
        assertFalse(shown.contains("口语测试安排"));
        tap(rowWith(list, "第一次作业已发布"));
        Intent page = next(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The notice page URL carries the same query prefix as the home notices, plus notice id
        // cn1.
        assertEquals(NetWorkConstant.BASE_URL + "api/coursenotice.aspx?auth_fix=auth-s1-7f3a9c2e&noticeId=cn1",
                page.getBundleExtra("extras").getString("url"));
    }

    // ---- courseware ----

    /** Opens a group of the catalogue by its title and returns the row of a cell in it. */
    static View cell(ExpandableListView list, String group, String cell) {
        // Clicking an expanded group would collapse it, so the group is clicked only while the
        // cell is not shown. A missing group or cell gives null. Example: "1.1 函数" collapsed, one
        // click expands it; a later call finds its cells already shown and leaves it open.
        View g = rowWith(list, group);
        if (g != null && rowWith(list, cell) == null) {
            list.performItemClick(g, list.getPositionForView(g), 0);
            shadowOf(getMainLooper()).idle();
        }
        return rowWith(list, cell);
    }

    @Test
    public void theCoursewareListsTopicsAndCellsOpensEachKindAndShowsTheIntroduction() throws Exception {
        logIn("2045120230001", "123456");
        CourseDetailActivity a = open(CourseDetailActivity.class, extras("courseOpenId", "c1"));
        // The tab strip holds two tabs: the resources and the introduction.
        assertTrue(texts(a.findViewById(R.id.tab_item)).containsAll(List.of("学习资源", "课程简介")));
        ExpandableListView list = a.findViewById(R.id.lst_catalogs);
        waitUntil(() -> rowWith(list, "1.1 函数") != null);
        // Chapters and sections show without any expansion; cells show only inside an expanded
        // section, which cell() takes care of.
        assertTrue(texts(list).containsAll(List.of("第一章 函数与极限", "1.1 函数", "1.2 极限", "第二章 导数与微分", "2.1 导数的概念")));

        View video = cell(list, "1.1 函数", "函数的概念");
        // 02:30 studied of a 300 s video: 150 / 300 = 50%.
        assertTrue(texts(video).contains("02:30时长 . 已学习50%"));
        tap(video);
        Bundle e = next(a).getBundleExtra("extras");
        // A video cell passes its id, title, type 1 and length 300; localUrl is absent until the
        // file is downloaded.
        assertEquals(List.of("c1v1", "函数的概念", "1", "300"), List.of(e.getString("cellId"), e.getString("title"), e.getInt("type") + "", e.getLong("videoLength") + ""));
        assertNull(e.getString("localUrl"));
        // The picture cell in the same expanded section opens the picture lesson screen.
        tap(rowWith(list, "函数的图像"));
        Intent pic = next(a);
        assertEquals(CourseStudyPicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("c1p1", pic.getBundleExtra("extras").getString("cellId"));

        // A document cell only shows a toast and starts nothing, so next returns null.
        tap(cell(list, "1.2 极限", "极限练习文档"));
        assertEquals("手机版暂不支持，请去PC端查看", latestToast());
        assertNull(next(a));

        WebView intro = a.findViewById(R.id.wv_content);
        // The introduction tab's WebView has loaded the c1 introduction page already.
        assertEquals(NetWorkConstant.BASE_URL + "api/courseintroduction.aspx?courseOpenId=c1", shadowOf(intro).getLastLoadedUrl());
    }

    // ---- picture lesson and its panels ----

    CourseStudyPicActivity pictureLesson(String cellId) throws Exception {
        logIn("2045120230001", "123456");
        CourseStudyPicActivity a = open(CourseStudyPicActivity.class, extras("cellId", cellId, "title", "函数的图像"));
        ViewPager pages = a.findViewById(R.id.vp_content);
        // The pager gets its adapter only once the pages have loaded, so that is the wait
        // condition.
        waitUntil(() -> pages.getAdapter() != null);
        return a;
    }

    /** Opens a panel by its tab and waits until its form has loaded. */
    static View panel(Activity a, int tab, java.util.function.Predicate<View> loaded) {
        // Every panel is inflated into the shared fl_content; the predicate tells when its form
        // has loaded.
        tap(a.findViewById(tab));
        View p = a.findViewById(R.id.fl_content);
        waitUntil(() -> loaded.test(p));
        return p;
    }

    @Test
    public void thePictureLessonPagesAndItsPanelsOpenAndClose() throws Exception {
        CourseStudyPicActivity a = pictureLesson("c1p1");
        ViewPager pages = a.findViewById(R.id.vp_content);
        // Two pages. The title shows 课程学习 on the first page and page/total, 2/2, after moving to
        // index 1.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("课程学习", text(a, R.id.tv_title));
        pages.setCurrentItem(1);
        assertEquals("2/2", text(a, R.id.tv_title));

        View fl = a.findViewById(R.id.fl_content);
        // Each row holds a tab, its title text and its indicator image, for the note, question and
        // rating panels.
        int[][] tabs = {{R.id.cl_note, R.id.tv_note_title, R.id.img_note_tab}, {R.id.cl_ask, R.id.tv_ask_title, R.id.img_ask_tab},
                {R.id.cl_comment, R.id.tv_comment_title, R.id.img_comment_tab}};
        for (int[] tab : tabs) {
            // Opening a tab shows the panel, colours its title col_3376ff and shows its indicator;
            // closing hides the panel, restores col_29 and hides the indicator. Each pass closes
            // its panel, so the next tab starts with none open.
            panel(a, tab[0], p -> p.findViewById(R.id.img_close) != null);
            assertEquals(View.VISIBLE, fl.getVisibility());
            assertEquals(a.getColor(R.color.col_3376ff), ((TextView) a.findViewById(tab[1])).getCurrentTextColor());
            assertEquals(View.VISIBLE, a.findViewById(tab[2]).getVisibility());
            tap(fl.findViewById(R.id.img_close));
            assertEquals(View.GONE, fl.getVisibility());
            assertEquals(a.getColor(R.color.col_29), ((TextView) a.findViewById(tab[1])).getCurrentTextColor());
            assertEquals(View.INVISIBLE, a.findViewById(tab[2]).getVisibility());
        }
    }

    @Test
    public void aNoteIsReadEditedMadePrivateOrPublicAndSaved() throws Exception {
        CourseStudyPicActivity a = pictureLesson("c1p1");
        View p = panel(a, R.id.cl_note, v -> ((EditText) v.findViewById(R.id.et_content)).length() > 0);
        EditText content = p.findViewById(R.id.et_content);
        CheckBox open = p.findViewById(R.id.cb_open);
        // The saved note loads into the form and is marked public.
        assertEquals("注意区分奇函数和偶函数的图像对称性。", content.getText().toString());
        assertTrue(open.isChecked());

        // An empty note is refused at once with a toast.
        content.setText("");
        tapSave(p.findViewById(R.id.btn_save));
        assertEquals("请输入笔记内容！", latestToast());
        content.setText("奇函数关于原点对称");
        // The edited note is saved as private.
        open.setChecked(false);
        tapSave(p.findViewById(R.id.btn_save));
        waitUntil(() -> "提交成功！".equals(latestToast()));

        tap(p.findViewById(R.id.img_close));
        View again = panel(a, R.id.cl_note, v -> ((EditText) v.findViewById(R.id.et_content)).length() > 0);
        // The reopened form must show the edited text, not merely some text, and an unchecked
        // public box.
        waitUntil(() -> "奇函数关于原点对称".equals(((EditText) again.findViewById(R.id.et_content)).getText().toString()));
        assertFalse(((CheckBox) again.findViewById(R.id.cb_open)).isChecked());
    }

    @Test
    public void aQuestionNeedsATitleAndADescription() throws Exception {
        CourseStudyPicActivity a = pictureLesson("c1p1");
        View p = panel(a, R.id.cl_ask, v -> v.findViewById(R.id.btn_save) != null);
        // Checks run in order, title first and then description; only with both does the save go
        // through.
        tapSave(p.findViewById(R.id.btn_save));
        assertEquals("请输入问题！", latestToast());
        ((EditText) p.findViewById(R.id.et_title)).setText("奇函数的图像一定过原点吗？");
        tapSave(p.findViewById(R.id.btn_save));
        assertEquals("请输入问题描述！", latestToast());
        ((EditText) p.findViewById(R.id.et_desc)).setText("例如 y=1/x 是奇函数，但不过原点。");
        tapSave(p.findViewById(R.id.btn_save));
        waitUntil(() -> "问题已提交，请在网页端查看回复!".equals(latestToast()));
    }

    @Test
    public void aRatingNeedsStarsAndLocksOnceSaved() throws Exception {
        CourseStudyPicActivity a = pictureLesson("c1p1");
        View p = panel(a, R.id.cl_comment, v -> v.findViewById(R.id.btn_save) != null);
        RatingBar stars = p.findViewById(R.id.rb_score);
        View save = p.findViewById(R.id.btn_save);
        // Waits until the form has loaded as unrated: stars editable and save enabled.
        waitUntil(() -> !stars.isIndicator() && save.isEnabled());
        tapSave(save);
        assertEquals("请打分！", latestToast());
        // Four stars plus a comment pass. Once saved, the button, stars and text field all lock.
        stars.setRating(4);
        ((EditText) p.findViewById(R.id.et_content)).setText("图像很直观");
        tapSave(save);
        waitUntil(() -> "评分成功！".equals(latestToast()));
        assertFalse(save.isEnabled());
        assertTrue(stars.isIndicator());
        assertFalse(p.findViewById(R.id.et_content).isEnabled());
    }

    // ---- video lesson ----

    static VideoView video(Activity a) {
        // The player widget's first child is the VideoView that Robolectric shadows.
        return (VideoView) ((NiceVideoPlayer) a.findViewById(R.id.vd_content)).getChildAt(0);
    }

    /** The address the player was given (VideoView keeps it in mUri). */
    static String playing(Activity a) {
        // mUri is null until a path or URI is set, so null means the player has been given nothing
        // yet.
        Object uri = ReflectionHelpers.getField(video(a), "mUri");
        return uri == null ? null : uri.toString();
    }

    /** Runs the service the screen started, as the system would. */
    static <S extends android.app.Service> void runService(Class<S> type) {
        // Robolectric only records startService calls. This takes the recorded intent, checks its
        // class, creates the service and runs onStartCommand with flags 0 and start id 1.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), i.getComponent().getClassName());
        Robolectric.buildService(type, i).create().startCommand(0, 1);
    }

    @Test
    public void theVideoLessonPlaysKeepsItsDownloadForOfflineAndLogsWhereItStopped() throws Exception {
        logIn("2045120230001", "123456");
        // Controllers are kept so the courseware screen can be paused and resumed, and the lesson
        // closed to start its log upload.
        ActivityController<CourseDetailActivity> ware = start(CourseDetailActivity.class, extras("courseOpenId", "c1"));
        ExpandableListView list = ware.get().findViewById(R.id.lst_catalogs);
        waitUntil(() -> rowWith(list, "1.1 函数") != null);
        tap(cell(list, "1.1 函数", "函数的概念"));
        ActivityController<CourseStudyActivity> lesson = start(CourseStudyActivity.class, next(ware.get()));
        VideoView player = video(lesson.get());
        waitUntil(() -> playing(lesson.get()) != null);
        // It plays the server's file and resumes at 150000 ms, the 02:30 already studied.
        assertEquals(server.getUrl() + "/files/lesson.mp4", playing(lesson.get()));
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(150000, player.getCurrentPosition());

        TextView download = lesson.get().findViewById(R.id.tv_download);
        // The download runs in DownLoadFileService, run here by hand; when done the button reads
        // 已下载 and c1v1.mp4 is flagged true in shared preferences.
        tap(download);
        runService(DownLoadFileService.class);
        waitUntil(() -> "已下载".equals(download.getText().toString()));
        assertEquals(true, SharedPrefUtil.getInstant(lesson.get()).getData("c1v1.mp4", false));

        // Seeking to 240000 ms and closing the lesson starts UploadLogService; the upload success
        // log line marks the position stored. 240 of 300 s gives the 80% shown afterwards.
        player.seekTo(240000);
        lesson.pause().stop().destroy();
        runService(UploadLogService.class);
        waitUntil(() -> ShadowLog.getLogsForTag("com.brivatix.chaoaicai").stream().anyMatch(l -> l.msg.contains("uploadStudyInfoSuccess")));
        // Pausing and resuming the courseware screen loads its catalogue again, so the cell shows
        // 04:00 and 80%.
        ware.pause().resume();
        waitUntil(() -> texts(list).contains("04:00时长 . 已学习80%"));

        tap(rowWith(list, "函数的概念"));
        Intent again = next(ware.get());
        // After the download the tap passes localUrl, a file under an education folder. The lesson
        // plays that file as a file URI instead of the server URL.
        String local = again.getBundleExtra("extras").getString("localUrl");
        assertTrue(local.endsWith("education/c1v1.mp4"));
        CourseStudyActivity offline = open(CourseStudyActivity.class, again);
        assertEquals("已下载", text(offline, R.id.tv_download));
        assertEquals(android.net.Uri.fromFile(new java.io.File(local)).toString(), playing(offline));
        ware.pause().stop().destroy();
    }

    @Test
    public void aRatedCellOpensLockedWithItsRating() throws Exception {
        logIn("2045120230001", "123456");
        CourseStudyActivity a = open(CourseStudyActivity.class, extras("cellId", "c1v1", "title", "函数的概念"));
        // c1v1 is already rated: the panel loads with the saved comment and 4 stars, locked, with
        // the save button disabled.
        View p = panel(a, R.id.cl_comment, v -> ((EditText) v.findViewById(R.id.et_content)).length() > 0);
        assertEquals("讲解清楚，节奏合适。", ((EditText) p.findViewById(R.id.et_content)).getText().toString());
        assertEquals(4, ((RatingBar) p.findViewById(R.id.rb_score)).getRating(), 0);
        assertTrue(((RatingBar) p.findViewById(R.id.rb_score)).isIndicator());
        assertFalse(p.findViewById(R.id.btn_save).isEnabled());
    }
}
