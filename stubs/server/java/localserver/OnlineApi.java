package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localserver.Store.obj;
import static localserver.Store.ok;

/** Online homework and exams (lists, details, extra attempts) and the web pages the app opens in its WebView. */
final class OnlineApi {

    private final Store s;

    OnlineApi(Store s) {
        this.s = s;
    }

    void register(Map<String, Req.Handler> m) {
        m.put("api/GetHomeworkList", r -> list(r, 1));
        m.put("api/GetExamPaperList", r -> list(r, 2));
        m.put("api/GetHomeworkInfo", r -> detail(r, r.need("homeworkId"), 1));
        m.put("api/GetExamPaperInfo", r -> detail(r, r.need("examPaperId"), 2));
        m.put("api/GetAnswerCount", r -> moreTries(r, r.need("homeworkId"), 1));
        m.put("api/GetPaperAnswerCount", r -> moreTries(r, r.need("paperId"), 2));
        m.put("api/DoWork.aspx", this::doWork);
        m.put("api/HomeworkRecord.aspx", r -> record(r, 1));
        m.put("api/ExamRecord.aspx", r -> record(r, 2));
        m.put("api/schoolnotice.aspx", this::schoolNotice);
        m.put("api/coursenotice.aspx", this::courseNotice);
        m.put("api/courseintroduction.aspx", this::introduction);
    }

    // ---- works ----

    /** A homework (type 1) or exam (type 2) of a course the student takes. */
    private JSONObject work(JSONObject u, String id, int type) {
        JSONObject w = s.find("works", id);
        if (w == null || w.getIntValue("Type") != type) {
            throw new Req.Fail(type == 1 ? "作业不存在" : "考试不存在");
        }
        s.course(u, w.getString("CourseOpenId"));
        return w;
    }

    private List<JSONObject> records(JSONObject u, JSONObject w) {
        List<JSONObject> l = s.where("records", x -> w.getString("Id").equals(x.getString("WorkId"))
                && Store.owns(u, x));
        l.sort(Comparator.comparing((JSONObject x) -> x.getString("DateCreated")).reversed());
        return l;
    }

    /** Attempts allowed, with those granted on request; -1 is unlimited. */
    private static int allowed(JSONObject u, JSONObject w) {
        int n = w.getIntValue("ReplyCount");
        return n < 0 ? -1 : n + Store.map(u, "extraTries").getIntValue(w.getString("Id"));
    }

    private static boolean open(JSONObject w) {
        String now = Store.now();
        return now.compareTo(w.getString("BeginTime")) >= 0 && now.compareTo(w.getString("EndTime")) <= 0;
    }

    private boolean triesLeft(JSONObject u, JSONObject w) {
        int n = allowed(u, w);
        return n < 0 || records(u, w).size() < n;
    }

    private JSONObject row(JSONObject u, JSONObject w) {
        List<JSONObject> rec = records(u, w);
        int best = 0;
        for (JSONObject x : rec) {
            best = Math.max(best, x.getIntValue("GiveScore"));
        }
        return obj("Id", w.getString("Id"), "Name", w.getString("Name"), "BeginTime", w.getString("BeginTime"),
                "EndTime", w.getString("EndTime"), "IsAnswer", !rec.isEmpty(), "AnswerCount", rec.size(),
                "Score", best, "ReplyCount", allowed(u, w));
    }

    private Object list(Req r, int type) {
        JSONObject u = s.student(r);
        String course = s.course(u, r.need("courseOpenId")).getString("Id");
        JSONArray out = new JSONArray();
        for (JSONObject w : s.where("works", x -> x.getIntValue("Type") == type && course.equals(x.getString("CourseOpenId")))) {
            out.add(row(u, w));
        }
        return ok("data", out);
    }

    private Object detail(Req r, String id, int type) {
        JSONObject u = s.student(r);
        JSONObject w = work(u, id, type);
        JSONArray records = new JSONArray();
        for (JSONObject x : records(u, w)) {
            records.add(obj("Id", x.getString("Id"), "DateCreated", x.getString("DateCreated"),
                    "GiveScore", x.getString("GiveScore"), "MarkedTime", x.getString("MarkedTime"),
                    "IsMarked", x.getBooleanValue("IsMarked")));
        }
        return ok("data", row(u, w), "records", records, "IsCanAnser", open(w));
    }

    /** Grants one more attempt when all are used up. */
    private Object moreTries(Req r, String id, int type) {
        JSONObject u = s.student(r);
        JSONObject w = work(u, id, type);
        String course = r.get("courseId");
        if (!course.isEmpty() && !course.equals(w.getString("CourseOpenId"))) {
            throw new Req.Fail("课程不匹配");
        }
        if (triesLeft(u, w)) {
            throw new Req.Fail(allowed(u, w) < 0 ? "该项不限答题次数" : "您还有剩余答题次数");
        }
        JSONObject extra = Store.map(u, "extraTries");
        extra.put(w.getString("Id"), extra.getIntValue(w.getString("Id")) + 1);
        return ok("msg", "申请成功", "ReplyCount", allowed(u, w));
    }

    // ---- pages ----

    static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Req.Page page(int status, String title, String body) {
        return Req.Page.html(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    private static String letter(int i) {
        return String.valueOf((char) ('A' + i));
    }

    /** The answer sheet (GET) and its submission (POST), which records an attempt and closes the page. */
    private Object doWork(Req r) {
        JSONObject u = s.find("users", r.get("UserId"));
        JSONObject w = s.find("works", r.get("WorkId"));
        if (u == null || Store.isTeacher(u) || w == null || s.scoreOf(u, w.getString("CourseOpenId")) == null) {
            return page(404, "在线答题", "<p>未找到该作业或考试</p>");
        }
        if (!open(w)) {
            return page(200, w.getString("Name"), "<p>不在答题时间内</p>");
        }
        if (!triesLeft(u, w)) {
            return page(200, w.getString("Name"), "<p>答题次数已用完</p>");
        }
        JSONArray qs = w.getJSONArray("Questions");
        if ("POST".equals(r.method)) {
            JSONArray answers = new JSONArray();
            int score = 0;
            for (int i = 0; i < qs.size(); i++) {
                String a = r.get("q" + (i + 1)).toUpperCase();
                answers.add(a);
                if (a.equals(qs.getJSONObject(i).getString("Answer"))) {
                    score += qs.getJSONObject(i).getIntValue("Points");
                }
            }
            String now = Store.now();
            String id = s.newId("rec");
            s.table("records").add(obj("Id", id, "WorkId", w.getString("Id"), "UserId", u.getString("Id"),
                    "DateCreated", now, "Answers", answers, "GiveScore", score, "IsMarked", true, "MarkedTime", now));
            return page(200, "提交成功", "<p id=\"result\" data-record=\"" + id + "\">得分：" + score + "分</p>"
                    + "<script>if (window.CallJsOperator) { CallJsOperator.signOut(); }</script>");
        }
        StringBuilder b = new StringBuilder("<form method=\"post\" action=\"DoWork.aspx\">")
                .append("<input type=\"hidden\" name=\"UserId\" value=\"").append(esc(u.getString("Id"))).append("\">")
                .append("<input type=\"hidden\" name=\"WorkId\" value=\"").append(esc(w.getString("Id"))).append("\">");
        for (int i = 0; i < qs.size(); i++) {
            JSONObject q = qs.getJSONObject(i);
            b.append("<p>").append(i + 1).append(". ").append(esc(q.getString("Q")))
                    .append("（").append(q.getIntValue("Points")).append("分）</p>");
            JSONArray opts = q.getJSONArray("Options");
            for (int j = 0; j < opts.size(); j++) {
                b.append("<label><input type=\"radio\" name=\"q").append(i + 1).append("\" value=\"").append(letter(j))
                        .append("\"> ").append(letter(j)).append(". ").append(esc(opts.getString(j))).append("</label><br>");
            }
        }
        b.append("<button type=\"submit\">提交</button></form>");
        return page(200, w.getString("Name"), b.toString());
    }

    /** One past attempt of the user: each answer against the key. */
    private Object record(Req r, int type) {
        JSONObject u = s.where("users", x -> !r.get("auth_fix").isEmpty() && r.get("auth_fix").equals(x.getString("auth")))
                .stream().findFirst().orElse(null);
        JSONObject rec = s.find("records", r.get("stuworkId"));
        JSONObject w = rec == null ? null : s.find("works", rec.getString("WorkId"));
        if (u == null) {
            return page(403, "答题详情", "<p>登录已失效，请重新登录</p>");
        }
        if (w == null || w.getIntValue("Type") != type || !Store.owns(u, rec)) {
            return page(404, "答题详情", "<p>未找到答题记录</p>");
        }
        StringBuilder b = new StringBuilder("<p>提交时间：").append(esc(rec.getString("DateCreated")))
                .append("</p><p id=\"score\">得分：").append(rec.getIntValue("GiveScore")).append("分</p>");
        JSONArray qs = w.getJSONArray("Questions");
        JSONArray answers = rec.getJSONArray("Answers");
        for (int i = 0; i < qs.size(); i++) {
            JSONObject q = qs.getJSONObject(i);
            String a = answers != null && i < answers.size() ? answers.getString(i) : "";
            boolean right = a.equals(q.getString("Answer"));
            b.append("<p>").append(i + 1).append(". ").append(esc(q.getString("Q"))).append("<br>你的答案：")
                    .append(a.isEmpty() ? "未作答" : esc(a)).append("　正确答案：").append(esc(q.getString("Answer")))
                    .append(right ? "　✔ " + q.getIntValue("Points") + "分" : "　✘ 0分").append("</p>");
        }
        return page(200, w.getString("Name"), b.toString());
    }

    /** Marks a notice read for the user named by auth_fix, if any. */
    private void markRead(Req r, JSONObject n) {
        for (JSONObject u : s.where("users", x -> r.get("auth_fix").equals(x.getString("auth")))) {
            JSONArray read = Store.list(u, "read");
            if (!read.contains(n.getString("Id"))) {
                read.add(n.getString("Id"));
            }
        }
    }

    private static Req.Page notice(JSONObject n) {
        StringBuilder b = new StringBuilder("<p>发布时间：").append(esc(n.getString("DateCreated"))).append("</p>");
        for (String para : n.getString("Content").split("\n")) {
            b.append("<p>").append(esc(para)).append("</p>");
        }
        return page(200, n.getString("Title"), b.toString());
    }

    /** A school or system notice; without noticeId, the list of school notices. */
    private Object schoolNotice(Req r) {
        String id = r.get("noticeId");
        if (id.isEmpty()) {
            List<JSONObject> l = s.where("notices", n -> "school".equals(n.getString("kind")));
            l.sort(Comparator.comparing((JSONObject n) -> n.getString("DateCreated")).reversed());
            StringBuilder b = new StringBuilder("<ul>");
            for (JSONObject n : l) {
                b.append("<li><a href=\"schoolnotice.aspx?auth_fix=").append(esc(r.get("auth_fix"))).append("&amp;noticeId=")
                        .append(esc(n.getString("Id"))).append("\">").append(esc(n.getString("Title"))).append("</a> ")
                        .append(esc(n.getString("DateCreated"))).append("</li>");
            }
            return page(200, "教务公告", b.append("</ul>").toString());
        }
        JSONObject n = s.find("notices", id);
        if (n == null || "course".equals(n.getString("kind"))) {
            return page(404, "公告详情", "<p>公告不存在</p>");
        }
        markRead(r, n);
        return notice(n);
    }

    private Object courseNotice(Req r) {
        JSONObject n = s.find("notices", r.get("noticeId"));
        if (n == null || !"course".equals(n.getString("kind"))) {
            return page(404, "公告详情", "<p>公告不存在</p>");
        }
        markRead(r, n);
        return notice(n);
    }

    private Object introduction(Req r) {
        String id = r.any("courseOpenId", "CourseOpenId");
        JSONObject c = s.find("courses", id);
        if (c != null) {
            return page(200, c.getString("Name"), c.getString("introduction"));
        }
        for (JSONObject sp : s.where("special", x -> id.equals(x.getString("CourseOpenId")))) {
            return page(200, sp.getString("CourseName"), "<p>" + esc(sp.getString("Introduction")) + "</p>");
        }
        return page(404, "课程介绍", "<p>课程不存在</p>");
    }
}
