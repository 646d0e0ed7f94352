/*
 * Serves the exam room calls from the rooms table. Each room holds its Students rows (seat,
 * attendance, face check result) and the ids of its Teachers, person joins a room student with its
 * user row, and the handlers change these rows in place. A face check loads the submitted image
 * from the server's own uploads or data files and scores it with similarity against the student's
 * stored photo.
 */
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localserver.Store.obj;
import static localserver.Store.ok;

/** Exam rooms: the student's schedule, invigilation (rooms, students, attendance, room photos) and face checks. */
final class ExamApi {

    /** Similarity (percent) from which a face check passes. */
    static final int PASS = 80;

    private final Store s;

    ExamApi(Store s) {
        this.s = s;
    }

    void register(Map<String, Req.Handler> m) {
        m.put("api/new/MyExam", this::myExams);
        m.put("api/new/TeacherExamRoom", this::rooms);
        m.put("api/new/UploadRoomPic", this::roomPhoto);
        m.put("api/new/EaxmRoomStu", this::students);
        m.put("api/new/SetExamStatus", this::attendance);
        m.put("api/new/GetExamStuInfo", this::student);
        m.put("api/new/FaceVerify", this::faceVerify);
        m.put("api/QRcodeFaceCheck", this::selfCheck);
    }

    // ---- rooms and their students ----

    private List<JSONObject> rooms(java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> l = s.where("rooms", test);
        l.sort(Comparator.comparing(x -> x.getString("BeginTime")));
        return l;
    }

    /** Room student with the fields of its user, if it has one. */
    private JSONObject person(JSONObject rs) {
        JSONObject u = rs.getString("UserId") == null ? null : s.find("users", rs.getString("UserId"));
        JSONObject p = new JSONObject(true);
        p.putAll(rs);
        if (u != null) {
            for (String k : new String[]{"Name", "StuNo", "MajorName", "photo"}) {
                p.put(k, u.getString(k));
            }
        }
        return p;
    }

    /** [room, room student] for a room student id. */
    private JSONObject[] roomStudent(String id) {
        for (Object o : s.table("rooms")) {
            for (JSONObject rs : Store.filter(((JSONObject) o).getJSONArray("Students"), x -> id.equals(x.getString("Id")))) {
                return new JSONObject[]{(JSONObject) o, rs};
            }
        }
        throw new Req.Fail("考生不存在");
    }

    /** A room's schedule fields plus the given ones (DateCreated is its begin time). */
    private static JSONObject roomRow(JSONObject room, String... more) {
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"Id", "CourseName", "NumName", "Name", "ExamType", "Place", "BeginTime", "EndTime"}) {
            row.put(k, room.get(k));
        }
        for (String k : more) {
            row.put(k, room.get(k.equals("DateCreated") ? "BeginTime" : k));
        }
        return row;
    }

    private Object myExams(Req r) {
        JSONObject u = s.student(r);
        JSONArray out = new JSONArray();
        for (JSONObject room : rooms(x -> !Store.filter(x.getJSONArray("Students"), y -> Store.owns(u, y)).isEmpty())) {
            int st = room.getIntValue("Status");
            JSONObject row = roomRow(room, "Type", "DateCreated");
            row.put("Status", st == 2 ? "未开始" : st == 3 ? "已结束" : "进行中");
            out.add(row);
        }
        return ok("batchName", s.db.getJSONObject("school").getString("batchName"), "data", out);
    }

    private Object rooms(Req r) {
        JSONObject t = s.teacher(r);
        String key = r.get("searchKey");
        JSONArray out = new JSONArray();
        for (JSONObject room : rooms(x -> x.getJSONArray("Teachers").contains(t.getString("Id")) && (key.isEmpty()
                || (x.getString("CourseName") + x.getString("Name") + x.getString("Place") + x.getString("NumName"))
                .contains(key)))) {
            out.add(roomRow(room, "Status", "IsCanUploadPic", "ExamPicUrl"));
        }
        return ok("batchName", s.db.getJSONObject("school").getString("batchName"), "data", out);
    }

    private Object roomPhoto(Req r) throws Exception {
        JSONObject t = s.teacher(r);
        JSONObject room = s.need("rooms", r.need("roomId"), "考场");
        if (!room.getJSONArray("Teachers").contains(t.getString("Id"))) {
            throw new Req.Fail("您不是该考场的监考教师");
        }
        if (!room.getBooleanValue("IsCanUploadPic")) {
            throw new Req.Fail("该考场无需上传图片");
        }
        String url = r.need("url");
        image(url);
        room.put("ExamPicUrl", url);
        return ok("msg", "上传成功");
    }

    private Object students(Req r) {
        JSONObject room = s.need("rooms", r.need("examRoomId"), "考场");
        String key = r.get("searchKey");
        List<JSONObject> l = Store.filter(room.getJSONArray("Students"), x -> true);
        l.sort(Comparator.comparingInt(x -> x.getIntValue("SeatNum")));
        JSONArray out = new JSONArray();
        for (JSONObject rs : l) {
            JSONObject p = person(rs);
            if (key.isEmpty() || p.getString("Name").contains(key) || p.getString("StuNo").contains(key)) {
                out.add(obj("Id", p.getString("Id"), "Name", p.getString("Name"), "StuNo", p.getString("StuNo"),
                        "SeatNum", p.getIntValue("SeatNum"), "FaceVerifyStatus", p.getIntValue("FaceVerifyStatus"),
                        "ExamStatus", p.getIntValue("ExamStatus"), "Confidence", p.getIntValue("Confidence")));
            }
        }
        return ok("data", out);
    }

    /** Marks a student present (1) or absent (2). */
    private Object attendance(Req r) {
        JSONObject[] rr = roomStudent(r.need("id"));
        String st = r.need("examStatus");
        if (!st.equals("1") && !st.equals("2")) {
            throw new Req.Fail("考试状态不正确");
        }
        if (rr[0].getIntValue("Status") == 3) {
            throw new Req.Fail("考试已结束");
        }
        rr[1].put("ExamStatus", Integer.parseInt(st));
        return ok("msg", "操作成功");
    }

    private Object student(Req r) {
        JSONObject p = person(roomStudent(r.need("Id"))[1]);
        return ok("data", obj("Id", p.getString("Id"), "Name", p.getString("Name"), "StuNo", p.getString("StuNo"),
                "StuPic", s.fileUrl(p.getString("photo")), "SeatNum", p.getIntValue("SeatNum"),
                "MajorName", p.getString("MajorName"),
                "FaceVerifyStatus", p.getIntValue("FaceVerifyStatus"), "Confidence", p.getIntValue("Confidence"),
                "ExamStatus", p.getIntValue("ExamStatus"), "FaceVerifyUrl", p.getString("FaceVerifyUrl")));
    }

    // ---- face checks ----

    /** The bytes of an image on this server (an upload or a data file), by its full URL. */
    private byte[] image(String url) throws Exception {
        String path = url.startsWith(s.base + "/") ? url.substring(s.base.length()) : null;
        if (path != null && s.uploads.containsKey(path)) {
            return s.uploads.get(path).data;
        }
        if (path != null && path.startsWith("/files/") && !path.contains("..")) {
            File f = new File(s.dataDir, path);
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        throw new Req.Fail("图片地址无效");
    }

    /** Compares the photo at url with the student's stored one and records the result on the room student. */
    private JSONObject check(JSONObject rs, String url) throws Exception {
        String photo = person(rs).getString("photo");
        int confidence = similarity(image(url), Files.readAllBytes(new File(s.dataDir, "files/" + photo).toPath()));
        int status = confidence >= PASS ? 1 : 2;
        rs.put("FaceVerifyStatus", status);
        rs.put("Confidence", confidence);
        rs.put("FaceVerifyUrl", url);
        return ok("msg", status == 1 ? "验证通过" : "验证失败", "confidence", confidence, "faceVerifyStatus", status);
    }

    /** Teacher's check of a room student (no auth is sent). */
    private Object faceVerify(Req r) throws Exception {
        return check(roomStudent(r.need("id"))[1], r.need("url"));
    }

    /** Student's own check after scanning a room's QR code (id = room id). */
    private Object selfCheck(Req r) throws Exception {
        JSONObject u = s.student(r);
        JSONObject room = s.need("rooms", r.need("id"), "考场");
        JSONObject rs = Store.filter(room.getJSONArray("Students"), x -> Store.owns(u, x))
                .stream().findFirst().orElseThrow(() -> new Req.Fail("您不在该考场"));
        if (room.getIntValue("Status") == 3) {
            throw new Req.Fail("考试已结束");
        }
        return check(rs, r.need("url"));
    }

    /** Similarity in percent: correlation of the two pictures as 16x16 grey grids (below 0 counts as 0). */
    static int similarity(byte[] a, byte[] b) throws Exception {
        double[] x = grid(a);
        double[] y = grid(b);
        double mx = 0;
        double my = 0;
        for (int i = 0; i < x.length; i++) {
            mx += x[i] / x.length;
            my += y[i] / y.length;
        }
        double sxy = 0;
        double sxx = 0;
        double syy = 0;
        for (int i = 0; i < x.length; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        if (sxx == 0 || syy == 0) {
            return 0;
        }
        return (int) Math.round(Math.max(0, sxy / Math.sqrt(sxx * syy)) * 100);
    }

    private static double[] grid(byte[] img) throws Exception {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(img));
        if (src == null) {
            throw new Req.Fail("无法识别的图片");
        }
        BufferedImage g = new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D gr = g.createGraphics();
        gr.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        gr.drawImage(src, 0, 0, 16, 16, null);
        gr.dispose();
        double[] out = new double[256];
        g.getRaster().getPixels(0, 0, 16, 16, out);
        return out;
    }
}
