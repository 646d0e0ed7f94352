/*
 * Answers the account, school, app update and order calls of the local server from the JSON tables
 * in Store. register maps each path to a handler; the handler reads the request through Req,
 * changes the stored rows in place, and returns ok(...) or throws Req.Fail with the message the
 * user sees. Verification codes stay in Store.codes, keyed by phone and holding the code and the
 * user id, until a password reset or a phone binding uses them.
 */
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import static localserver.Store.obj;
import static localserver.Store.ok;

/** Schools, login, verification codes, password and phone, user info, app update, orders and payment signing. */
final class AccountApi {

    private final Store s;
    private final Random random = new Random();
    /** The RSA key pair for api/new/RSASign, made when the server starts. */
    private final CompletableFuture<KeyPair> rsa = CompletableFuture.supplyAsync(() -> {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    });

    AccountApi(Store s) {
        this.s = s;
    }

    void register(Map<String, Req.Handler> m) {
        m.put("api/new/GetSchoolAPIUrlList", this::schoolUrls);
        m.put("api/getschoollist", this::schools);
        m.put("api/login", this::login);
        m.put("api/GetForgetPwdVeryCode", r -> code(r, r.need("phone"), true));
        m.put("api/GetVeryCode", r -> code(r, r.need("mobile"), false));
        m.put("api/UpdatePassword", this::password);
        m.put("api/SetPhone", this::setPhone);
        m.put("api/GetUserInfo", this::userInfo);
        m.put("api/QRcodeLogin", this::qrLogin);
        m.put("api/UpdateAppInfo", this::update);
        m.put("api/new/AddOrder", r -> order(r, "course", r.need("courseOpenId")));
        m.put("api/new/AddEbookOrder", r -> order(r, "ebook", r.need("ebookId")));
        m.put("api/new/GetPrepayId", this::prepay);
        m.put("api/new/RSASign", this::rsaSign);
    }

    // ---- schools ----

    private Object schoolUrls(Req r) {
        JSONObject school = s.db.getJSONObject("school");
        JSONArray data = new JSONArray();
        data.add(obj("schoolcode", school.getString("code"), "url", school.getString("url")));
        return ok("data", data);
    }

    private Object schools(Req r) {
        String name = r.get("name");
        JSONArray all = new JSONArray();
        all.add(s.db.getJSONObject("school"));
        all.addAll(s.table("otherSchools"));
        JSONArray list = new JSONArray();
        for (JSONObject sc : Store.filter(all, o -> o.getString("name").contains(name) || o.getString("code").equals(name))) {
            list.add(obj("name", sc.getString("name"), "code", sc.getString("code")));
        }
        return ok("schoolList", list);
    }

    // ---- login and account ----

    /** Account or bound phone, and password. */
    private Object login(Req r) {
        String name = r.need("username");
        String pwd = r.get("pwd");
        List<JSONObject> l = s.where("users", u -> (name.equals(u.getString("account")) || name.equals(u.getString("phone")))
                && pwd.equals(u.getString("password")));
        if (l.isEmpty()) {
            throw new Req.Fail("用户名或密码错误");
        }
        JSONObject u = l.get(0);
        if (r.p.containsKey("appId")) {
            u.put("deviceToken", r.get("appId"));
        }
        return ok("msg", "登录成功", "auth", u.getString("auth"), "type", u.getString("type"),
                "userId", u.getString("Id"), "name", u.getString("Name"));
    }

    private JSONObject byPhone(String phone) {
        List<JSONObject> l = s.where("users", u -> phone.equals(u.getString("phone")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new code for a phone: for a password reset the phone must be bound, for a new binding it must be free. */
    private Object code(Req r, String phone, boolean forReset) {
        if (!phone.matches("1\\d{10}")) {
            throw new Req.Fail("手机号码格式不正确");
        }
        JSONObject owner = byPhone(phone);
        String userId;
        if (forReset) {
            if (owner == null) {
                throw new Req.Fail("该手机号未绑定账号");
            }
            userId = owner.getString("Id");
        } else {
            JSONObject u = s.user(r);
            if (owner != null) {
                throw new Req.Fail(owner == u ? "新手机号不能与原手机号相同" : "该手机号已被其他账号绑定");
            }
            userId = u.getString("Id");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(phone, new String[]{code, userId});
        // the code goes to the phone only (printed here, and LocalServer.sms), never into the answer
        System.out.println("SMS to " + phone + ": " + code);
        return ok("msg", "验证码已发送");
    }

    /** Reset by phone with the code sent to it, or change with the old password. */
    private Object password(Req r) {
        String pwd = r.need("newPassword");
        String old = r.get("oldPassword");
        JSONObject u;
        if (!old.isEmpty()) {
            u = s.user(r);
            if (!old.equals(u.getString("password"))) {
                throw new Req.Fail("原密码错误");
            }
        } else {
            String phone = r.need("phone");
            String[] code = s.codes.get(phone);
            u = byPhone(phone);
            if (u == null) {
                throw new Req.Fail("该手机号未绑定账号");
            }
            if (code == null || !code[1].equals(u.getString("Id"))) {
                throw new Req.Fail("请先获取验证码");
            }
            if (!code[0].equals(r.get("verfiyCode"))) {
                throw new Req.Fail("验证码错误");
            }
            s.codes.remove(phone);
        }
        u.put("password", pwd);
        return ok("msg", "密码修改成功");
    }

    private Object setPhone(Req r) {
        JSONObject u = s.user(r);
        String phone = r.need("mobile");
        String[] code = s.codes.get(phone);
        if (code == null || !code[1].equals(u.getString("Id"))) {
            throw new Req.Fail("请先获取验证码");
        }
        if (!code[0].equals(r.get("verfiyCode"))) {
            throw new Req.Fail("验证码错误");
        }
        if (byPhone(phone) != null) {
            throw new Req.Fail("该手机号已被其他账号绑定");
        }
        s.codes.remove(phone);
        u.put("phone", phone);
        return ok("msg", "手机换绑成功");
    }

    private Object userInfo(Req r) {
        JSONObject u = s.user(r);
        return ok("data", obj("Id", u.getString("Id"), "StuNo", u.getString("StuNo"), "Name", u.getString("Name"),
                "MajorName", u.getString("MajorName"), "ClassName", u.getString("ClassName"), "Mobile", u.getString("phone"),
                "HeadImage", s.avatar(u)));
    }

    /** Confirms a QR login session id for the user. */
    private Object qrLogin(Req r) {
        JSONObject u = s.user(r);
        String id = r.need("id");
        if (!s.where("qrLogins", q -> id.equals(q.getString("Id"))).isEmpty()) {
            throw new Req.Fail("二维码已失效，请刷新后重试");
        }
        s.table("qrLogins").add(obj("Id", id, "UserId", u.getString("Id"), "DateCreated", Store.now()));
        return ok("msg", "扫描登录成功");
    }

    private Object update(Req r) {
        JSONObject app = s.db.getJSONObject("app");
        File apk = new File(s.dataDir, "files/" + app.getString("apk"));
        boolean newer = app.getIntValue("versionCode") > r.num("versionCode", 0);
        return ok("update", newer, "versionCode", app.getIntValue("versionCode"),
                "versionName", app.getString("versionName"), "updateModel", app.getIntValue("updateModel"),
                "updateTitle", app.getString("updateTitle"), "updateLog", app.getString("updateLog"),
                "size", String.format("%.2f", Math.ceil(apk.length() / 10485.76) / 100),
                "downlaodUrl", s.fileUrl(app.getString("apk")));
    }

    // ---- orders ----

    /** An unpaid order for a special course or an e-book; an open one for the same item is reused. */
    private Object order(Req r, String kind, String itemId) {
        JSONObject u = s.student(r);
        double amount;
        String name;
        if ("course".equals(kind)) {
            JSONObject c = Store.filter(s.table("special"), o -> itemId.equals(o.getString("CourseOpenId"))).stream()
                    .findFirst().orElseThrow(() -> new Req.Fail("课程不存在"));
            if (Store.list(u, "boughtCourses").contains(itemId)) {
                throw new Req.Fail("您已购买该课程");
            }
            amount = c.getDoubleValue("Price");
            name = c.getString("CourseName");
        } else {
            JSONObject e = s.need("ebooks", itemId, "电子书");
            if (Store.list(u, "boughtEbooks").contains(itemId)) {
                throw new Req.Fail("您已购买该电子书");
            }
            amount = e.getDoubleValue("Price");
            name = e.getString("eBookName");
        }
        List<JSONObject> open = s.where("orders", o -> Store.owns(u, o)
                && itemId.equals(o.getString("ItemId")) && !o.getBooleanValue("Paid"));
        JSONObject o = open.isEmpty() ? null : open.get(0);
        if (o == null) {
            o = obj("orderNumber", "HX" + Store.now().replaceAll("\\D", "") + s.newId(""), "UserId", u.getString("Id"),
                    "Kind", kind, "ItemId", itemId, "Name", name, "Amount", amount, "Paid", false, "DateCreated", Store.now());
            s.table("orders").add(o);
        }
        return ok("orderNumber", o.getString("orderNumber"), "amount", amount,
                "alinotify_url", s.base + "/pay/alinotify", "webchartnotify_url", s.base + "/pay/wxnotify");
    }

    private JSONObject openOrder(JSONObject u, String number) {
        JSONObject o = Store.filter(s.table("orders"), x -> number.equals(x.getString("orderNumber"))
                && Store.owns(u, x)).stream().findFirst()
                .orElseThrow(() -> new Req.Fail("订单不存在"));
        if (o.getBooleanValue("Paid")) {
            throw new Req.Fail("订单已支付");
        }
        return o;
    }

    /** WeChat prepay parameters for an open order, signed the WeChat way (MD5 over the sorted fields). */
    private Object prepay(Req r) throws Exception {
        JSONObject o = openOrder(s.student(r), r.need("orderNumber"));
        String prepayId = o.getString("prepayId");
        if (prepayId == null) {
            // Unlike WeChat Pay, whose unified order call hands out the prepay id, this one is
            // random and made locally. It is kept on the order, so repeated calls for the same
            // order return the same id.
            prepayId = "wx" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            o.put("prepayId", prepayId);
            o.put("ip", r.get("ip"));
        }
        Map<String, String> f = new TreeMap<>();
        // The app id, the partner id and the signing key appended below are fixed values, so the
        // sign only matches this server's own key, not a merchant's.
        f.put("appid", "YOUR_WECHAT_APP_ID");
        f.put("partnerid", "1900000109");
        f.put("prepayid", prepayId);
        f.put("package", "Sign=WXPay");
        f.put("noncestr", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        f.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
        StringBuilder sb = new StringBuilder();
        f.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=local-server-key");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return ok("partnerId", f.get("partnerid"), "prepay_id", prepayId, "nonceStr", f.get("noncestr"),
                "timeStamp", f.get("timestamp"), "sign", HexFormat.of().withUpperCase().formatHex(md5));
    }

    /** SHA256withRSA over the order string; answers the signed order string as Alipay takes it. */
    private Object rsaSign(Req r) throws Exception {
        s.user(r);
        String text = r.need("singStr");
        KeyPair kp = rsa.get();
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(kp.getPrivate());
        sig.update(text.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(sig.sign());
        return ok("singStr", text + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8), "sign", sign,
                "publicKey", Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
    }
}
