/*
 * Drives RequestManager's GET, POST, upload and download calls against the local stub server and
 * checks which RxSubscriber callback each answer reaches. Every request is bound to a
 * Robolectric-built Host activity, and each test blocks on an Answer until its callback has fired.
 * Several tests point the static NetWorkConstant.BASE_URL at a closed port or at a throwaway
 * HttpServer, so that field is state shared with later requests.
 */
package com.brivatix.chaoaicai.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.renvenia.college.ServerTest;
import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The request pipeline: RequestManager, Retrofit, ThreadUtil and RxSubscriber against a server on 127.0.0.1. */
public class RequestManagerTest extends ServerTest {

    public static class Host extends RxFragmentActivity {
    }

    /** What reached the subscriber. */
    static class Answer<T> extends RxSubscriber<T> {
        /**
         * The fields are volatile because the callbacks store them on a thread other than the one
         * polling them in await.
         */
        volatile T body;
        volatile String code;
        volatile String msg;

        @Override
        protected void onSuccess(T result) {
            body = result;
        }

        @Override
        protected void onFailture(String errorCode, String errorMsg) {
            code = errorCode;
            msg = errorMsg;
        }

        /**
         * Returns once either a body or a failure message has arrived; code is not checked because
         * onFailture sets it together with msg.
         */
        Answer<T> await() {
            waitUntil(() -> body != null || msg != null);
            return this;
        }
    }

    private Host host;
    private final RequestManager manager = new RequestManager();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Builds the login parameters from a fixed username and the given password, with a null appId
     * included in the map.
     */
    private static Map<String, Object> login(String pwd) {
        Map<String, Object> param = new HashMap<>();
        param.put("username", "2045120230001");
        param.put("pwd", pwd);
        param.put("appId", null);
        return param;
    }

    /**
     * The stub server answers the school-list query with a body containing "20451", and answers
     * the login with password "123456" with userId "s1".
     */
    @Test
    public void getAndPostWithCodeOneReachOnSuccessWithTheBody() {
        Map<String, Object> query = new HashMap<>();
        query.put("name", "华东应用");
        Answer<String> get = new Answer<>();
        manager.requestDataByGet(host, "get", "api/getschoollist", query, get);
        assertTrue(get.await().body.contains("20451"));

        Answer<String> post = new Answer<>();
        manager.requestDataByPost(host, "post", "api/login", login("123456"), post);
        assertEquals("s1", JSON.parseObject(post.await().body).getString("userId"));
    }

    /**
     * Password "654321" makes the server answer with code "0", which must go to onFailture with
     * the server's message and leave body unset.
     */
    @Test
    public void anotherCodeReachesOnFailtureWithItsMsg() {
        Answer<String> answer = new Answer<>();
        manager.requestDataByPost(host, "post", "api/login", login("654321"), answer);
        answer.await();
        assertNull(answer.body);
        assertEquals("0", answer.code);
        assertEquals("用户名或密码错误", answer.msg);
    }

    @Test
    public void unreachableServerAndEmptyBodyAreFailures() throws Exception {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NetWorkConstant.BASE_URL = "http://127.0.0.1:" + closedPort + "/mobile/";
        Answer<String> unreachable = new Answer<>();
        manager.requestDataByPost(host, "post", "api/login", login("123456"), unreachable);
        assertEquals("网络不给力，稍后再试", unreachable.await().msg);

        // sendResponseHeaders(200, -1) sends a success status with no body at all, so the
        // subscriber should see an empty result.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            NetWorkConstant.BASE_URL = "http://127.0.0.1:" + empty.getAddress().getPort() + "/mobile/";
            Answer<String> nothing = new Answer<>();
            manager.requestDataByPost(host, "post", "api/login", login("123456"), nothing);
            assertEquals("返回结果为空", nothing.await().msg);
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void aBodyThatIsNotAJsonObjectIsAFailure() throws Exception {
        // A 200 answer whose body is HTML rather than a JSON object must end in the parse-error
        // message.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>维护中</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            NetWorkConstant.BASE_URL = "http://127.0.0.1:" + page.getAddress().getPort() + "/mobile/";
            Answer<String> answer = new Answer<>();
            manager.requestDataByPost(host, "post", "api/login", login("123456"), answer);
            assertEquals("数据解析出错", answer.await().msg);
        } finally {
            page.stop(0);
        }
    }

    /**
     * The first request is still in flight when the second one is issued under the same tag
     * "login". The first subscriber must then be disposed and have received neither a body nor a
     * message.
     */
    @Test
    public void aSecondRequestUnderTheSameTagCancelsTheFirst() {
        Answer<String> first = new Answer<>();
        Answer<String> second = new Answer<>();
        manager.requestDataByPost(host, "login", "api/login", login("123456"), first);
        manager.requestDataByPost(host, "login", "api/login", login("654321"), second);
        assertEquals("用户名或密码错误", second.await().msg);
        assertTrue(first.isDisposed());
        assertNull(first.body);
        assertNull(first.msg);
    }

    /**
     * BASE_URL points at a port the server doesn't use, so a success shows that the health check
     * doesn't build its address from BASE_URL.
     */
    @Test
    public void theHealthCheckGoesToItsSetting() {
        NetWorkConstant.BASE_URL = "http://127.0.0.1:9/mobile/";
        Answer<String> health = new Answer<>();
        manager.requestDataByGet(host, "health", "checkHealth", health);
        assertEquals("1", JSON.parseObject(health.await().body).getString("code"));
    }

    @Test
    public void anUploadSendsFileModeAndTokenAndADownloadStreamsTheBody() throws Exception {
        File picture = new File("stubs/server/data/files/face_s1.png");
        Map<String, Object> param = new HashMap<>();
        param.put("file", picture);
        param.put("mode", "public");
        param.put("token", "YOUR_UPLOAD_TOKEN");
        Answer<String> upload = new Answer<>();
        // The server's reply carries a srcUrl, and fetching PIC_PATH plus srcUrl must return
        // exactly the bytes of the uploaded file.
        manager.uploadFileByPost(host, NetWorkConstant.UPLOAD_PIC, "upload", "doc/upload", param, upload);
        String srcUrl = JSON.parseObject(upload.await().body).getString("srcUrl");
        try (InputStream in = new URL(NetWorkConstant.PIC_PATH + srcUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        // The same upload without the token must fail with a non-empty message.
        param.remove("token");
        Answer<String> noToken = new Answer<>();
        manager.uploadFileByPost(host, NetWorkConstant.UPLOAD_PIC, "upload", "doc/upload", param, noToken);
        assertFalse(noToken.await().msg.isEmpty());

        // A one-element array lets the anonymous subscriber hand the bytes back, since a local
        // variable captured by the inner class must stay effectively final.
        final byte[][] streamed = new byte[1][];
        Answer<ResponseBody> download = new Answer<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody result) {
                try {
                    // The body is read before super.onSuccess sets the field that await waits for,
                    // so streamed[0] is filled by the time await returns.
                    streamed[0] = result.bytes();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                super.onSuccess(result);
            }
        };
        manager.downLoadFileByUrl(host, "down", server.getUrl() + "/files/face_s1.png", download);
        download.await();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), streamed[0]);
    }
}
