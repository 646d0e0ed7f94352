/*
 * Drives the notice screen against the test server: a student logs in, NoticeActivity is built
 * with server replies held until setup and the first 100 ms of looper time have run, and both
 * NoticeFragment pages are then read through the page, row and unread helpers. These helpers find
 * rows by their visible text, so they only see rows the RecyclerView has laid out, and the tall
 * screen qualifier leaves room for that. Clicking a row must start WebViewActivity with the notice
 * URL. Fetching that URL and then pausing and resuming the screen must clear that row's unread
 * mark while the other rows keep theirs.
 */
package com.renvenia.college.main.sysnotice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.google.android.material.tabs.TabLayout;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.sysnotice.fragment.NoticeFragment;
import com.renvenia.college.webview.WebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The school and system notices, opened from the home header. */
@Config(qualifiers = "w400dp-h1600dp")
public class NoticeTest extends ServerTest {

    /**
     * Picks the NoticeFragment whose "type" argument matches. 0 is the school page and 1 the
     * system page, as the tab titles asserted below show. It fails the test rather than returning
     * null.
     */
    private static RecyclerView page(NoticeActivity notices, int type) {
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.rst_content);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + ": " + AppStart.visibleTexts(list));
    }

    /**
     * Only VISIBLE counts as unread; INVISIBLE and GONE both read as already read.
     */
    private static boolean unread(RecyclerView list, String title) {
        return row(list, title).findViewById(R.id.tv_readFlag).getVisibility() == View.VISIBLE;
    }

    @Test
    public void bothTabsListTheirNoticesWithUnreadMarksAndARowOpensItsPage() throws Exception {
        logIn("2045120230001", "123456");
        // Opened as ServerTest.open does, keeping the controller to leave the screen and come back.
        server.hold();
        ActivityController<NoticeActivity> controller = Robolectric.buildActivity(NoticeActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        server.release();
        NoticeActivity notices = controller.get();
        RecyclerView school = page(notices, 0);
        RecyclerView system = page(notices, 1);
        // Only the system page is waited on; the school page's lines are asserted right after,
        // with no wait of their own.
        waitUntil(() -> AppStart.visibleTexts(system).contains("新版本App上线"));

        assertEquals("教务公告", ((TextView) notices.view.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = notices.findViewById(R.id.tabs);
        assertEquals("学校公告", AppStart.visibleTexts(tabs.getTabAt(0).getCustomView()).get(0));
        assertEquals("系统通知", AppStart.visibleTexts(tabs.getTabAt(1).getCustomView()).get(0));
        assertTrue(AppStart.visibleTexts(school).containsAll(List.of("关于2025年寒假放假安排的通知", "发布时间：2024-12-20 10:00",
                "图书馆开放时间调整", "期末考试安排公告")));
        assertTrue(AppStart.visibleTexts(system).containsAll(List.of("系统升级维护通知", "本周六凌晨0点至6点系统升级维护，期间暂停服务。",
                "发布时间：2024-12-15 18:00", "新版本App上线")));
        assertTrue(unread(school, "关于2025年寒假放假安排的通知"));
        assertFalse(unread(school, "图书馆开放时间调整"));
        assertTrue(unread(system, "系统升级维护通知"));

        row(school, "关于2025年寒假放假安排的通知").performClick();
        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getBundleExtra("extras").getString("url");
        // The exact string ties the query to the user's auth value first and the notice id second;
        // another order would fail.
        assertEquals(NetWorkConstant.BASE_URL_NOTICE + "?auth_fix=auth-s1-7f3a9c2e&noticeId=n1", url);

        // The page is read (as the WebView loads it); back on the list the mark is gone.
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
        // Pausing and resuming the same activity is what must make the list reload its read marks;
        // the wait covers the reply arriving after the resume.
        controller.pause().resume();
        waitUntil(() -> !unread(school, "关于2025年寒假放假安排的通知"));
        // A different unread notice keeps its mark, so reading one notice clears only that one.
        assertTrue(unread(school, "期末考试安排公告"));
    }
}
