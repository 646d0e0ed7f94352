package com.renvenia.college.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
        Activity next = AppStart.launch();
        assertEquals(LoginActivity.class, next.getClass());
        assertTrue(NetWorkConstant.ACTION.matches("\\d+/"));
        assertTrue(((String) SharedPrefUtil.getInstant(next).getData("urls", "")).contains("\"schoolcode\":\"20451\""));
    }

    /** Types account and password on a new login screen, taps 登录 and waits for an answer. */
    static LoginActivity logInAs(String account, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SpecialEditText) login.findViewById(R.id.et_account)).getEditText().setText(account);
        ((SpecialEditText) login.findViewById(R.id.et_pwd)).getEditText().setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> login.isFinishing() || latestToast() != null);
        return login;
    }

    @Test
    public void theStudentLandsOnTheHomeTab() {
        LoginActivity login = logInAs("2045120230001", "123456");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, next);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_course)).isChecked());
        waitUntil(() -> AppStart.visibleTexts(main.findViewById(R.id.fl_content)).contains("高等数学"));
    }

    @Test
    public void theTeacherLandsOnTheTeacherHome() {
        LoginActivity login = logInAs("20451T001", "654321");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TeacherMainActivity.class.getName(), next.getComponent().getClassName());
        open(TeacherMainActivity.class, next);
    }

    @Test
    public void aWrongPasswordShowsTheServersMsgAndAnEmptyAccountItsToast() {
        LoginActivity login = logInAs("2045120230001", "000000");
        assertEquals("用户名或密码错误", latestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        logInAs("", "123456");
        assertEquals("用户名不能为空！", latestToast());
    }
}
