package com.renvenia.college;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that talk to the local server: starts a fresh server, points the app's address
 * settings at it, and forgets what an earlier test stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        pointSettingsAt(server.getUrl());
        // Static state outlives a test here: SharedPrefUtil and FileProvider keep the folders of
        // the first test, EventBus the screens of earlier tests (which are never destroyed), and
        // the click guards stay shut when a test ends right after a click.
        setStatic(SharedPrefUtil.class, "instant", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(CommonFunctionUtil.class, "lastId", 0);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The settings the start and the tests set before the app makes a request. */
    public static void pointSettingsAt(String url) {
        NetWorkConstant.BASE_URL = url + "/mobile/";
        NetWorkConstant.BASE_DEFAULT = url + "/mobile/";
        NetWorkConstant.BASE_URL_HEALTH = url + "/third/";
        NetWorkConstant.UPLOAD_PIC = url + "/";
        NetWorkConstant.PIC_PATH = url;
        NetWorkConstant.OSS_ENDPOINT = url;
        NetWorkConstant.ACTION = "";
        NetWorkConstant.updateUrl();
    }

    /**
     * Creates and shows a screen and lets it lay out before any answer arrives, as on a device
     * (the local server would answer before Robolectric's first frame).
     */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        server.hold();
        try {
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } finally {
            server.release();
        }
    }

    /** Logs in on the server and stores the user the app's way (as LoginPresenter does). */
    public UserInfo logIn(String account, String pwd) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(NetWorkConstant.BASE_URL + "api/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + account + "&pwd=" + pwd).getBytes("UTF-8"));
        UserInfo user = JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"), UserInfo.class);
        SharedPrefUtil.getInstant(RuntimeEnvironment.getApplication()).putData("userInfo", JSON.toJSONString(user));
        return user;
    }

    /** The text of the last toast (ToastUtil shows its text in a custom view). */
    public static String latestToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on other threads), at most 10 s.
     * The looper runs in steps of 10 ms: an open TipDialog lays itself out again on every frame.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
