/*
 * Drives the student home screen end to end against the local test server: each test logs in,
 * opens MainActivity and checks visible texts, icons, titles and started intents. openHome logs
 * in, waits for the course content and clears intents started while loading. That way started,
 * which takes and checks the next started screen, sees only what a test's own taps launch.
 * coursePage, rowWith and content find lists and rows by the text they show. openBreakdown chains
 * a row tap on my page into the opened score screen.
 */
package com.renvenia.college.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.common.zxing.libs.android.CaptureActivity;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.account.PersonInfoActivity;
import com.renvenia.college.main.course.CourseInfoActivity;
import com.renvenia.college.main.course.special.SpecialCourseDetailActivity;
import com.renvenia.college.main.detail.MyScoreDetailActivity;
import com.renvenia.college.main.fragment.MainFragment;
import com.renvenia.college.main.sysnotice.NoticeActivity;
import com.renvenia.college.view.MyTextSwitch;
import com.renvenia.college.webview.WebViewActivity;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The student's home: the shell, the home page, the exam schedule, my page and the score breakdown. */
@Config(qualifiers = "w400dp-h1600dp")
public class StudentHomeTest extends ServerTest {

    /**
     * Query prefix for a notice page. A notice id is appended to it to build the exact URL the app
     * puts into the WebView extras, since the ticker checks compare that URL whole.
     */
    private static final String NOTICE = "?auth_fix=auth-s1-7f3a9c2e&noticeId=";

    /** The home of a logged-in student, once the home page has loaded. */
    private MainActivity openHome(String account) throws Exception {
        logIn(account, "123456");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // col_content turning visible marks the home page's data as arrived; tests that read
        // course rows rely on this wait having passed.
        waitUntil(() -> main.findViewById(R.id.col_content).getVisibility() == View.VISIBLE);
        // Drops anything the home started while loading, so a test's first started() call sees
        // only screens opened by its own taps.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static String title(BaseActivity<?, ?> activity) {
        // The header title is read from the BaseActivity's view field; both the tab switches and
        // the breakdown screen are checked through it.
        return ((TextView) activity.view.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int iconOf(ImageView view) {
        // Drawables are compared by the resource id they were created from, as recorded by
        // Robolectric's shadow, since the drawable objects themselves differ.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The screen started last from activity, which must be a screen of that class. */
    private static Intent started(Activity activity, Class<?> screen) {
        // Takes the next started intent, then discards any others, so each later check starts from
        // an empty queue. If nothing was started, last is null and the test fails on the component
        // lookup.
        Intent last = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(screen.getName(), last.getComponent().getClassName());
        return last;
    }

    private static String extra(Intent intent, String key) {
        // The app passes its arguments in a Bundle under "extras" rather than as top-level intent
        // extras.
        return intent.getBundleExtra("extras").getString(key);
    }

    /** The row of a list that shows text. */
    private static View rowWith(RecyclerView list, String text) {
        // Only rows laid out as children are scanned, so a row scrolled out of view is not found;
        // the class's tall w400dp-h1600dp screen gives the lists room to lay out their rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every visible text of the list, showing what was there
        // instead.
        throw new AssertionError("no row shows " + text + ": " + AppStart.visibleTexts(list));
    }

    /** The list of the home's course page of that type. */
    private static RecyclerView coursePage(MainActivity main, String type) {
        // Takes the activity's first fragment to be the home MainFragment. Its child fragments are
        // the course pages, told apart by their "type" argument ("0", "1" and "2" in the tests
        // below).
        MainFragment home = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (type.equals(page.getArguments().getString("type"))) {
                return page.getView().findViewById(R.id.rst_courses);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static List<String> content(MainActivity main) {
        // fl_content holds the selected tab's page, so this gives the texts of the current tab
        // only.
        return AppStart.visibleTexts(main.findViewById(R.id.fl_content));
    }

    private static MainActivity myTab(MainActivity main) {
        main.findViewById(R.id.rb_my).performClick();
        // Waits for the student's name, which shows only once my page has loaded the profile from
        // the server.
        waitUntil(() -> content(main).contains("张三"));
        return main;
    }

    /** The breakdown that the row of that course on my page opens, once loaded. */
    private MyScoreDetailActivity openBreakdown(MainActivity main, String course) {
        // The row tap starts the breakdown; started checks and consumes that intent, and open
        // builds the screen from it. tv_sumScore stays empty until the score request answers, so a
        // non-empty total means loaded.
        rowWith(main.findViewById(R.id.rst_content), course).performClick();
        MyScoreDetailActivity detail = open(MyScoreDetailActivity.class, started(main, MyScoreDetailActivity.class));
        waitUntil(() -> text(detail, R.id.tv_sumScore).length() > 0);
        return detail;
    }

    @Test
    public void theShellSwitchesTabsAndItsHeaderIconsScanAndOpenTheNotices() throws Exception {
        MainActivity main = openHome("2045120230001");
        ImageView left = main.view.findViewById(R.id.img_left);
        // Home tab header: title, scanner icon on the left and, for this student who has unread
        // notices, the unread-message icon on the right.
        assertEquals("首页", title(main));
        assertEquals(R.mipmap.ic_scan, iconOf(left));
        assertEquals(R.mipmap.ic_msg_unread, iconOf(main.imgRight));

        main.findViewById(R.id.rb_examInfo).performClick();
        // The right icon hides on the exam tab at once; the title then changes from the tab's name
        // to the exam batch's name once the schedule arrives.
        assertEquals(View.INVISIBLE, main.imgRight.getVisibility());
        waitUntil(() -> title(main).equals("2024-2025学年第一学期期末考试"));
        main.findViewById(R.id.rb_my).performClick();
        assertEquals("我的", title(main));
        main.findViewById(R.id.rb_course).performClick();
        assertEquals("首页", title(main));

        // Camera and storage are granted before the tap, so the left icon goes straight to the
        // scanner, started for result with request code 0x1001.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        left.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(0x1001, scan.requestCode);
        // The right header icon opens the notice list.
        main.imgRight.performClick();
        started(main, NoticeActivity.class);

        // One press of back only warns (a second within two seconds ends the process).
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再次点击退出", latestToast());
        // The back key is consumed and only a toast is shown; the activity keeps running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theUnreadIconGoesWhenTheHomeReloadsAfterEveryNoticeWasRead() throws Exception {
        MainActivity main = openHome("2045120230001");
        // These four are the notices this student has unread; the icon changes only after every
        // one of them is read.
        for (String id : new String[]{"n1", "n3", "sn1", "sn2"}) {
            // Opened as the WebView opens it, which marks it read.
            try (InputStream in = new URL(NetWorkConstant.BASE_URL_NOTICE + NOTICE + id).openStream()) {
                in.readAllBytes();
            }
        }
        // Reading them does not change the icon by itself: it stays unread until the home loads
        // again.
        assertEquals(R.mipmap.ic_msg_unread, iconOf(main.imgRight));
        // This EventBus string makes the home reload its page, which fetches the unread state
        // afresh.
        EventBus.getDefault().post("REFRESH_MAIN_PAGE");
        waitUntil(() -> iconOf(main.imgRight) == R.mipmap.ic_msg);
        // Switching tabs away and back must keep the read icon rather than bring back the unread
        // one.
        main.findViewById(R.id.rb_examInfo).performClick();
        main.findViewById(R.id.rb_course).performClick();
        assertEquals(R.mipmap.ic_msg, iconOf(main.imgRight));
    }

    @Test
    public void theHomePageAdBannerAndTickerOpenTheirPages() throws Exception {
        MainActivity main = openHome("2045120230001");
        // The ad dialog shown on load is the latest dialog. Tapping the first child of its content
        // both dismisses it and opens notice n1 at the school-notice address.
        Dialog ad = ShadowDialog.getLatestDialog();
        ViewGroup adContent = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        adContent.getChildAt(0).performClick();
        assertFalse(ad.isShowing());
        assertEquals(server.getUrl() + "/mobile/api/schoolnotice.aspx?noticeId=n1", extra(started(main, WebViewActivity.class), "url"));

        // Banner: type 1 opens the special course, another type its page.
        ViewGroup banners = (ViewGroup) ((ViewGroup) main.findViewById(R.id.cb_banners)).getChildAt(0);
        banners.getChildAt(0).performClick();
        assertEquals("sc1", extra(started(main, SpecialCourseDetailActivity.class), "courseOpenId"));
        banners.getChildAt(1).performClick();
        started(main, WebViewActivity.class);

        // The ticker shows the newest school notice and turns to the next; a tap opens the one shown.
        View ticker = main.findViewById(R.id.mts_newMsg);
        // Only the current ticker item is visible, and at first it is the newest notice, n1.
        assertEquals(List.of("关于2025年寒假放假安排的通知"), AppStart.visibleTexts(ticker));
        // The detail link opens whichever notice the ticker shows now, here n1.
        main.findViewById(R.id.tv_detail).performClick();
        assertEquals(NetWorkConstant.BASE_URL_NOTICE + NOTICE + "n1", extra(started(main, WebViewActivity.class), "url"));
        // Three seconds is one ticker period, so afterwards n2 is shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A hand-made down/up pair at (5, 5) with the current uptime taps the ticker itself, which
        // opens n2, the item now shown.
        long now = SystemClock.uptimeMillis();
        ticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(NetWorkConstant.BASE_URL_NOTICE + NOTICE + "n2", extra(started(main, WebViewActivity.class), "url"));
    }

    /** A ticker built in code turns every 3 s in the default size; a new list starts at its first item. */
    @Test
    public void aTickerBuiltInCodeTurnsEveryThreeSecondsAndANewListStartsAtItsFirst() {
        // A plain Activity hosts the ticker, so no app layout sets its size or interval; what is
        // checked are the defaults.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyTextSwitch<String> ticker = new MyTextSwitch<>(host);
        host.setContentView(ticker);
        ticker.setmDatas(List.of("一", "二", "三"), null);
        // Pending work from setmDatas runs first, so the next scheduled task checked below is the
        // one start posts.
        shadowOf(getMainLooper()).idle();
        ticker.start();
        // The next turn is due exactly 3000 ms after now.
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 3000), shadowOf(getMainLooper()).getNextScheduledTaskTime());
        // The default text size is the sp14 dimension, compared in pixels within 0.01.
        assertEquals(host.getResources().getDimension(R.dimen.sp14), ((TextView) ticker.getCurrentView()).getTextSize(), 0.01);

        // Two periods move the ticker from the first item through the second to the third: 一 at 0
        // s, 二 at 3 s, 三 at 6 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("三", ticker.getCurrentObject());
        // A new list jumps to its first item at once, without waiting a period; an empty list
        // leaves no current object.
        ticker.setmDatas(List.of("四"), null);
        assertEquals("四", ticker.getCurrentObject());
        ticker.setmDatas(List.of(), null);
        assertNull(ticker.getCurrentObject());
    }

    @Test
    public void theThreeCourseListsOpenTheCourseHubOrTheSpecialCourse() throws Exception {
        MainActivity main = openHome("2045120230001");
        // Page "0" shows progress percentages, page "1" a course at 100%, and special page "2" a
        // price.
        RecyclerView current = coursePage(main, "0");
        assertTrue(AppStart.visibleTexts(current).containsAll(List.of("高等数学", "37%", "大学英语", "0%")));
        assertTrue(AppStart.visibleTexts(coursePage(main, "1")).containsAll(List.of("计算机基础", "100%")));
        RecyclerView special = coursePage(main, "2");
        assertTrue(AppStart.visibleTexts(special).containsAll(List.of("Python 数据分析实战", "￥ 99.0")));

        // A regular course row opens the course hub with that course's id, c2; a special course
        // row opens the special course screen with sc1.
        rowWith(current, "大学英语").performClick();
        assertEquals("c2", extra(started(main, CourseInfoActivity.class), "courseOpenId"));
        rowWith(special, "Python 数据分析实战").performClick();
        assertEquals("sc1", extra(started(main, SpecialCourseDetailActivity.class), "courseOpenId"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletTheCourseListsHaveTwoColumnsAndAnEmptyListOne() throws Exception {
        MainActivity main = openHome("2045120230002");
        // On xlarge a list with courses is two columns. The second student's page "1" is empty, so
        // it has one column holding the empty-state text.
        assertEquals(2, ((GridLayoutManager) coursePage(main, "0").getLayoutManager()).getSpanCount());
        RecyclerView passed = coursePage(main, "1");
        assertEquals(1, ((GridLayoutManager) passed.getLayoutManager()).getSpanCount());
        assertTrue(AppStart.visibleTexts(passed).contains("暂无相关信息"));
    }

    @Test
    public void aFailedLoadShowsTheRetryTextWhichLoadsAgain() throws Exception {
        logIn("2045120230001", "123456");
        // The port is kept so the restarted server answers at the same address the app already
        // uses.
        int port = server.getPort();
        server.stop();
        // Opened directly rather than through openHome, because openHome would wait for content
        // that cannot load with the server down.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView retry = main.findViewById(R.id.tv_refreshText);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        // The failed load shows both the retry text and a network toast.
        assertEquals("网络不给力，稍后再试", latestToast());

        server = LocalServer.start(port);
        // Retry loads the page again: the course list appears and the retry text goes away.
        retry.performClick();
        waitUntil(() -> content(main).contains("高等数学"));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void theExamScheduleListsTheExamsAndPullingReloadsIt() throws Exception {
        MainActivity main = openHome("2045120230001");
        main.findViewById(R.id.rb_examInfo).performClick();
        // Waits on a room name that appears only once the exam rows are loaded.
        waitUntil(() -> content(main).contains("实验楼C301"));
        assertEquals("2024-2025学年第一学期期末考试", title(main));
        // Each exam row shows course, state (ended, in progress, not started), exam kind, room and
        // time.
        assertTrue(content(main).containsAll(List.of("计算机基础", "已结束", "上机", "机房3", "2024-12-28 09:00",
                "高等数学", "进行中", "教学楼A101", "大学英语", "未开始", "第05考场")));

        // Back on the tab the header shows the tab's title until the schedule is pulled again.
        main.findViewById(R.id.rb_my).performClick();
        // Returning to the tab shows the tab's own title; only a new load, here a pull refresh,
        // brings the batch name back.
        main.findViewById(R.id.rb_examInfo).performClick();
        assertEquals("考试信息", title(main));
        ((RefreshRecyclerView) main.findViewById(R.id.rst_content)).refresh();
        waitUntil(() -> title(main).equals("2024-2025学年第一学期期末考试"));
    }

    @Test
    public void myPageShowsTheStudentAndScoresWhoseRowOpensTheBreakdown() throws Exception {
        MainActivity main = myTab(openHome("2045120230001"));
        // The profile shows the student number; the score list has one unpublished score and two
        // numeric ones.
        assertTrue(content(main).containsAll(List.of("学号： 2045120230001", "高等数学", "未发布", "大学英语", "56", "计算机基础", "92")));
        // Tapping the profile header opens the personal info screen.
        main.findViewById(R.id.cl_head).performClick();
        started(main, PersonInfoActivity.class);

        MyScoreDetailActivity detail = openBreakdown(main, "大学英语");
        assertEquals("我的成绩", title(detail));
        // Breakdown of the 56: offline 50, online interaction 40, online homework 70 and exam 52,
        // in the order the formula dialog lists the parts.
        assertEquals(List.of("大学英语", "56", "50", "40", "70", "52"), List.of(text(detail, R.id.tv_name), text(detail, R.id.tv_sumScore),
                text(detail, R.id.tv_offLineScore), text(detail, R.id.tv_onLineScore), text(detail, R.id.tv_onLineJob), text(detail, R.id.tv_examScore)));
        // The total's title opens the formula dialog, which its left button closes.
        detail.findViewById(R.id.tv_sumScoreTitle).performClick();
        Dialog formula = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(formula.getWindow().getDecorView())
                .contains("总成绩=\n20%离线成绩+20%在线交互+20%在线作业+40%考试成绩"));
        formula.findViewById(R.id.btn_left).performClick();
        assertFalse(formula.isShowing());
    }

    @Test
    public void scoreColoursFollowTheScoreInTheListAndTheCircle() throws Exception {
        MainActivity main = myTab(openHome("2045120230001"));
        String[] courses = {"高等数学", "大学英语", "计算机基础"};
        // Index i pairs each course with its score text colour, text size in sp and circle image:
        // the unpublished score at 14 sp and the numbers 56 and 92 at 16 sp.
        int[] colours = {R.color.col_80, R.color.col_ff67, R.color.col_4483ff};
        int[] sizes = {14, 16, 16};
        int[] circles = {R.mipmap.ic_circle_gray, R.mipmap.ic_circle_red, R.mipmap.ic_circle_green};
        for (int i = 0; i < courses.length; i++) {
            TextView score = rowWith(main.findViewById(R.id.rst_content), courses[i]).findViewById(R.id.tv_score);
            assertEquals(main.getResources().getColor(colours[i]), score.getCurrentTextColor());
            // getTextSize is in pixels; dividing by scaledDensity gives sp, the unit of the sizes
            // array.
            assertEquals(sizes[i], score.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
            // Each breakdown's circle image follows the same score as the list colour.
            assertEquals(circles[i], iconOf(openBreakdown(main, courses[i]).findViewById(R.id.img_score)));
        }

        // Another student's score: the server's answer is shown.
        Bundle other = new Bundle();
        other.putString("scoreId", "sc4");
        other.putString("courseOpenId", "c1");
        // Built with the same "extras" Bundle shape a row tap produces, but with a score id
        // outside this student's list.
        open(MyScoreDetailActivity.class, new Intent(main, MyScoreDetailActivity.class).putExtra("extras", other));
        waitUntil(() -> "成绩不存在".equals(latestToast()));
    }
}
