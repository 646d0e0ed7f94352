package com.renvenia.college;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // SharedPrefUtil keeps the preferences of the first context it saw: start from this test's.
        Field instant = SharedPrefUtil.class.getDeclaredField("instant");
        instant.setAccessible(true);
        instant.set(null, null);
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
        NetWorkConstant.ACTION = "";
        NetWorkConstant.updateUrl();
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
