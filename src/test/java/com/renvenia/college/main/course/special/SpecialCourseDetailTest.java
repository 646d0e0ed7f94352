/*
 * Drives the special-course detail screen for course sc1 with two accounts: one that has not
 * bought the course and one that has. The detail helper logs in, opens the screen with the course
 * id in an "extras" Bundle, and waits for the course name to fill in. Each test then reads the
 * shown texts and follows the sign button. For the unbought course, the button raises a pay dialog
 * whose right button starts the order screen with the order's extras. For the bought course, the
 * button starts the course hub with the same course id.
 */
package com.renvenia.college.main.course.special;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cb.media.player.NiceVideoPlayer;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.course.CourseInfoActivity;
import com.renvenia.college.main.order.OrderPayActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A special course: its preview, price, score and tabs; paying for it, or studying it once bought. */
public class SpecialCourseDetailTest extends ServerTest {

    /**
     * Both tests open the same course, so only the account decides which path the sign button
     * takes.
     */
    SpecialCourseDetailActivity detail(String account) throws Exception {
        logIn(account, "123456");
        Bundle b = new Bundle();
        b.putString("courseOpenId", "sc1");
        SpecialCourseDetailActivity a = open(SpecialCourseDetailActivity.class, new Intent().putExtra("extras", b));
        // Waiting for a non-empty name keeps the assertions from running before the loaded detail
        // has reached the views.
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_courseName)).length() > 0);
        return a;
    }

    /**
     * Waits while a TipDialog is open, task by task: the dialog lays itself out again on every
     * frame, and idleFor then does not return.
     */
    static void waitOverDialog(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is measured in wall time because the looper is stepped by hand
        // here, not by the idle helpers.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass runs one task and then sleeps briefly, so answers from background requests
            // can be posted between steps instead of the loop draining a queue that keeps
            // refilling.
            shadowOf(getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
    }

    @Test
    public void aCourseNotBoughtShowsItsPreviewAndTabsAndIsPaidForThroughAnOrder() throws Exception {
        SpecialCourseDetailActivity a = detail("2045120230001");
        List<String> texts = AppStart.visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("Python 数据分析实战", "￥ 99.0", "4.5", "课程详情", "课程目录", "课程评价",
                "王老师", "副教授 · 数据分析", "第一章 Python 基础", "2.1 Pandas 入门", "李四", "讲得很清楚，案例很实用。", "立即购买")));
        // The score text reads 4.5 while the bar's progress is 4, so the bar is checked separately
        // from the text.
        assertEquals(4, ((RatingBar) a.findViewById(R.id.rb_score)).getProgress());
        NiceVideoPlayer player = a.findViewById(R.id.vd_content);
        // The player's first child holds the preview address in its mUri field, read by
        // reflection, and that address must point at the server's preview file.
        assertEquals(server.getUrl() + "/files/preview.mp4", ReflectionHelpers.getField(player.getChildAt(0), "mUri").toString());

        a.findViewById(R.id.btn_sign).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(List.of("提示", "您需支付课程费用99.0元", "取消", "去支付"), AppStart.visibleTexts(pay.getWindow().getDecorView()));
        // The left button only closes the dialog. Idling afterwards flushes the dismissal before
        // the second click opens a fresh dialog.
        pay.findViewById(R.id.btn_left).performClick();
        assertFalse(pay.isShowing());
        shadowOf(getMainLooper()).idle();

        a.findViewById(R.id.btn_sign).performClick();
        pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_right).performClick();
        // The order screen starts only after a network round trip. The started activity is peeked,
        // not taken, until it appears, and the dialog-safe wait is used because idling would not
        // return while the dialog is shown.
        waitOverDialog(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), order.getComponent().getClassName());
        Bundle e = order.getBundleExtra("extras");
        assertEquals("99.0", e.getString("amount"));
        assertEquals("Python 数据分析实战", e.getString("courseName"));
        // Only the prefix of the order number is checked, since the rest is not fixed by the test.
        assertTrue(e.getString("orderNo").startsWith("HX"));
        assertEquals(server.getUrl() + "/pay/alinotify", e.getString("alinotifyUrl"));
        assertEquals(server.getUrl() + "/pay/wxnotify", e.getString("wxnotifyUrl"));
        // Back from paying, the dialog is closed with its left button.
        pay.findViewById(R.id.btn_left).performClick();
    }

    @Test
    public void aBoughtCourseLeadsToItsHub() throws Exception {
        SpecialCourseDetailActivity a = detail("2045120230002");
        TextView sign = a.findViewById(R.id.btn_sign);
        assertEquals("课程学习", sign.getText().toString());
        // For a bought course the click starts the hub with no dialog, so the intent can be taken
        // at once.
        sign.performClick();
        Intent hub = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("sc1", hub.getBundleExtra("extras").getString("courseOpenId"));
        // Opening the hub with that intent and then seeing the course name shows that the passed
        // id is enough for the hub to load the same course.
        CourseInfoActivity info = open(CourseInfoActivity.class, hub);
        waitUntil(() -> "Python 数据分析实战".equals(((TextView) info.findViewById(R.id.tv_courseName)).getText().toString()));
    }
}
