package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static localserver.Store.obj;
import static localserver.Store.ok;

/** The student's home, notices, scores, courses and their cells (progress, notes, ratings), special courses and e-books. */
final class StudyApi {

    private final Store s;

    StudyApi(Store s) {
        this.s = s;
    }

    void register(Map<String, Req.Handler> m) {
        m.put("api/new/MyCourse", this::home);
        m.put("api/new/GetAllNotice", this::allNotices);
        m.put("api/GetSchoolNotices", r -> ok("data", noticeRows(s.user(r), "school", null)));
        m.put("api/GetCourseNotices", this::courseNotices);
        m.put("api/new/MyScore", this::myScore);
        m.put("api/GetScoreList", r -> ok("data", scoreRows(s.student(r))));
        m.put("api/GetScoreInfo", this::scoreInfo);
        m.put("api/getcourselist", this::courseList);
        m.put("api/GetCourseInfo", this::courseInfo);
        m.put("api/RrfreshInteractiveScore", this::refreshScore);
        m.put("api/GetCourseeProcess", this::catalogue);
        m.put("api/GetIntroduction", this::introduction);
        m.put("api/GetCellInfo", this::cellInfo);
        m.put("api/UpdateLogInfo", this::videoLog);
        m.put("api/GetNote", this::note);
        m.put("api/UpdateNote", this::saveNote);
        m.put("api/GetCommentRate", this::rating);
        m.put("api/CommentRate", this::rate);
        m.put("api/new/GetSpecialCourseInfo", this::special);
        m.put("api/GetEbookList", this::ebooks);
        m.put("api/GetEbookInfo", this::ebookInfo);
        m.put("api/GetEbookCatalog", this::ebookCatalog);
        m.put("api/AddEbookmark", this::addBookmark);
        m.put("api/GetEbookmarkList", this::bookmarks);
        m.put("api/UpdateEbookLog", this::ebookLog);
    }

    // ---- home and notices ----

    private Object home(Req r) {
        JSONObject u = s.student(r);
        JSONArray course = new JSONArray();
        JSONArray passed = new JSONArray();
        for (JSONObject sc : s.where("scores", x -> Store.owns(u, x))) {
            (sc.getBooleanValue("Passed") ? passed : course).add(courseRow(u, sc));
        }
        JSONArray special = new JSONArray();
        for (Object o : s.table("special")) {
            JSONObject sp = (JSONObject) o;
            special.add(obj("courseOpenId", sp.getString("CourseOpenId"), "coverUrl", sp.getString("CoverUrl"),
                    "name", sp.getString("CourseName"), "price", sp.get("Price"), "process", 0,
                    "isBuy", Store.list(u, "boughtCourses").contains(sp.getString("CourseOpenId"))));
        }
        long unread = s.where("notices", n -> !"course".equals(n.getString("kind"))
                && !Store.list(u, "read").contains(n.getString("Id"))).size();
        return ok("popAd", s.db.getJSONObject("popAd"), "banner", s.table("banners"),
                "notice", noticeRows(u, "school", null), "course", course,
                "passCourse", passed, "specialCourse", special, "sysNoticeCount", unread,
                "showFaceVerify", u.getBooleanValue("showFaceVerify"));
    }

    /** Notices of one kind (and course), newest first, with the user's read flag. */
    private JSONArray noticeRows(JSONObject u, String kind, String courseOpenId) {
        List<JSONObject> l = s.where("notices", n -> kind.equals(n.getString("kind"))
                && (courseOpenId == null || courseOpenId.equals(n.getString("CourseOpenId"))));
        l.sort(Comparator.comparing((JSONObject n) -> n.getString("DateCreated")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject n : l) {
            out.add(obj("Id", n.getString("Id"), "Title", n.getString("Title"), "Content", n.getString("Content"),
                    "Contont", n.getString("Content"), "DateCreated", n.getString("DateCreated"),
                    "DateCreatedStr", n.getString("DateCreated"), "IsRead", Store.list(u, "read").contains(n.getString("Id"))));
        }
        return out;
    }

    private Object allNotices(Req r) {
        JSONObject u = s.user(r);
        return ok("schoolnotice", noticeRows(u, "school", null), "sysNotice", noticeRows(u, "sys", null));
    }

    private Object courseNotices(Req r) {
        JSONObject u = s.user(r);
        JSONObject c = s.course(u, r.need("courseOpenId"));
        return ok("data", noticeRows(u, "course", c.getString("Id")));
    }

    // ---- scores ----

    private JSONArray scoreRows(JSONObject u) {
        JSONArray out = new JSONArray();
        for (JSONObject sc : s.where("scores", x -> Store.owns(u, x))) {
            JSONObject c = s.need("courses", sc.getString("CourseOpenId"), "课程");
            out.add(obj("Id", sc.getString("Id"), "CourseOpenId", c.getString("Id"), "CourseId", c.getString("CourseId"),
                    "CourseName", c.getString("Name"), "Score", sc.getString("Score"),
                    "IsScoreLevel", sc.getBooleanValue("IsScoreLevel")));
        }
        return out;
    }

    private Object myScore(Req r) {
        JSONObject u = s.student(r);
        return ok("stuPic", s.avatar(u), "stuName", u.getString("Name"), "stuNO", u.getString("StuNo"), "data", scoreRows(u));
    }

    private Object scoreInfo(Req r) {
        JSONObject u = s.student(r);
        JSONObject sc = s.need("scores", r.need("scoreId"), "成绩");
        String course = r.any("CourseOpenId", "courseOpenId");
        if (!Store.owns(u, sc) || !course.isEmpty() && !course.equals(sc.getString("CourseOpenId"))) {
            throw new Req.Fail("成绩不存在");
        }
        JSONObject d = obj("Id", sc.getString("Id"), "Score", sc.getString("Score"));
        for (String k : new String[]{"OffLineScore", "InteractiveScore", "HomeworkScore", "ExamScore",
                "OffLinePercent", "InteractivePercent", "HomeworkPercent", "ExamPercent"}) {
            d.put(k, sc.getString(k));
        }
        return ok("score", d);
    }

    // ---- courses ----

    /** The course lists by type: "1" passed, otherwise in progress. */
    private Object courseList(Req r) {
        JSONObject u = s.student(r);
        boolean passed = "1".equals(r.get("type"));
        JSONArray out = new JSONArray();
        for (JSONObject sc : s.where("scores", x -> Store.owns(u, x)
                && x.getBooleanValue("Passed") == passed)) {
            out.add(courseRow(u, sc));
        }
        return ok("courselist", out);
    }

    /** A course row of the student's lists, from its score row. */
    private JSONObject courseRow(JSONObject u, JSONObject sc) {
        JSONObject c = s.need("courses", sc.getString("CourseOpenId"), "课程");
        return obj("courseOpenId", c.getString("Id"), "coverUrl", c.getString("CoverUrl"), "name", c.getString("Name"),
                "price", 0, "process", Store.courseProcess(u, c));
    }

    /** The three online scores: progress, e-book reading and other; [process, ebook, other, interactive]. */
    private double[] scores(JSONObject u, JSONObject c) {
        double process = Store.courseProcess(u, c);
        double sum = 0;
        int n = 0;
        for (JSONObject e : s.where("ebooks", x -> c.getString("Id").equals(x.getString("CourseOpenId"))
                && Store.list(u, "boughtEbooks").contains(x.getString("Id")))) {
            sum += 100.0 * ebookLog(u, e).getIntValue("lastPage") / Math.max(1, e.getIntValue("page"));
            n++;
        }
        double ebook = Math.round(n == 0 ? 0 : sum / n * 10) / 10.0;
        double other = s.scoreOf(u, c.getString("Id")).getDoubleValue("OtherScore");
        double inter = Math.round((process * c.getIntValue("PorcessPercent") + ebook * c.getIntValue("EbookScorePercent")
                + other * c.getIntValue("OtherPercent")) / 10.0) / 10.0;
        return new double[]{process, ebook, other, inter};
    }

    private Object courseInfo(Req r) {
        JSONObject u = s.student(r);
        JSONObject c = s.course(u, r.need("courseOpenId"));
        double[] sc = scores(u, c);
        long unread = s.where("notices", n -> c.getString("Id").equals(n.getString("CourseOpenId"))
                && !Store.list(u, "read").contains(n.getString("Id"))).size();
        long homework = s.where("works", w -> w.getIntValue("Type") == 1 && c.getString("Id").equals(w.getString("CourseOpenId"))
                && s.where("records", x -> w.getString("Id").equals(x.getString("WorkId"))
                && Store.owns(u, x)).isEmpty()).size();
        return ok("course", obj("CourseOpenId", c.getString("Id"), "CourseId", c.getString("CourseId"),
                "CourseName", c.getString("Name"), "PorcessPercent", c.getIntValue("PorcessPercent"),
                "EbookScorePercent", c.getIntValue("EbookScorePercent"), "OtherPercent", c.getIntValue("OtherPercent"),
                "Porcess", sc[0], "EbookScore", sc[1], "OtherScore", sc[2],
                "InteractiveScore", s.scoreOf(u, c.getString("Id")).getDoubleValue("InteractiveScore"),
                "NoticesCount", unread, "HomeworkCount", homework));
    }

    /** Recomputes the interactive score from the current progress and reading, and keeps it. */
    private Object refreshScore(Req r) {
        JSONObject u = s.student(r);
        JSONObject c = s.course(u, r.need("courseOpenId"));
        double[] sc = scores(u, c);
        s.scoreOf(u, c.getString("Id")).put("InteractiveScore", sc[3]);
        return ok("msg", "刷新成功", "Process", sc[0], "EbookScore", sc[1], "otherScore", sc[2], "InteractiveScore", sc[3]);
    }

    private JSONObject cellRow(JSONObject u, JSONObject cell, int order) {
        JSONObject pr = Store.map(u, "progress").getJSONObject(cell.getString("Id"));
        return obj("Id", cell.getString("Id"), "Name", cell.getString("Name"), "Type", cell.getIntValue("Type"),
                "SortOrder", order, "DownloadUrl", cell.getString("DownloadUrl"), "isLearn", pr != null,
                "Process", Store.process(u, cell), "studyTime", Store.clock(pr == null ? 0 : pr.getIntValue("seconds")),
                "VideoLength", cell.getLongValue("VideoLength"));
    }

    private Object catalogue(Req r) {
        JSONObject u = s.student(r);
        JSONObject c = s.course(u, r.need("courseOpenId"));
        int[] order = {0};
        return ok("data", tree(c.getJSONArray("resources"), cell -> cellRow(u, cell, ++order[0])));
    }

    /** Chapters of topics of cells, each cell turned into a row. */
    private static JSONArray tree(JSONArray chapters, Function<JSONObject, JSONObject> row) {
        JSONArray out = new JSONArray();
        for (Object ch : chapters) {
            JSONArray topics = new JSONArray();
            for (Object t : ((JSONObject) ch).getJSONArray("Topics")) {
                JSONArray cells = new JSONArray();
                for (Object cell : ((JSONObject) t).getJSONArray("Cells")) {
                    cells.add(row.apply((JSONObject) cell));
                }
                topics.add(obj("Name", ((JSONObject) t).getString("Name"), "Cells", cells));
            }
            out.add(obj("Name", ((JSONObject) ch).getString("Name"), "Topics", topics));
        }
        return out;
    }

    private Object introduction(Req r) {
        s.user(r);
        String id = r.any("CourseOpenId", "courseOpenId");
        JSONObject c = s.find("courses", id);
        if (c != null) {
            return ok("introduction", c.getString("introduction"));
        }
        JSONObject sp = specialCourse(id);
        return ok("introduction", "<p>" + sp.getString("Introduction") + "</p>");
    }

    /** Opening a cell: a picture cell counts as learned, a video cell starts a study log. */
    private Object cellInfo(Req r) {
        JSONObject u = s.student(r);
        JSONObject[] cc = s.cell(r.need("cellid"));
        s.course(u, cc[0].getString("Id"));
        JSONObject cell = cc[1];
        JSONObject progress = Store.map(u, "progress");
        String logId = "";
        if (cell.getIntValue("Type") == 2 && progress.get(cell.getString("Id")) == null) {
            progress.put(cell.getString("Id"), obj("seconds", 0));
        } else if (cell.getIntValue("Type") == 1) {
            logId = s.newId("lg");
            s.table("logs").add(obj("Id", logId, "UserId", u.getString("Id"), "CellId", cell.getString("Id"),
                    "DateCreated", Store.now()));
        }
        JSONObject pr = progress.getJSONObject(cell.getString("Id"));
        JSONArray preview = cell.getJSONArray("previewUrl");
        JSONObject out = ok("previewUrl", preview == null ? new JSONArray() : preview,
                "videoUrl", cell.getString("DownloadUrl") == null ? "" : cell.getString("DownloadUrl"),
                "logId", logId, "cellLogId", u.getString("Id") + "_" + cell.getString("Id"),
                "lastTime", pr == null ? 0 : pr.getIntValue("seconds"), "courseOpenId", cc[0].getString("Id"));
        out.putAll(cellRow(u, cell, 0));
        return out;
    }

    /** A video study log: the end position (seconds, or h:m:s) moves the cell's progress forward. */
    private Object videoLog(Req r) {
        JSONObject u = s.student(r);
        JSONObject log = s.need("logs", r.need("logId"), "学习记录");
        if (!Store.owns(u, log)) {
            throw new Req.Fail("学习记录不存在");
        }
        JSONObject cell = s.cell(log.getString("CellId"))[1];
        String end = r.need("videoEndTime");
        int t = 0;
        try {
            for (String part : end.split(":")) {
                t = t * 60 + (int) Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            throw new Req.Fail("videoEndTime 格式不正确");
        }
        t = Math.max(0, Math.min(t, cell.getIntValue("VideoLength")));
        JSONObject pr = Store.map(u, "progress").getJSONObject(cell.getString("Id"));
        if (pr == null) {
            pr = obj("seconds", 0);
            Store.map(u, "progress").put(cell.getString("Id"), pr);
        }
        pr.put("seconds", Math.max(pr.getIntValue("seconds"), t));
        log.put("videoEndTime", t);
        return ok("Process", Store.process(u, cell));
    }

    // ---- notes and ratings of cells ----

    private JSONObject mine(String table, JSONObject u, String cellId) {
        List<JSONObject> l = s.where(table, x -> Store.owns(u, x) && cellId.equals(x.getString("CellId")));
        return l.isEmpty() ? null : l.get(0);
    }

    private Object note(Req r) {
        JSONObject u = s.student(r);
        String cellId = s.cell(r.need("cellid"))[1].getString("Id");
        JSONObject n = mine("notes", u, cellId);
        return ok("data", n == null ? new JSONObject() : obj("Id", n.getString("Id"), "IsOpen", n.getIntValue("IsOpen"),
                "content", n.getString("content")));
    }

    private Object saveNote(Req r) {
        JSONObject u = s.student(r);
        String cellId = s.cell(r.need("cellid"))[1].getString("Id");
        String content = r.need("content");
        JSONObject n = mine("notes", u, cellId);
        if (n == null) {
            n = obj("Id", s.newId("nt"), "UserId", u.getString("Id"), "CellId", cellId);
            s.table("notes").add(n);
        }
        n.put("IsOpen", r.num("isopen", 0) == 1 ? 1 : 0);
        n.put("content", content);
        return ok("msg", "提交成功");
    }

    /** The user's rating of a cell; without one the answer has no "data". */
    private Object rating(Req r) {
        JSONObject u = s.student(r);
        JSONObject n = mine("ratings", u, s.cell(r.need("cellid"))[1].getString("Id"));
        return n == null ? ok() : ok("data", obj("Id", n.getString("Id"), "score", n.getIntValue("Score"),
                "content", n.getString("Content")));
    }

    /** Rates a cell (cellid, score) or comments on a special course (courseId, rate); once each. */
    private Object rate(Req r) {
        JSONObject u = s.student(r);
        if (!r.get("courseId").isEmpty()) {
            JSONObject sp = specialCourse(r.get("courseId"));
            if (!Store.list(u, "boughtCourses").contains(sp.getString("CourseOpenId"))) {
                throw new Req.Fail("购买课程后才能评价");
            }
            JSONArray comments = Store.list(sp, "comments");
            if (!Store.filter(comments, x -> Store.owns(u, x)).isEmpty()) {
                throw new Req.Fail("您已评价过该课程");
            }
            comments.add(obj("Id", s.newId("cm"), "UserId", u.getString("Id"), "Rate", stars(r.num("rate", 0)),
                    "Content", r.get("content"), "DateCreated", Store.now()));
            return ok("msg", "评价成功");
        }
        String cellId = s.cell(r.need("cellid"))[1].getString("Id");
        if (mine("ratings", u, cellId) != null) {
            throw new Req.Fail("您已评价过该课件");
        }
        s.table("ratings").add(obj("Id", s.newId("rt"), "UserId", u.getString("Id"), "CellId", cellId,
                "Score", stars(r.num("score", 0)), "Content", r.get("content")));
        return ok("msg", "评分成功");
    }

    private static int stars(int n) {
        if (n < 1 || n > 5) {
            throw new Req.Fail("请打分！");
        }
        return n;
    }

    // ---- special courses ----

    private JSONObject specialCourse(String id) {
        return Store.filter(s.table("special"), x -> id.equals(x.getString("CourseOpenId")) || id.equals(x.getString("CourseId")))
                .stream().findFirst().orElseThrow(() -> new Req.Fail("课程不存在"));
    }

    private Object special(Req r) {
        JSONObject u = s.user(r);
        JSONObject sp = specialCourse(r.need("courseOpenId"));
        JSONObject course = new JSONObject(true);
        course.putAll(sp);
        course.remove("catalog");
        course.remove("comments");
        course.remove("TeacherId");
        JSONArray catalog = tree(sp.getJSONArray("catalog"), c -> obj("Id", c.getString("Id"), "Name", c.getString("Name"),
                "Type", c.getString("Type"), "VideoLength", c.getLongValue("VideoLength"), "isLearn", false, "Process", 0,
                "studyTime", "00:00"));
        JSONArray comments = new JSONArray();
        for (Object o : Store.list(sp, "comments")) {
            JSONObject c = (JSONObject) o;
            JSONObject by = s.find("users", c.getString("UserId"));
            comments.add(obj("Id", c.getString("Id"), "CourseId", sp.getString("CourseId"), "Rate", c.getIntValue("Rate"),
                    "UserId", c.getString("UserId"), "UserName", by == null ? "" : by.getString("Name"),
                    "Content", c.getString("Content"), "AvatarUrl", s.avatar(by), "DateCreated", c.getString("DateCreated")));
        }
        return ok("course", course, "isBuy", Store.list(u, "boughtCourses").contains(sp.getString("CourseOpenId")),
                "catalog", catalog, "comments", comments);
    }

    // ---- e-books ----

    private Object ebooks(Req r) {
        JSONObject u = s.student(r);
        JSONObject c = s.course(u, r.need("courseOpenId"));
        JSONArray out = new JSONArray();
        for (JSONObject e : s.where("ebooks", x -> c.getString("Id").equals(x.getString("CourseOpenId")))) {
            out.add(obj("Id", e.getString("Id"), "eBookName", e.getString("eBookName"), "CourseName", c.getString("Name"),
                    "DateCreated", e.getString("DateCreated"), "Price", e.get("Price"),
                    "IsBuy", Store.list(u, "boughtEbooks").contains(e.getString("Id"))));
        }
        return ok("data", out);
    }

    /** An e-book of the user's course; one not bought fails with code -2 and its price as money. */
    private JSONObject ebook(JSONObject u, String id) {
        JSONObject e = s.need("ebooks", id, "电子书");
        s.course(u, e.getString("CourseOpenId"));
        if (!Store.list(u, "boughtEbooks").contains(id) && e.getDoubleValue("Price") > 0) {
            throw new Req.Fail("-2", "您尚未购买该电子书")
                    .with("money", String.format("%.2f", e.getDoubleValue("Price")));
        }
        return e;
    }

    /** The user's reading log of an e-book, made on first use. */
    private JSONObject ebookLog(JSONObject u, JSONObject e) {
        List<JSONObject> l = s.where("ebookLogs", x -> Store.owns(u, x)
                && e.getString("Id").equals(x.getString("eBookId")));
        if (!l.isEmpty()) {
            return l.get(0);
        }
        JSONObject log = obj("Id", s.newId("el"), "UserId", u.getString("Id"), "eBookId", e.getString("Id"),
                "lastPage", 0, "viewCount", 0);
        s.table("ebookLogs").add(log);
        return log;
    }

    private Object ebookInfo(Req r) {
        JSONObject u = s.student(r);
        JSONObject e = ebook(u, r.need("ebookId"));
        JSONObject log = ebookLog(u, e);
        return ok("logId", log.getString("Id"), "url", e.getString("url"), "page", e.getIntValue("page"),
                "lastPage", log.getIntValue("lastPage"), "eBookName", e.getString("eBookName"));
    }

    private Object ebookCatalog(Req r) {
        JSONObject e = ebook(s.student(r), r.need("ebookId"));
        JSONArray out = new JSONArray();
        JSONArray cat = e.getJSONArray("catalog");
        for (int i = 0; i < cat.size(); i++) {
            JSONObject t = cat.getJSONObject(i);
            out.add(obj("Id", e.getString("Id") + "_" + (i + 1), "eBookId", e.getString("Id"), "SortOrder", i + 1,
                    "Title", t.getString("Title"), "Page", t.getIntValue("Page"), "Level", t.getIntValue("Level")));
        }
        return ok("data", out);
    }

    private Object addBookmark(Req r) {
        JSONObject u = s.student(r);
        JSONObject e = ebook(u, r.need("ebookId"));
        int page = r.num("page", 0);
        if (page < 1 || page > e.getIntValue("page")) {
            throw new Req.Fail("页码不正确");
        }
        if (!s.where("bookmarks", b -> Store.owns(u, b)
                && e.getString("Id").equals(b.getString("eBookId")) && b.getIntValue("Page") == page).isEmpty()) {
            throw new Req.Fail("该页已添加过书签");
        }
        String title = "第" + page + "页";
        for (Object o : e.getJSONArray("catalog")) {
            if (((JSONObject) o).getIntValue("Page") <= page) {
                title = ((JSONObject) o).getString("Title");
            }
        }
        s.table("bookmarks").add(obj("Id", s.newId("bm"), "UserId", u.getString("Id"), "eBookId", e.getString("Id"),
                "Page", page, "Title", title, "DateCreated", Store.now()));
        return ok("msg", "标签添加成功");
    }

    private Object bookmarks(Req r) {
        JSONObject u = s.student(r);
        JSONObject e = ebook(u, r.need("ebookId"));
        List<JSONObject> l = s.where("bookmarks", b -> Store.owns(u, b)
                && e.getString("Id").equals(b.getString("eBookId")));
        l.sort(Comparator.comparingInt(b -> b.getIntValue("Page")));
        JSONArray out = new JSONArray();
        for (JSONObject b : l) {
            out.add(obj("Id", b.getString("Id"), "eBookId", b.getString("eBookId"), "Title", b.getString("Title"),
                    "Page", b.getIntValue("Page"), "Level", 1, "DateCreated", b.getString("DateCreated")));
        }
        return ok("data", out);
    }

    /** The reader's log: last page read and pages turned (by logId, or by ebookId). */
    private Object ebookLog(Req r) {
        JSONObject u = s.student(r);
        JSONObject log;
        if (!r.get("logId").isEmpty()) {
            log = s.need("ebookLogs", r.get("logId"), "阅读记录");
            if (!Store.owns(u, log)) {
                throw new Req.Fail("阅读记录不存在");
            }
        } else {
            log = ebookLog(u, ebook(u, r.need("ebookId")));
        }
        JSONObject e = s.need("ebooks", log.getString("eBookId"), "电子书");
        int page = r.num("page", 0);
        if (page < 1 || page > e.getIntValue("page")) {
            throw new Req.Fail("页码不正确");
        }
        log.put("lastPage", page);
        log.put("viewCount", log.getIntValue("viewCount") + Math.max(0, r.num("viewCount", 0)));
        return ok();
    }
}
