package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement of the college app's backend for this host: the school's mobile API (under /mobile/),
 * its health check (/third/), its file upload service (/doc/upload), the Aliyun OSS bucket of the
 * e-book pages (/shzmmaterial/) and the static files (/files/). It binds to 127.0.0.1 only and
 * answers from a fresh copy of data/seed.json, which the requests then change.
 */
public final class LocalServer {

    private static final Pattern MOBILE = Pattern.compile("/mobile/(?:\\d+/)?(api/.+)");
    private static final Pattern HEALTH = Pattern.compile("/third/(?:\\d+/)?checkHealth");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    /** Handlers by the path under BASE_URL (+ ACTION), e.g. "api/login". */
    private final Map<String, Req.Handler> routes = new HashMap<>();
    private volatile CountDownLatch gate;

    private LocalServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(new File("stubs/server/data"), "http://127.0.0.1:" + http.getAddress().getPort());
        new AccountApi(store).register(routes);
        new StudyApi(store).register(routes);
        new OnlineApi(store).register(routes);
        new TalkApi(store).register(routes);
        new ExamApi(store).register(routes);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on a free port. */
    public static LocalServer start() {
        return start(0);
    }

    public static LocalServer start(int port) {
        try {
            return new LocalServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("local server did not start", e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String getUrl() {
        return store.base;
    }

    /** The last code texted to a phone (there is no SMS gateway here), or null. */
    public String sms(String phone) {
        synchronized (store) {
            String[] code = store.codes.get(phone);
            return code == null ? null : code[0];
        }
    }

    /** Holds every answer until release(), as a slow network would. */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        CountDownLatch held = gate;
        gate = null;
        if (held != null) {
            held.countDown();
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("local server at " + s.getUrl());
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            CountDownLatch held = gate;
            if (held != null) {
                held.await(10, TimeUnit.SECONDS);
            }
            String path = ex.getRequestURI().getPath();
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            Matcher m = MOBILE.matcher(path);
            Req.Handler h = null;
            if (m.matches()) {
                h = routes.get(m.group(1).trim());
            } else if (HEALTH.matcher(path).matches()) {
                h = q -> Store.ok("msg", "ok");
            } else if (path.equals("/doc/upload")) {
                h = this::upload;
            } else if (path.startsWith("/upload/")) {
                h = this::uploaded;
            } else if (path.startsWith("/files/")) {
                h = q -> file(new File(store.dataDir, "files"), path.substring(7));
            } else if (path.startsWith("/shzmmaterial/")) {
                h = this::ossObject;
            }
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            try {
                synchronized (store) {
                    out = h.handle(r);
                }
            } catch (Req.Fail f) {
                JSONObject o = new JSONObject(true);
                o.put("code", f.code);
                o.put("msg", f.getMessage());
                o.putAll(f.extra);
                out = o;
            }
            if (out instanceof Req.Page) {
                Req.Page pg = (Req.Page) out;
                send(ex, pg.status, pg.type, pg.body);
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject o = new JSONObject();
            o.put("code", "500");
            o.put("msg", "服务器错误：" + e);
            send(ex, 500, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(body);
            }
        }
    }

    // ---- files ----

    /** A file under root, or 404; paths may not leave root. */
    static Req.Page file(File root, String rel) throws IOException {
        File f = new File(root, rel).getCanonicalFile();
        if (!f.getPath().startsWith(root.getCanonicalPath() + File.separator) || !f.isFile()) {
            return Req.Page.html(404, "<p>文件不存在</p>");
        }
        return new Req.Page(200, typeOf(f.getName()), Files.readAllBytes(f.toPath()));
    }

    static String typeOf(String name) {
        return switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase()) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "mp4" -> "video/mp4";
            case "apk" -> "application/vnd.android.package-archive";
            default -> "application/octet-stream";
        };
    }

    /**
     * An e-book page as the OSS SDK presigns it: /bucket/key?Expires=..&OSSAccessKeyId=..&Signature=..
     * The expiry is not compared with the clock: under Robolectric the SDK signs with the fake one.
     */
    private Object ossObject(Req r) throws IOException {
        boolean signed = !r.get("OSSAccessKeyId").isEmpty() && !r.get("Signature").isEmpty() && r.get("Expires").matches("\\d+");
        if (!signed) {
            String xml = "<Error><Code>AccessDenied</Code><Message>Request is not signed.</Message></Error>";
            return new Req.Page(403, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        }
        return file(new File(store.dataDir, "oss"), r.path.substring(1));
    }

    /** The upload service: multipart file, mode, token; answers srcUrl, a path on this server. */
    private Object upload(Req r) {
        Req.Part part = r.files.get("file");
        if (part == null || part.data.length == 0) {
            throw new Req.Fail("请选择要上传的文件");
        }
        if (r.get("token").isEmpty()) {
            throw new Req.Fail("上传凭证无效");
        }
        String name = part.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String src = "/upload/" + Store.now().substring(0, 10).replace("-", "") + "/" + store.newId("f") + ext;
        store.uploads.put(src, part);
        // The upload service answers with a status, not with the API's code.
        return Store.obj("status", "success", "msg", "上传成功", "srcUrl", src, "size", part.data.length);
    }

    private Object uploaded(Req r) {
        Req.Part part = store.uploads.get(r.path);
        if (part == null) {
            return Req.Page.html(404, "<p>文件不存在</p>");
        }
        String type = part.contentType.startsWith("image/") ? part.contentType : typeOf(r.path);
        return new Req.Page(200, type, part.data);
    }
}
