/*
 * Logs a teacher in, switches the home to the tab behind rb_examInfo and checks the name and staff
 * number shown in fl_content. Tapping the exit button must then finish the home and start
 * LoginActivity.
 */
package com.renvenia.college.main.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.account.LoginActivity;
import com.renvenia.college.main.TeacherMainActivity;

import java.util.Arrays;

import org.junit.Test;

/** The teacher's "me" tab. */
public class TeacherInfoTest extends ServerTest {

    @Test
    public void theMeTabShowsNameAndStaffNumberAndLogsOutToTheLogin() throws Exception {
        logIn("20451T001", "654321");
        TeacherMainActivity home = open(TeacherMainActivity.class, new Intent());
        home.findViewById(R.id.rb_examInfo).performClick();
        View content = home.findViewById(R.id.fl_content);
        // The wait covers the profile arriving from the server after the tab is shown.
        waitUntil(() -> AppStart.visibleTexts(content).containsAll(Arrays.asList("我的", "王老师", "工号：T001")));

        home.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
