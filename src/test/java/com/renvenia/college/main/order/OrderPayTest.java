/*
 * Tests the order pay screen for course sc1 with WeChat and Alipay. openPay creates an order over
 * HTTP with the session token and opens the screen with the extras the course detail passes. The
 * WeChat path is checked through the WeChat SDK's log lines. The Alipay path depends on PayTask's
 * static nextResultStatus, which a test sets before paying and the @After clears. The paid case
 * also watches what is posted on the default EventBus.
 */
package com.renvenia.college.main.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.constant.RequestConstant;
import com.obvalin.hexue.R;
import com.renvenia.college.ServerTest;
import com.renvenia.college.account.ResultActivity;
import com.renvenia.college.bean.OrderInfo;
import com.renvenia.college.main.MainActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Paying the order of a special course: WeChat, Alipay unpaid and paid, the result screen. */
public class OrderPayTest extends ServerTest {

    @After
    public void unpaidAgain() {
        // Clearing the status after every test keeps a paid answer from reaching the unpaid tests.
        PayTask.nextResultStatus = null;
    }

    /**
     * The pay screen as the special course opens it after 去支付: the order made as MyOrderPresenter
     * makes it, and the extras of SpecialCourseDetailActivity.
     */
    private OrderPayActivity openPay() throws Exception {
        String auth = logIn("2045120230001", "123456").getAuth();
        // The order is created by posting the same form fields to the create-order address,
        // outside the app.
        HttpURLConnection c = (HttpURLConnection) new URL(NetWorkConstant.BASE_URL + RequestConstant.CREATE_ORDER).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("auth_fix=" + auth + "&courseOpenId=sc1").getBytes("UTF-8"));
        // fastjson maps the answer onto OrderInfo, whose order number and notify addresses go into
        // the extras.
        OrderInfo order = JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"), OrderInfo.class);
        Bundle extras = new Bundle();
        // 99.0 + "" gives the string 99.0, the same form the course detail passes and the screen
        // shows as ￥ 99.0.
        extras.putString("amount", 99.0 + "");
        extras.putString("courseName", "Python 数据分析实战");
        extras.putString("orderNo", order.getOrderNumber());
        extras.putString("alinotifyUrl", order.getAlinotify_url());
        extras.putString("wxnotifyUrl", order.getWebchartnotify_url());
        return open(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("extras", extras));
    }

    private static String title(BaseActivity<?, ?> activity) {
        return ((TextView) activity.view.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Collects what the app posts on the event bus. */
    public static class Posts {
        /**
         * Every posted event is kept in arrival order, whatever its type.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * Subscribing to Object receives every posted type, including plain strings such as the
         * refresh event.
         */
        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }
    }

    @Test
    public void weChatIsTheDefaultAndSendsAPayRequestThatPaysNothingHere() throws Exception {
        OrderPayActivity pay = openPay();
        assertEquals("购买课程", title(pay));
        assertEquals("￥ 99.0", ((TextView) pay.findViewById(R.id.tv_fee)).getText().toString());
        // WeChat is checked before any choice is made, so it is the default.
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_wx)).isChecked());

        pay.findViewById(R.id.btn_surePay).performClick();
        // The prepay answer reaches the WeChat SDK, which finds no WeChat app to pay with.
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("pay fail")));
        // The send line shows the request was handed to the SDK before the pay failure was logged.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("sendReq, req type = 5")));
        // A failed WeChat send starts no screen and shows no toast.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        assertEquals(null, latestToast());
    }

    @Test
    public void alipaySignsTheOrderThroughTheServerAndAnUnpaidAnswerFails() throws Exception {
        OrderPayActivity pay = openPay();
        pay.findViewById(R.id.rb_ali).performClick();
        pay.findViewById(R.id.btn_surePay).performClick();
        // With no status set, the Alipay answer is treated as unpaid and a failure toast is shown.
        waitUntil(() -> "支付失败".equals(latestToast()));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // After a failed payment the pay screen stays open and starts nothing.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPaidAnswerRefreshesTheHomeAndTheResultReturnsToIt() throws Exception {
        Posts posts = new Posts();
        EventBus.getDefault().register(posts);
        try {
            OrderPayActivity pay = openPay();
            // The status must be set before the click, because the pay answer is read during that
            // flow.
            PayTask.nextResultStatus = "9000";
            pay.findViewById(R.id.rb_ali).performClick();
            pay.findViewById(R.id.btn_surePay).performClick();
            // Finishing is the sign that the paid answer was handled, so it is awaited before the
            // event and intent checks.
            waitUntil(pay::isFinishing);
            // The refresh is posted as a plain string event, which the Object subscriber catches.
            assertTrue(posts.events.contains("REFRESH_MAIN_PAGE"));
            Intent next = shadowOf(pay).getNextStartedActivity();
            assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());

            ResultActivity result = open(ResultActivity.class, next);
            assertEquals("支付结果", title(result));
            assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
            result.findViewById(R.id.btn_finish).performClick();
            // The finish button starts the main screen and closes the result screen.
            assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
            assertTrue(result.isFinishing());
        } finally {
            // Unregistering in finally keeps the collector off the shared default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(posts);
        }
    }
}
