/*
 * Checks the Q&A tab of TeacherMainActivity, whose TeacherOnLineQuestionFragment holds the two
 * child pages UnAskQuestionFragment and TeacherCourseQuestionFragment, both laid out at once. list
 * goes through the home's fragments and then that fragment's children to reach a page's
 * RecyclerView, and row picks a laid-out row by its visible text. The tests compare whole
 * visible-text lists in order and follow clicks into QuestionDetailActivity,
 * PublishQuestionActivity and QuestionListActivity through intents with an extras bundle.
 * QuestionBoardTest's api helper adds, answers and deletes posts on the server, so paging and the
 * empty state can be shown.
 */
package com.renvenia.college.main.teacher.fragment;

import static com.renvenia.college.main.question.QuestionBoardTest.TEACHER_AUTH;
import static com.renvenia.college.main.question.QuestionBoardTest.api;
import static com.renvenia.college.main.question.QuestionBoardTest.extras;
import static com.renvenia.college.main.question.QuestionBoardTest.texts;
import static com.renvenia.college.main.question.QuestionBoardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.google.android.material.tabs.TabLayout;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.TeacherMainActivity;
import com.renvenia.college.main.question.PublishQuestionActivity;
import com.renvenia.college.main.question.QuestionDetailActivity;
import com.renvenia.college.main.question.QuestionListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The teacher's Q&A tab: the unanswered posts and the courses with their unanswered counts. */
@Config(qualifiers = "w360dp-h1600dp")
public class TeacherQuestionTabTest extends ServerTest {

    TeacherMainActivity home() throws Exception {
        logIn("20451T001", "654321");
        TeacherMainActivity home = open(TeacherMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        // Waits until a course title is bound, so callers start with the server data on screen.
        waitFor(home, "计算机基础");
        return home;
    }

    /** The list of a page of the tab (both pages are laid out side by side). */
    static RecyclerView list(TeacherMainActivity home, Class<? extends Fragment> page) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherOnLineQuestionFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child)) {
                        return child.getView().findViewById(R.id.rst_content);
                    }
                }
            }
        }
        // Fails the test rather than returning null when the tab or the page isn't attached.
        throw new AssertionError("no " + page.getSimpleName());
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Throws instead of returning null, unlike the row helper in InvigilationTest.
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void theUnansweredPostsAreListedAndARowOpensThePostToReplyTo() throws Exception {
        TeacherMainActivity home = home();
        RecyclerView unanswered = list(home, UnAskQuestionFragment.class);
        // The exact ordered list includes the footer line shown when no further page exists.
        assertEquals(List.of("2024-10-28 12:00 · 张三", "英语四级备考建议", "离四级考试还有两个月，应该怎么安排复习？",
                "2024-10-25 18:00 · 李四", "作业第三题答案是多少？", "第一章作业第三题没有思路，求提示。", "没有更多了"),
                AppStart.visibleTexts(unanswered));

        row(unanswered, "作业第三题答案是多少？").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The post id travels in the extras bundle, and the detail opened from that same intent is
        // checked next.
        assertEquals("p3", next.getBundleExtra("extras").getString("topicId"));
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, next);
        waitFor(detail, "暂无回复内容，快去回复吧");
        // the course comes with the post
        detail.findViewById(com.brivatix.chaoaicai.common.R.id.tv_right).performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublishQuestionActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen gets the course id taken from the post, with no course chosen on the
        // way.
        assertEquals("c1", reply.getBundleExtra("extras").getString("courseOpenId"));
    }

    @Test
    public void theCourseTabCountsUnansweredPostsAndARowOpensTheBoard() throws Exception {
        TeacherMainActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tab_question);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitFor(home, "课程答疑");
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title).isSelected());
        // The selected tab marks its title as selected and hides the first tab's indicator image.
        assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.img_main_tab).getVisibility());
        RecyclerView courses = list(home, TeacherCourseQuestionFragment.class);
        // Each course is followed by its unanswered count, in the order the server lists them.
        assertEquals(List.of("高等数学", "未回复1", "大学英语", "未回复1", "计算机基础", "未回复0"), AppStart.visibleTexts(courses));

        row(courses, "高等数学").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("c1", next.getBundleExtra("extras").getString("courseOpenId"));
        QuestionListActivity board = open(QuestionListActivity.class, next);
        waitFor(board, "极限的定义怎么理解？");
        assertTrue(texts(board).containsAll(List.of("求导公式总结", "作业第三题答案是多少？")));
    }

    @Test
    public void theUnansweredListPagesByTwentyAndSaysWhenNoneIsLeft() throws Exception {
        UserInfo student = logIn("2045120230001", "123456");
        List<String> added = new ArrayList<>();
        // Twenty new posts fill the first page by themselves, which pushes the two older
        // unanswered posts onto a second page.
        for (int i = 1; i <= 20; i++) {
            added.add(JSON.parseObject(api(student.getAuth(), "api/AddTopic", "CourseOpenId", "c1", "Title", "第" + i + "问",
                    "Content", "内容", "PictureUrls", "")).getString("Id"));
        }
        TeacherMainActivity home = home();
        RecyclerView unanswered = list(home, UnAskQuestionFragment.class);
        waitFor(home, "第1问");
        int firstPage = unanswered.getAdapter().getItemCount();
        unanswered.scrollBy(0, 100000);
        // Scrolling far past the end loads the next page; the adapter count must grow by exactly
        // two.
        waitUntil(() -> unanswered.getAdapter().getItemCount() == firstPage + 2);
        unanswered.scrollBy(0, 100000);
        // A second scroll brings the appended rows into view so their text can be found.
        waitFor(home, "作业第三题答案是多少？");

        // Answering both older posts and deleting the twenty added ones leaves nothing unanswered,
        // so a fresh home must show the empty text.
        for (String post : new String[]{"p3", "p4"}) {
            api(TEACHER_AUTH, "api/AddReply", "TopicId", post, "Content", "已解答", "PictureUrl", "");
        }
        for (String post : added) {
            api(TEACHER_AUTH, "api/DeleteTopic", "TopicId", post);
        }
        TeacherMainActivity later = home();
        waitFor(later, "暂无相关未回复帖子");
    }
}
