/*
 * Each test logs in, opens a study screen with its extras, moves it away from where it began, and
 * closes it through pause, stop and destroy. Closing leaves a started UploadLogService intent
 * behind; the test runs that service by hand, then polls the server until its answer shows the new
 * position.
 */
package com.renvenia.college.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.cb.media.player.NiceVideoPlayer;
import com.obvalin.hexue.R;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.course.CourseStudyActivity;
import com.renvenia.college.main.material.MaterialShowActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The study logs that the e-book reader and the video lesson leave when they close. */
public class UploadLogServiceTest extends ServerTest {
    /**
     * Set by each test from its login before ask is called; ask appends it to every form as
     * auth_fix.
     */
    private String auth;

    /** Runs the log service the closing screen started, as the system would. */
    private static void runStartedService(String action) {
        // getNextStartedService removes the intent it returns, so each closed screen's service is
        // run once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(action, started.getAction());
        Robolectric.buildService(UploadLogService.class, started).create().startCommand(0, 1);
    }

    /** What the server now answers to the student. */
    private String ask(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/mobile/" + path).openConnection();
            c.setDoOutput(true);
            // form must not be empty, since auth_fix is joined to it with "&".
            c.getOutputStream().write((form + "&auth_fix=" + auth).getBytes("UTF-8"));
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * kv alternates keys and values, e.g. ("cellId", "c1v1", "title", "函数的概念") gives two extras;
     * an odd count throws at kv[i + 1]. The extras travel as one bundle under "extras".
     */
    private static Intent with(String... kv) {
        Bundle extras = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            extras.putString(kv[i], kv[i + 1]);
        }
        return new Intent().putExtra("extras", extras);
    }

    @Test
    public void theEbookLogReachesTheServerWhenTheReaderCloses() throws Exception {
        auth = logIn("2045120230001", "123456").getAuth();
        ActivityController<MaterialShowActivity> reader = Robolectric.buildActivity(MaterialShowActivity.class,
                with("ebookId", "eb1", "courseOpenId", "c1", "name", "高等数学同步辅导")).setup();
        ViewPager pages = reader.get().findViewById(R.id.vp_content);
        // Waits until the pages are set up and index 1 is showing, then moves to index 3, which
        // the server is expected to report as lastPage 4.
        waitUntil(() -> pages.getAdapter() != null && pages.getCurrentItem() == 1);
        pages.setCurrentItem(3);
        reader.pause().stop().destroy();
        runStartedService("EBOOK_LOG");
        waitUntil(() -> ask("api/GetEbookInfo", "ebookId=eb1").contains("\"lastPage\":4"));
    }

    @Test
    public void theVideoLogReachesTheServerWhenTheLessonCloses() throws Exception {
        auth = logIn("2045120230001", "123456").getAuth();
        Intent intent = with("cellId", "c1v1", "title", "函数的概念");
        intent.getBundleExtra("extras").putLong("videoLength", 300);
        ActivityController<CourseStudyActivity> lesson = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();
        NiceVideoPlayer player = lesson.get().findViewById(R.id.vd_content);
        // Waits for the player to reach 150000 ms; the seek to 240000 ms is 4 minutes, reported by
        // the server as studyTime "04:00".
        waitUntil(() -> player.getCurrentPosition() == 150000);
        player.seekTo(240000);
        lesson.pause().stop().destroy();
        runStartedService("VIDEO_LOG");
        waitUntil(() -> ask("api/GetCourseeProcess", "courseOpenId=c1").contains("\"studyTime\":\"04:00\""));
    }
}
