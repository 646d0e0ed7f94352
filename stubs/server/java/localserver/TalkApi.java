package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localserver.Store.obj;
import static localserver.Store.ok;

/** The course Q&A board: posts, replies, pictures, moderation, and questions asked from a cell. */
final class TalkApi {

    private final Store s;

    TalkApi(Store s) {
        this.s = s;
    }

    void register(Map<String, Req.Handler> m) {
        m.put("api/GetOnlineTalkList", this::list);
        m.put("api/GetNoReplyList", this::noReply);
        m.put("api/GetOnLineTalkCourseList", this::courses);
        m.put("api/GetOnlineTalkInfo", this::detail);
        m.put("api/AddTopic", this::addTopic);
        m.put("api/AddProblem", this::addProblem);
        m.put("api/AddReply", this::addReply);
        m.put("api/DeleteTopic", this::deleteTopic);
        m.put("api/DeleteReply", this::deleteReply);
        m.put("api/editTop", r -> toggle(r, "IsTop", "置顶"));
        m.put("api/editEssence", r -> toggle(r, "IsEssence", "加精"));
        m.put("api/editLock", r -> toggle(r, "IsLock", "锁定"));
        m.put("api/editReplyTop", r -> toggleReply(r, "IsTop", "置顶"));
        m.put("api/editReplyEssence", r -> toggleReply(r, "IsEssence", "加精"));
    }

    // ---- rows ----

    private static JSONArray pictures(String joined) {
        JSONArray out = new JSONArray();
        for (String p : joined.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private JSONObject item(JSONObject p) {
        JSONObject by = s.find("users", p.getString("UserId"));
        return obj("Id", p.getString("Id"), "Title", p.getString("Title"), "Content", p.getString("Content"),
                "DateCreated", p.getString("DateCreated"), "IsEssence", p.getBooleanValue("IsEssence"),
                "IsTop", p.getBooleanValue("IsTop"), "IsTeacher", Store.isTeacher(by),
                "DisplayName", by == null ? "" : by.getString("Name"), "ViewCount", p.getIntValue("ViewCount"),
                "replyCount", Store.list(p, "Replys").size(), "PictureUrls", Store.list(p, "PictureUrls"),
                "HeadImage", s.avatar(by));
    }

    /** Top posts first, then newest; one page of them. */
    private static JSONArray page(List<JSONObject> posts, Req r, java.util.function.Function<JSONObject, JSONObject> row) {
        posts.sort(Comparator.comparing((JSONObject p) -> p.getBooleanValue("IsTop"))
                .thenComparing(p -> p.getString("DateCreated")).reversed());
        int size = Math.max(1, r.num("pageSize", 20));
        int from = (Math.max(1, r.num("page", 1)) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(posts.size(), from + size); i++) {
            out.add(row.apply(posts.get(i)));
        }
        return out;
    }

    /** A post of a course the user may see. */
    private JSONObject post(JSONObject u, String id) {
        JSONObject p = s.need("posts", id, "帖子");
        s.course(u, p.getString("CourseOpenId"));
        return p;
    }

    private boolean teaches(JSONObject u, JSONObject p) {
        JSONObject c = s.need("courses", p.getString("CourseOpenId"), "课程");
        return Store.isTeacher(u) && u.getString("Id").equals(c.getString("TeacherId"));
    }

    // ---- lists ----

    private Object list(Req r) {
        JSONObject u = s.user(r);
        String course = s.course(u, r.need("courseOpenId")).getString("Id");
        return ok("data", page(s.where("posts", p -> course.equals(p.getString("CourseOpenId"))), r, this::item));
    }

    private List<JSONObject> unanswered(JSONObject teacher, String course) {
        return s.where("posts", p -> Store.list(p, "Replys").isEmpty()
                && (course == null || course.equals(p.getString("CourseOpenId"))) && teaches(teacher, p));
    }

    private Object noReply(Req r) {
        return ok("data", page(unanswered(s.teacher(r), null), r, this::item));
    }

    private Object courses(Req r) {
        JSONObject t = s.teacher(r);
        JSONArray out = new JSONArray();
        for (JSONObject c : s.where("courses", c -> t.getString("Id").equals(c.getString("TeacherId")))) {
            out.add(obj("CourseOpenId", c.getString("Id"), "CourseName", c.getString("Name"),
                    "NoReplyNum", String.valueOf(unanswered(t, c.getString("Id")).size())));
        }
        return ok("data", out);
    }

    /** One post with its replies (top first, then oldest); reading it counts a view. */
    private Object detail(Req r) {
        JSONObject u = s.user(r);
        JSONObject p = post(u, r.any("topicId", "TopicId"));
        p.put("ViewCount", p.getIntValue("ViewCount") + 1);
        List<JSONObject> replies = Store.filter(Store.list(p, "Replys"), x -> true);
        replies.sort(Comparator.comparing((JSONObject x) -> !x.getBooleanValue("IsTop"))
                .thenComparing(x -> x.getString("DateCreated")));
        JSONArray rows = new JSONArray();
        for (JSONObject x : replies) {
            JSONObject by = s.find("users", x.getString("UserId"));
            rows.add(obj("Id", x.getString("Id"), "UserId", x.getString("UserId"),
                    "UserName", by == null ? "" : by.getString("Name"),
                    "DateCreated", x.getString("DateCreated"), "Content", x.getString("Content"), "HeadImage", s.avatar(by),
                    "PictureUrls", Store.list(x, "PictureUrls"), "IsTop", x.getBooleanValue("IsTop"),
                    "IsEssence", x.getBooleanValue("IsEssence"), "IsTeacher", Store.isTeacher(by)));
        }
        JSONObject d = item(p);
        d.put("UserId", p.getString("UserId"));
        d.put("IsLock", p.getBooleanValue("IsLock"));
        d.put("CourseOpenId", p.getString("CourseOpenId"));
        d.put("Replys", rows);
        return ok("data", d);
    }

    // ---- writing ----

    private JSONObject newPost(JSONObject u, String course, String title, String content, JSONArray pics) {
        JSONObject p = obj("Id", s.newId("p"), "CourseOpenId", course, "UserId", u.getString("Id"), "Title", title,
                "Content", content, "DateCreated", Store.now(), "IsTop", false, "IsEssence", false, "IsLock", false,
                "ViewCount", 0, "PictureUrls", pics, "Replys", new JSONArray());
        s.table("posts").add(p);
        return p;
    }

    private Object addTopic(Req r) {
        JSONObject u = s.user(r);
        String course = s.course(u, r.any("CourseOpenId", "courseOpenId")).getString("Id");
        JSONArray pics = pictures(r.get("PictureUrls"));
        if (r.get("Content").isEmpty() && pics.isEmpty()) {
            throw new Req.Fail("请输入帖子内容");
        }
        if (pics.size() > 9) {
            throw new Req.Fail("最多只能添加9张图片");
        }
        JSONObject p = newPost(u, course, r.need("Title"), r.get("Content"), pics);
        return ok("msg", "发帖成功", "Id", p.getString("Id"));
    }

    /** A question asked from a cell becomes a post on its course's board. */
    private Object addProblem(Req r) {
        JSONObject u = s.student(r);
        JSONObject[] cc = s.cell(r.need("cellid"));
        s.course(u, cc[0].getString("Id"));
        JSONObject p = newPost(u, cc[0].getString("Id"), r.need("title"), r.need("content"), new JSONArray());
        p.put("CellId", cc[1].getString("Id"));
        return ok("msg", "问题已提交", "Id", p.getString("Id"));
    }

    private Object addReply(Req r) {
        JSONObject u = s.user(r);
        JSONObject p = post(u, r.need("TopicId"));
        if (p.getBooleanValue("IsLock")) {
            throw new Req.Fail("该帖子已锁定，不能回复");
        }
        JSONArray pics = pictures(r.any("PictureUrl", "PictureUrls"));
        if (r.get("Content").isEmpty() && pics.isEmpty()) {
            throw new Req.Fail("请输入回复内容");
        }
        if (pics.size() > 3) {
            throw new Req.Fail("最多只能添加3张图片");
        }
        String id = s.newId("rp");
        Store.list(p, "Replys").add(obj("Id", id, "UserId", u.getString("Id"), "Content", r.get("Content"),
                "DateCreated", Store.now(), "IsTop", false, "IsEssence", false, "PictureUrls", pics));
        return ok("msg", "回复成功", "Id", id);
    }

    private Object deleteTopic(Req r) {
        JSONObject u = s.user(r);
        JSONObject p = post(u, r.need("TopicId"));
        if (!Store.owns(u, p) && !teaches(u, p)) {
            throw new Req.Fail("只能删除自己的帖子");
        }
        s.table("posts").remove(p);
        return ok("msg", "删帖成功");
    }

    /** The reply and its post: [post, reply]. */
    private JSONObject[] reply(JSONObject u, String id) {
        for (Object o : s.table("posts")) {
            JSONObject p = (JSONObject) o;
            for (JSONObject x : Store.filter(Store.list(p, "Replys"), x -> id.equals(x.getString("Id")))) {
                s.course(u, p.getString("CourseOpenId"));
                return new JSONObject[]{p, x};
            }
        }
        throw new Req.Fail("回复不存在");
    }

    private Object deleteReply(Req r) {
        JSONObject u = s.user(r);
        JSONObject[] px = reply(u, r.need("ReplyId"));
        if (!u.getString("Id").equals(px[1].getString("UserId")) && !teaches(u, px[0])) {
            throw new Req.Fail("只能删除自己的回复");
        }
        Store.list(px[0], "Replys").remove(px[1]);
        return ok("msg", "删除回复成功");
    }

    // ---- moderation (teacher of the course) ----

    private static JSONObject flip(JSONObject o, String flag, String verb) {
        boolean on = !o.getBooleanValue(flag);
        o.put(flag, on);
        return ok("msg", (on ? "" : "取消") + verb + "成功", flag, on);
    }

    private Object toggle(Req r, String flag, String verb) {
        JSONObject u = s.teacher(r);
        JSONObject p = post(u, r.need("TopicId"));
        if (!teaches(u, p)) {
            throw new Req.Fail("您不是该课程的任课教师");
        }
        return flip(p, flag, verb);
    }

    private Object toggleReply(Req r, String flag, String verb) {
        JSONObject u = s.teacher(r);
        JSONObject[] px = reply(u, r.need("ReplyId"));
        if (!teaches(u, px[0])) {
            throw new Req.Fail("您不是该课程的任课教师");
        }
        return flip(px[1], flag, verb);
    }
}
