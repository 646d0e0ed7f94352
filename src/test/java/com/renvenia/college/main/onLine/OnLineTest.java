/*
 * Checks the online homework and exam screens of course c1 for one student. The screen is made
 * tall because the row helper only sees rows the RecyclerView has laid out. openList logs in,
 * opens the list with type 1 or 2, and waits for one work's row. openDetail clicks that row and
 * waits for the attempt counter. From the detail, the tests follow record rows and the answer
 * button into web-page intents, post the answer form to the server directly, and call the page's
 * JavaScript bridge to check that the list and the detail reload.
 */
package com.renvenia.college.main.onLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.webview.WebViewActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Online homework and exams of a course: the list, the detail, answering and more attempts. */
@Config(qualifiers = "w400dp-h1600dp")
public class OnLineTest extends ServerTest {

    /**
     * Session token that the record-page addresses are expected to carry for this account.
     */
    private static final String AUTH = "auth-s1-7f3a9c2e";

    /** The list as the course hub opens it (type 1 homework, 2 exams), once it shows that work. */
    private OnLineActivity openList(int type, String work) throws Exception {
        logIn("2045120230001", "123456");
        Bundle extras = new Bundle();
        extras.putString("courseOpenId", "c1");
        extras.putInt("type", type);
        OnLineActivity list = open(OnLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnLineActivity.class).putExtra("extras", extras));
        // Returning only once this work's row is shown lets callers click or inspect rows straight
        // away.
        waitUntil(() -> AppStart.visibleTexts(list.findViewById(R.id.rst_content)).contains(work));
        return list;
    }

    /** The detail that a click on the row of that work opens. */
    private OnLineDetailActivity openDetail(OnLineActivity list, String name) {
        row(list.findViewById(R.id.rst_content), name).performClick();
        OnLineDetailActivity detail = open(OnLineDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // The counter, such as 1/2 (attempts used over attempts allowed), contains a slash only
        // once the detail has loaded.
        waitUntil(() -> text(detail, R.id.tv_num).contains("/"));
        return detail;
    }

    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched. A row outside the layout is not found, and the
        // error lists the texts that are visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + ": " + AppStart.visibleTexts(list));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(BaseActivity<?, ?> activity) {
        return ((TextView) activity.view.findViewById(R.id.tv_title)).getText().toString();
    }

    private static boolean unanswered(OnLineActivity list, String name) {
        // A visible read flag marks work that has not been answered yet.
        return row(list.findViewById(R.id.rst_content), name).findViewById(R.id.tv_readFlag).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theHomeworkListMarksUnansweredWorkAndARowOpensItsDetail() throws Exception {
        OnLineActivity list = openList(1, "第一章 函数 作业");
        assertEquals("在线作业", title(list));
        assertTrue(AppStart.visibleTexts(list.findViewById(R.id.rst_content)).containsAll(List.of(
                "第一章 函数 作业", "2024-09-01 08:00", "2035-12-31 23:59", "第二章 导数 作业")));
        assertFalse(unanswered(list, "第一章 函数 作业"));
        assertTrue(unanswered(list, "第二章 导数 作业"));

        row(list.findViewById(R.id.rst_content), "第二章 导数 作业").performClick();
        Bundle extras = shadowOf(list).getNextStartedActivity().getBundleExtra("extras");
        assertEquals(1, extras.getInt("type"));
        assertEquals("hw2", extras.getString("homeworkId"));
        assertEquals("c1", extras.getString("courseOpenId"));
    }

    @Test
    public void theDetailShowsAttemptsAndRecordsAndARecordOpensItsPage() throws Exception {
        OnLineDetailActivity detail = openDetail(openList(1, "第一章 函数 作业"), "第一章 函数 作业");
        assertEquals("作业详情", title(detail));
        // The work's own title sits inside the scroll view, separate from the bar title that
        // title() reads.
        assertEquals("第一章 函数 作业", ((TextView) detail.findViewById(R.id.sv_content).findViewById(R.id.tv_title)).getText());
        assertEquals("开始时间：2024-09-01 08:00", text(detail, R.id.tv_startTime));
        assertEquals("70分", text(detail, R.id.tv_score));
        // 1/2 means one attempt used of two allowed, so the button still offers to do the
        // homework.
        assertEquals("1/2", text(detail, R.id.tv_num));
        assertEquals("去做作业", text(detail, R.id.tv_goTo));

        RecyclerView records = detail.findViewById(R.id.rst_content);
        // Record rows are found by their submit time.
        row(records, "2024-10-10 20:30").performClick();
        Bundle extras = shadowOf(detail).getNextStartedActivity().getBundleExtra("extras");
        assertEquals("答题详情", extras.getString("title"));
        // The record address is built from the base URL, the session token and the record id.
        assertEquals(NetWorkConstant.BASE_URL + "api/HomeworkRecord.aspx?auth_fix=" + AUTH + "&stuworkId=rec1", extras.getString("url"));
    }

    @Test
    public void answeringOpensTheDoWorkPageWhoseSignOutReloadsTheListAndTheDetail() throws Exception {
        OnLineActivity list = openList(1, "第一章 函数 作业");
        OnLineDetailActivity detail = openDetail(list, "第二章 导数 作业");
        // 0/无限制 means no attempts used and no limit. With no score yet, the score view is gone and
        // the record list shows its empty text.
        assertEquals("0/无限制", text(detail, R.id.tv_num));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_score).getVisibility());
        assertEquals("暂无相关记录", AppStart.visibleTexts(detail.findViewById(R.id.rst_content)).get(0));

        detail.findViewById(R.id.tv_goTo).performClick();
        Intent answer = shadowOf(detail).getNextStartedActivity();
        assertEquals("在线作业", answer.getBundleExtra("extras").getString("title"));
        String url = answer.getBundleExtra("extras").getString("url");
        // The answer page's address carries the user id and the work id.
        assertEquals(NetWorkConstant.BASE_URL + "api/DoWork.aspx?UserId=s1&WorkId=hw2", url);

        // The page's form sends the answers; the page then calls CallJsOperator.signOut().
        WebViewActivity page = open(WebViewActivity.class, answer);
        // The WebView does not run the page here, so the form the page would send is posted
        // straight to the same address.
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write("UserId=s1&WorkId=hw2&q1=A&q2=B".getBytes("UTF-8"));
        // Reading the whole answer ensures the server has handled the post before signOut triggers
        // the reloads.
        try (InputStream in = form.getInputStream()) {
            in.readAllBytes();
        }
        // The bridge is the object registered on the WebView as CallJsOperator, and setAccessible
        // lets the reflective call reach its signOut method.
        Object js = shadowOf((WebView) page.findViewById(R.id.wv_content)).getJavascriptInterface("CallJsOperator");
        Method signOut = js.getClass().getMethod("signOut");
        signOut.setAccessible(true);
        signOut.invoke(js);

        assertTrue(page.isFinishing());
        // After signOut the page closes and both screens reload: the counter becomes 1/无限制 and the
        // row's unanswered flag hides.
        waitUntil(() -> text(detail, R.id.tv_num).equals("1/无限制") && !unanswered(list, "第二章 导数 作业"));
        assertEquals("100分", text(detail, R.id.tv_score));
    }

    @Test
    public void usedUpAttemptsAreAskedForAndTheDetailReloadsWithOneMore() throws Exception {
        OnLineActivity list = openList(2, "高等数学 期中测验");
        assertEquals("在线考试", title(list));
        OnLineDetailActivity detail = openDetail(list, "高等数学 期中测验");
        assertEquals("考试详情", title(detail));
        // 1/1 means the only attempt is used, so the button asks for more attempts instead of
        // starting the exam.
        assertEquals("1/1", text(detail, R.id.tv_num));
        assertEquals("申请考试次数", text(detail, R.id.tv_goTo));

        detail.findViewById(R.id.tv_goTo).performClick();
        // The request grants one more attempt. The detail reloads to 1/2, and the button then
        // offers the exam.
        waitUntil(() -> text(detail, R.id.tv_num).equals("1/2"));
        assertEquals("去考试", text(detail, R.id.tv_goTo));

        // The exam record row is found by its score, and its address uses the exam record page
        // rather than the homework one.
        row(detail.findViewById(R.id.rst_content), "50分").performClick();
        assertEquals(NetWorkConstant.BASE_URL + "api/ExamRecord.aspx?auth_fix=" + AUTH + "&stuworkId=rec2",
                shadowOf(detail).getNextStartedActivity().getBundleExtra("extras").getString("url"));
    }
}
