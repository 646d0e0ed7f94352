/*
 * Tests the app's start and the login screen against the local server. logInAs builds a fresh
 * LoginActivity on each call, types the account and password, taps login and waits until the
 * screen finishes or a toast appears; callers then check the toast or the next started intent. The
 * tests cover the start's health check and stored school list, the routing of students and
 * teachers to their own home screens, the error toasts, the remembered password across login
 * screens, the choice of a school's address by the account's prefix, and a start when the server
 * cannot be reached.
 */
package com.renvenia.college.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.MainActivity;
import com.renvenia.college.main.TeacherMainActivity;
import com.renvenia.college.view.SpecialEditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start, and logging in from the login screen. */
public class LoginTest extends ServerTest {

    @Test
    public void theStartChecksTheHealthStoresTheSchoolsAndReachesTheLoginScreen() {
        // Runs the start and returns the screen it ends on.
        Activity next = AppStart.launch();
        assertEquals(LoginActivity.class, next.getClass());
        // pointSettingsAt set ACTION to "", so digits followed by a slash, such as "3/", show that
        // the start's health check replaced it.
        assertTrue(NetWorkConstant.ACTION.matches("\\d+/"));
        // The stored school list holds school code 20451, the first five characters of the student
        // account used in these tests.
        assertTrue(((String) SharedPrefUtil.getInstant(next).getData("urls", "")).contains("\"schoolcode\":\"20451\""));
    }

    /** Types account and password on a new login screen, taps 登录 and waits for an answer. */
    static LoginActivity logInAs(String account, String pwd) {
        // Built directly rather than through open(), so the server is not held and may answer
        // before the first frame.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SpecialEditText) login.findViewById(R.id.et_account)).getEditText().setText(account);
        ((SpecialEditText) login.findViewById(R.id.et_pwd)).getEditText().setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // A toast left by an earlier call in the same test also ends this wait; a login that
        // neither finishes nor shows a toast fails after waitUntil's 10 s limit.
        waitUntil(() -> login.isFinishing() || latestToast() != null);
        return login;
    }

    @Test
    public void theStudentLandsOnTheHomeTab() {
        LoginActivity login = logInAs("2045120230001", "123456");
        // The first started intent, with no skipping, must already be the student home.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, next);
        // The course tab is selected when the student home opens.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_course)).isChecked());
        // The course list comes from the server, so the test waits for one of its course names.
        waitUntil(() -> AppStart.visibleTexts(main.findViewById(R.id.fl_content)).contains("高等数学"));
    }

    @Test
    public void theTeacherLandsOnTheTeacherHome() {
        LoginActivity login = logInAs("20451T001", "654321");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TeacherMainActivity.class.getName(), next.getComponent().getClassName());
        // Only that the teacher home opens is checked; an error while opening fails the test.
        open(TeacherMainActivity.class, next);
    }

    @Test
    public void aWrongPasswordShowsTheServersMsgAndAnEmptyAccountItsToast() {
        LoginActivity login = logInAs("2045120230001", "000000");
        assertEquals("用户名或密码错误", latestToast());
        // A refused login starts no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // An empty account or password is refused on the device with its own toast.
        logInAs("", "123456");
        assertEquals("用户名不能为空！", latestToast());
        logInAs("2045120230001", "");
        assertEquals("密码不能为空！", latestToast());
    }

    static String typed(Activity screen, int id) {
        return ((SpecialEditText) screen.findViewById(id)).getEditText().getText().toString();
    }

    @Test
    public void rememberPasswordKeepsThePasswordForTheNextLoginAndUncheckedClearsIt() {
        // The first login stores account and password, which the next login screen reads back.
        logInAs("2045120230001", "123456");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("2045120230001", typed(again, R.id.et_account));
        assertEquals("123456", typed(again, R.id.et_pwd));
        CheckBox remember = again.findViewById(R.id.cb_rememberPwd);
        assertTrue(remember.isChecked());
        // Unchecking remember and logging in again keeps the account but clears the stored
        // password.
        remember.performClick();
        again.findViewById(R.id.btn_login).performClick();
        waitUntil(again::isFinishing);

        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("2045120230001", typed(third, R.id.et_account));
        assertEquals("", typed(third, R.id.et_pwd));
        assertFalse(((CheckBox) third.findViewById(R.id.cb_rememberPwd)).isChecked());
    }

    @Test
    public void theFirstFiveCharactersOfTheAccountPickTheSchoolsAddressFromTheStoredList() {
        // The start stores the school list that the login reads to pick an address.
        AppStart.launch();
        // Accounts of a school not in the list go to the default address, here one that answers nothing.
        NetWorkConstant.BASE_DEFAULT = "http://127.0.0.1:9/mobile/";
        // The prefix 31002 leads to the default address, set just above to a port on loopback with
        // nothing behind it, so the login shows the network toast and the screen stays open.
        LoginActivity other = logInAs("3100220230001", "123456");
        assertEquals("网络不给力，稍后再试", latestToast());
        assertFalse(other.isFinishing());

        // The prefix 20451 is found in the stored list and leads to the local server.
        LoginActivity ours = logInAs("2045120230001", "123456");
        waitUntil(ours::isFinishing);
    }

    @Test
    public void theStartReachesTheLoginWithAToastWhenTheServerCannotBeReached() {
        // Both the health and the mobile address point at the same silent port, so the start
        // cannot reach the server at all.
        NetWorkConstant.BASE_URL_HEALTH = "http://127.0.0.1:9/third/";
        NetWorkConstant.BASE_URL = "http://127.0.0.1:9/mobile/";
        assertEquals(LoginActivity.class, AppStart.launch().getClass());
        // ACTION keeps the empty value pointSettingsAt gave it, since no health answer arrived.
        assertEquals("", NetWorkConstant.ACTION);
        assertEquals("网络不给力，稍后再试", latestToast());
    }
}
