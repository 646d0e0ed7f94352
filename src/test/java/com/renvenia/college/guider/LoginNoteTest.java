/*
 * Opens the login tips from the login screen's tip link and searches schools by part of their
 * name. Up to three result rows, ll_one to ll_three, show a school's name and code; the test reads
 * the visible texts of the scroll content, where index 0 comes before the search field's text at
 * index 1 and the name and code pairs follow. Typing waits for the rows to appear, and clearing
 * the field hides them.
 */
package com.renvenia.college.guider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.account.LoginActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The login tips: a school's code found by its name. */
public class LoginNoteTest extends ServerTest {

    @Test
    public void typingASchoolsNameListsUpToThreeSchoolsWithTheirCodes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_loginTip).performClick();
        LoginNoteActivity note = open(LoginNoteActivity.class, shadowOf(login).getNextStartedActivity());
        View content = note.findViewById(R.id.sv_content);
        assertTrue(AppStart.visibleTexts(note.getWindow().getDecorView()).contains("登录须知"));
        EditText search = note.findViewById(R.id.et_searchSchool);

        search.setText("华东");
        waitUntil(() -> note.findViewById(R.id.ll_two).getVisibility() == View.VISIBLE);
        // Two matches fill the first two rows, and the third stays invisible.
        assertEquals(Arrays.asList("华东", "华东应用技术学院", "20451", "华东师范职业学院", "31002"), AppStart.visibleTexts(content).subList(1, 6));
        assertEquals(View.INVISIBLE, note.findViewById(R.id.ll_three).getVisibility());

        search.setText("学院");
        waitUntil(() -> note.findViewById(R.id.ll_three).getVisibility() == View.VISIBLE);
        // A broader term fills the third row too, at indexes 6 and 7.
        assertEquals(Arrays.asList("华北理工学院", "10087"), AppStart.visibleTexts(content).subList(6, 8));

        search.setText("");
        // Checked without waiting: an empty search hides the rows at once.
        assertEquals(View.INVISIBLE, note.findViewById(R.id.ll_one).getVisibility());
    }
}
