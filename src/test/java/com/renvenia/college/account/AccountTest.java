/*
 * Drives the account screens through their UI against the local server: the forgotten-password
 * reset with its code countdown, the checks made before a reset request, the personal info page
 * and the two-step phone rebinding. The helpers type into SpecialEditText fields, tap and then run
 * the looper, read texts, and read a screen's fields by reflection to learn which phone a code
 * went to and that the code itself is not stored. The countdown test swaps RxJava's computation
 * scheduler for a TestScheduler so its sixty seconds pass on demand, and resetClock removes that
 * after every test. A screen reached by a tap is found among the started intents and then opened
 * with open(), so the server holds its answers until the first layout.
 */
package com.renvenia.college.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.MainActivity;
import com.renvenia.college.view.SpecialEditText;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Forgotten password, personal info and the phone change. */
public class AccountTest extends ServerTest {

    /**
     * Runs after every test, also after those that never swap the scheduler, because RxJavaPlugins
     * handlers are static and would otherwise reach later tests in the same JVM.
     */
    @After
    public void resetClock() {
        // Clears every handler, including the computation scheduler handler that the reset test
        // installs.
        RxJavaPlugins.reset();
    }

    /**
     * The id must name a SpecialEditText or the cast fails; the text goes into its inner EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((SpecialEditText) screen.findViewById(id)).getEditText().setText(text);
    }

    /** Taps a view and lets the click guard open again. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The condition already holds, so waitUntil idles the main looper for a single 10 ms step
        // and returns without sleeping or timing out.
        waitUntil(() -> true);
    }

    static String text(Activity screen, int id) {
        // The id must name a TextView; a button's label is read this way too.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> texts(Activity screen) {
        // Collects the visible texts of the whole window, starting at its decor view.
        return AppStart.visibleTexts(screen.getWindow().getDecorView());
    }

    /** The phone that the screen was told a code went to. */
    static String sentTo(Activity screen) {
        try {
            // The private field codePhone is read by reflection; if it is renamed or removed, the
            // helper fails with an AssertionError instead of returning null.
            Field phone = screen.getClass().getDeclaredField("codePhone");
            phone.setAccessible(true);
            return (String) phone.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The code goes to the phone alone: the screen keeps it in none of its fields. */
    static void assertCodeNotKept(Activity screen, String code) throws Exception {
        // getDeclaredFields covers only fields declared by the screen's own class, not those it
        // inherits; each value is compared as a string, so a null field becomes "null".
        for (Field field : screen.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            // The field's name is the failure message, so a failure shows which field holds the
            // code.
            assertNotEquals(field.getName(), code, String.valueOf(field.get(screen)));
        }
    }

    /** The next started screen of the given class, skipping others (e.g. the update tip). */
    static Intent started(Activity from, Class<?> type) {
        Intent intent;
        // Each call pops one intent from the queue, so skipped intents are gone for later calls;
        // an empty queue returns null.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    @Test
    public void aForgottenPasswordIsResetWithThePhonesCodeAndWorksAtTheNextLogin() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets the test clock, so the countdown
        // moves only when the test triggers or advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // A fresh install: no user is stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgetPwd);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, started(login, ForgetPwdActivity.class));

        // Ten digits instead of eleven: the format toast is asserted right after the tap, so it
        // must come without a server round trip.
        type(forget, R.id.et_account, "1380013800");
        click(forget, R.id.tv_time);
        assertEquals("手机号码格式不正确", latestToast());
        type(forget, R.id.et_account, "13800138001");
        click(forget, R.id.tv_time);
        waitUntil(() -> {
            // triggerActions runs only the actions due at the clock's current time, which starts
            // the countdown without letting any second pass.
            clock.triggerActions();
            return "60".equals(text(forget, R.id.tv_time));
        });
        assertFalse(forget.findViewById(R.id.tv_time).isEnabled());
        // 59 of the 60 seconds pass, so the label counts down to 60 - 59 = 1.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        waitUntil(() -> "1".equals(text(forget, R.id.tv_time)));
        // The last second ends the countdown: the label goes back to its prompt and the button is
        // enabled again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitUntil(() -> "获取验证码".equals(text(forget, R.id.tv_time)));
        assertTrue(forget.findViewById(R.id.tv_time).isEnabled());

        assertEquals("13800138001", sentTo(forget));
        // The code the local server holds for this phone.
        String code = server.sms("13800138001");
        assertCodeNotKept(forget, code);
        type(forget, R.id.et_pwd, "abc999");
        type(forget, R.id.et_surePwd, "abc999");
        // Keeps the first five characters and swaps the sixth for a different digit: "482910"
        // becomes "482911", and "482915" becomes "482910". A code shorter than six characters
        // makes charAt throw.
        type(forget, R.id.et_inputValidCode, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(forget, R.id.btn_next);
        // The server judges the code, so the test waits for the answer instead of asserting at
        // once.
        waitUntil(() -> "验证码错误".equals(latestToast()));
        type(forget, R.id.et_inputValidCode, code);
        click(forget, R.id.btn_next);
        waitUntil(forget::isFinishing);
        // The login screen is started with an extras bundle whose "from" names the reset screen.
        assertEquals("ForgetPwdActivity", started(forget, LoginActivity.class).getBundleExtra("extras").getString("from"));

        // A fresh login screen with the new password must now get through.
        LoginActivity again = LoginTest.logInAs("2045120230001", "abc999");
        waitUntil(again::isFinishing);
        assertNotNull(started(again, MainActivity.class));
    }

    @Test
    public void resettingChecksPhonePasswordsAndCodeBeforeAsking() throws Exception {
        // Opened directly with an empty intent, so this test does not depend on the login screen.
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, new Intent());
        type(forget, R.id.et_account, "13900000000");
        click(forget, R.id.tv_time);
        // A number that no account is bound to: the refusal comes from the server.
        waitUntil(() -> "该手机号未绑定账号".equals(latestToast()));

        type(forget, R.id.et_account, "13800138001");
        type(forget, R.id.et_pwd, "abc999");
        type(forget, R.id.et_surePwd, "abc998");
        type(forget, R.id.et_inputValidCode, "123456");
        // With all four fields filled the button is enabled, so the toasts below come from the
        // checks made on tapping, not from a disabled button.
        assertTrue(forget.findViewById(R.id.btn_next).isEnabled());
        click(forget, R.id.btn_next);
        // Asserted without waiting: the mismatch is found before any request is sent.
        assertEquals("密码和确认密码不一致", latestToast());
        type(forget, R.id.et_surePwd, "abc999");
        click(forget, R.id.btn_next);
        assertEquals("请先获取验证码", latestToast());

        // A code belongs to the phone it was asked for: changing the phone drops it.
        click(forget, R.id.tv_time);
        // Waits until the code request has been answered for 13800138001.
        waitUntil(() -> "13800138001".equals(sentTo(forget)));
        type(forget, R.id.et_account, "13800138002");
        click(forget, R.id.btn_next);
        assertEquals("请先获取验证码", latestToast());
    }

    @Test
    public void personalInfoShowsTheStudentAndANewPhoneIsBoundWithPasswordAndCode() throws Exception {
        // Stores a logged-in user first, so the home screen opens as that student.
        logIn("2045120230001", "123456");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.rb_my);
        // Waits for the "my" tab's content, which is loaded from the server, before tapping its
        // header.
        waitUntil(() -> AppStart.visibleTexts(main.findViewById(R.id.fl_content)).contains("张三"));
        click(main, R.id.cl_head);
        PersonInfoActivity info = open(PersonInfoActivity.class, started(main, PersonInfoActivity.class));
        // The phone 13800138001 is shown masked as 138****8001: the first three and last four
        // digits are kept.
        waitUntil(() -> texts(info).containsAll(Arrays.asList("个人信息", "张三", "2045120230001", "计算机科学与技术", "计科2301", "138****8001")));

        click(info, R.id.ll_phone);
        ChangePhoneBindActivity check = open(ChangePhoneBindActivity.class, started(info, ChangePhoneBindActivity.class));
        assertEquals("原手机号：138****8001", text(check, R.id.tv_originPhone));
        // A wrong five-character password: the error shows in tv_errorTip, not as a toast.
        type(check, R.id.et_inputPwd, "12345");
        click(check, R.id.btn_next);
        waitUntil(() -> check.findViewById(R.id.tv_errorTip).getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", text(check, R.id.tv_errorTip));
        type(check, R.id.et_inputPwd, "123456");
        click(check, R.id.btn_next);
        // The right password finishes the check screen, which starts the new-phone screen.
        waitUntil(check::isFinishing);

        NewPhoneBindActivity bind = open(NewPhoneBindActivity.class, started(check, NewPhoneBindActivity.class));
        // Nine digits, rejected before any request is sent.
        type(bind, R.id.et_bindPhone, "137001370");
        click(bind, R.id.tv_time);
        assertEquals("手机号码格式不正确", latestToast());
        type(bind, R.id.et_bindPhone, "13700137001");
        click(bind, R.id.tv_time);
        waitUntil(() -> "13700137001".equals(sentTo(bind)));
        assertCodeNotKept(bind, server.sms("13700137001"));
        type(bind, R.id.et_inputValidCode, server.sms("13700137001"));
        click(bind, R.id.btn_next);
        waitUntil(bind::isFinishing);

        ResultActivity result = open(ResultActivity.class, started(bind, ResultActivity.class));
        // The result screen shows exactly these three texts, in this order.
        assertEquals(Arrays.asList("手机换绑", "手机换绑成功", "完成"), texts(result));
        click(result, R.id.btn_finish);
        // The finish button closes the result screen at once, without a looper step.
        assertTrue(result.isFinishing());
        // The info screen, still open underneath, shows the new number masked as 137****7001.
        waitUntil(() -> texts(info).contains("137****7001"));
    }

    @Test
    public void aNewPhoneMustBeFreeAndItsCodeFetched() throws Exception {
        logIn("2045120230001", "123456");
        NewPhoneBindActivity bind = open(NewPhoneBindActivity.class, new Intent());
        type(bind, R.id.et_bindPhone, "13800138002");
        click(bind, R.id.tv_time);
        // The server refuses a number already bound to another account, so no code is sent and the
        // next step is refused on the device.
        waitUntil(() -> "该手机号已被其他账号绑定".equals(latestToast()));
        type(bind, R.id.et_inputValidCode, "123456");
        click(bind, R.id.btn_next);
        assertEquals("请先获取验证码", latestToast());
    }
}
