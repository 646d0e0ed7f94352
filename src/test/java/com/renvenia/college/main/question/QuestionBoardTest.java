/*
 * Drives the course question-and-answer screens under Robolectric against a stub server, with one
 * test per user job followed by tests for the rules those jobs rest on. Each test logs in, opens a
 * list, detail or publish screen from an intent built by extras, and acts by clicking views, while
 * api posts form requests straight to the server to seed data or change it behind an open screen.
 * A screen started by a click is taken from the starting activity's shadow and opened with follow,
 * and dialogs are read and tapped through the latest ShadowDialog. Loads run asynchronously, so
 * each check after an action waits on visible text, a toast or a view state.
 */
package com.renvenia.college.main.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.PickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.view.preview.GPreviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.course.CourseInfoActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The course Q&A board: the list, writing posts and replies, reading, deleting, moderating. */
@Config(qualifiers = "w360dp-h1600dp")
public class QuestionBoardTest extends ServerTest {
    /**
     * Student and teacher account ids for logIn, used with the passwords in each test; S1 is the
     * author of P1 and S2 of RP2, as the delete and visibility tests assert.
     */
    static final String S1 = "2045120230001";
    static final String S2 = "2045120230002";
    static final String T1 = "20451T001";
    /**
     * Auth value of the teacher account, passed to api so the teacher can act on the server while
     * a student is logged into the app.
     */
    public static final String TEACHER_AUTH = "auth-t1-c05e9d13";
    // p1 by 张三, with 王老师's top reply rp1 and 李四's rp2
    static final String P1 = "极限的定义怎么理解？";
    /**
     * Rows are found by exact text equality, so these strings must match the seeded server data
     * character for character.
     */
    static final String RP1 = "可以理解为：只要 x 足够接近 x0，f(x) 就能任意接近 A。";
    static final String RP2 = "课本第 35 页有图解，可以看看。";
    /**
     * Filled from logIn by board and by some tests; its auth lets api act as the logged-in user.
     */
    UserInfo me;

    /**
     * Runs before every test so the picker's camera and storage requests succeed;
     * storageWithoutTheCameraIsARefusal denies CAMERA afterwards to reach the refusal path.
     */
    @Before
    public void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An intent with the extras its caller puts. */
    public static Intent extras(Class<?> type, Object... kv) {
        // Reads kv as alternating keys and values. Integer values go in as ints and any other
        // value is cast to String, so another type throws ClassCastException and an odd count
        // throws on the missing value; a null value is stored as a null string, as the teacher
        // detail test does for the course. The bundle travels under the single extra key extras.
        Bundle bundle = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) {
                bundle.putInt((String) kv[i], (Integer) kv[i + 1]);
            } else {
                bundle.putString((String) kv[i], (String) kv[i + 1]);
            }
        }
        return new Intent(app(), type).putExtra("extras", bundle);
    }

    /** Opens the screen that `from` started last, as the system would. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        // Each call takes one entry from the shadow's queue of started activities. If the click
        // started nothing, next is null and the test fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    public static List<String> texts(Activity a) {
        return AppStart.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Searches the whole window, header and empty-state views included, and needs one visible text
     * equal to the given string; a substring does not count.
     */
    public static void waitFor(Activity a, String text) {
        waitUntil(() -> texts(a).contains(text));
    }

    /**
     * Only the newest toast is compared, so the wait passes at once if a toast with the same text
     * is already the latest one.
     */
    static void waitForToast(String text) {
        waitUntil(() -> text.equals(latestToast()));
    }

    static TextView headerRight(Activity a) {
        return a.findViewById(com.brivatix.chaoaicai.common.R.id.tv_right);
    }

    /** The row (list child) that shows the text. */
    static View row(Activity a, String text) {
        // Only children attached to the RecyclerView are searched, so a row scrolled off screen is
        // not found. The first child whose texts include the text is returned.
        RecyclerView list = a.findViewById(R.id.rst_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static List<String> dialogTexts() {
        return AppStart.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the button of the latest dialog that shows the text. */
    static void tapInDialog(String text) {
        // The latest dialog has to be showing. Its first TextView with exactly this text is
        // clicked, and waitUntil then gets one pass with a condition that already holds.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        waitUntil(() -> true);
    }

    static View find(View view, String text) {
        // Searches depth-first, taking children in index order, and returns the first TextView
        // whose whole text equals the given one, or null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls the API as another user would (setting up, or acting at the same time). */
    public static String api(String auth, String path, String... kv) throws Exception {
        // Builds a form body that starts with auth_fix. Only the values are URL-encoded; the auth
        // and the keys go in as written.
        StringBuilder body = new StringBuilder("auth_fix=" + auth);
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // With setDoOutput set, HttpURLConnection sends a POST to BASE_URL plus path. The response
        // body comes back as UTF-8 text, and an HTTP error status makes getInputStream throw,
        // which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(NetWorkConstant.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    static File picture(String name) {
        // The path is relative to the test run's working directory and points into the stub
        // server's data files.
        return new File("stubs/server/data/files/" + name);
    }

    /** img_add, then 拍照 in the sheet; the camera answers with the picture. */
    void takePhoto(PublishQuestionActivity a, File picture) throws Exception {
        // The picker must start a capture intent. The picture is written to the capture's output
        // location before the result is delivered, so the file exists when the picker handles it.
        PickerActivity picker = choose(a, "拍照");
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picker's FileProvider uri: the "cache" root of file_paths.xml
        File file = new File(app().getCacheDir(), out.getPath().substring("/cache/".length()));
        Files.copy(picture.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Counting before the result means the wait needs exactly one more thumbnail; a picture
        // that never shows leaves the wait unsatisfied.
        int before = pictureCount(a);
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> pictureCount(a) == before + 1);
    }

    /** img_add, then 相册 in the sheet; the gallery answers with the pictures. */
    void pickFromGallery(PublishQuestionActivity a, File... pictures) {
        // Waits for one new thumbnail per file, so it suits only picks where every picture gets
        // in; answerGallery alone serves the case where one is dropped.
        int before = pictureCount(a);
        answerGallery(a, pictures);
        waitUntil(() -> pictureCount(a) == before + pictures.length);
    }

    /** img_add, then 相册 in the sheet; the gallery answers with the pictures, which are not waited for. */
    void answerGallery(PublishQuestionActivity a, File... pictures) {
        // All files go into one ClipData, the first as the raw-uri item with an empty label and
        // the rest as added items, the way a multi-select gallery returns them; pictures must hold
        // at least one file.
        PickerActivity picker = choose(a, "相册");
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
        for (int i = 1; i < pictures.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, data);
    }

    PickerActivity choose(PublishQuestionActivity a, String source) {
        // The sheet must offer exactly the camera, album and cancel entries, in that order.
        a.findViewById(R.id.img_add).performClick();
        assertEquals(List.of("拍照", "相册", "取消"), dialogTexts());
        tapInDialog(source);
        // Robolectric records started activities without launching them, so the picker is built
        // here from the intent the application saw started.
        Intent pick = shadowOf(app()).getNextStartedActivity();
        return Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
    }

    static int pictureCount(Activity a) {
        RecyclerView pics = a.findViewById(R.id.rst_pics);
        // A list that is not VISIBLE counts as zero pictures; otherwise the count is its attached
        // children, the laid-out thumbnails.
        return pics.getVisibility() == View.VISIBLE ? pics.getChildCount() : 0;
    }

    /**
     * setText runs the field's text watchers, which is how the send button reacts in the tests
     * without key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    QuestionListActivity board(String account, String pwd, String course, String shown) throws Exception {
        // Keeps the logged-in user in me for later api calls. The wait on shown ensures the first
        // page has loaded before the board is returned.
        me = logIn(account, pwd);
        QuestionListActivity board = open(QuestionListActivity.class, extras(QuestionListActivity.class, "courseOpenId", course));
        waitFor(board, shown);
        return board;
    }

    QuestionDetailActivity detail(String topic, String course, String shown) {
        // topicId and courseOpenId go in through extras; the course may be null.
        QuestionDetailActivity detail = open(QuestionDetailActivity.class,
                extras(QuestionDetailActivity.class, "topicId", topic, "courseOpenId", course));
        waitFor(detail, shown);
        return detail;
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pullDown(View list) {
        // All events share one timestamp. The finger goes down at y 40, moves in steps of 20 from
        // 60 to 700, which is 33 moves, and lifts at 700, a drag of 660 pixels.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        for (int y = 60; y <= 700; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    // ---- the jobs ----

    @Test
    public void theBoardFromTheCourseHubListsThePostsAndARowOpensThePost() throws Exception {
        // Enters through the course hub's online-question entry instead of opening the board
        // directly, so the hub's click must start the board.
        logIn(S2, "123456");
        CourseInfoActivity hub = open(CourseInfoActivity.class, extras(CourseInfoActivity.class, "courseOpenId", "c1"));
        hub.findViewById(R.id.cl_onLineQuestion).performClick();
        QuestionListActivity board = follow(hub, QuestionListActivity.class);
        waitFor(board, P1);
        // Top post first, then newest first; date · author, and the pictures of a post
        List<String> rows = AppStart.visibleTexts(board.findViewById(R.id.rst_content));
        // visibleTexts of the list gives each row's date-and-author line, title and content in row
        // order, then the end-of-list footer.
        assertEquals(List.of("2024-10-20 22:00 · 李四", "求导公式总结", "整理了常用的求导公式，供大家复习使用。",
                "2024-10-25 18:00 · 李四", "作业第三题答案是多少？", "第一章作业第三题没有思路，求提示。",
                "2024-10-15 19:20 · 张三", P1, "书上的 ε-δ 定义看了好几遍还是不太明白，有没有直观一点的解释？",
                "没有更多了"), rows);
        assertEquals(View.VISIBLE, row(board, "求导公式总结").findViewById(R.id.img_tag).getVisibility());
        assertEquals(View.GONE, row(board, "作业第三题答案是多少？").findViewById(R.id.img_tag).getVisibility());
        // The seeded P1 carries two pictures, each one child of the row's own picture list.
        assertEquals(2, ((RecyclerView) row(board, P1).findViewById(R.id.rv_pics)).getChildCount());
        assertEquals("发帖", headerRight(board).getText().toString());

        // Waiting for RP2 shows that the detail loaded its replies, not just its header.
        row(board, P1).performClick();
        QuestionDetailActivity detail = follow(board, QuestionDetailActivity.class);
        waitFor(detail, RP2);
    }

    /** Compressible: a noisy PNG of about 1.4 MB (Luban leaves files up to 70 KB as they are). */
    static File bigPhoto() throws Exception {
        // Each of the 800 by 600 pixels gets a random 24-bit colour. Random data defeats PNG
        // compression, so the file stays near 800·600·3 = 1,440,000 bytes, and seed 1 makes it
        // identical on every run.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File file = new File(app().getCacheDir(), "big.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Native graphics mode lets real bitmap code decode and re-encode the photo.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostWithPicturesIsCompressedUploadedPublishedAndTheBoardReloads() throws Exception {
        QuestionListActivity board = board(S1, "123456", "c1", P1);
        headerRight(board).performClick();
        PublishQuestionActivity publish = follow(board, PublishQuestionActivity.class);
        // A post allows nine pictures.
        assertEquals("限9张图片", ((TextView) publish.findViewById(R.id.tv_limitTip)).getText().toString());
        type(publish, R.id.et_title, "中值定理的图");
        // A title alone does not make the post sendable.
        assertFalse(headerRight(publish).isEnabled());
        takePhoto(publish, bigPhoto());
        // the picture alone, with the title, makes the post sendable
        assertTrue(headerRight(publish).isEnabled());
        // Two gallery pictures after the photo make three, and the new row must show all three.
        pickFromGallery(publish, picture("post_1.png"), picture("post_2.png"));
        type(publish, R.id.et_content, "画了三张图");

        // The publish screen finishes, and the board still open beneath it reloads by itself; the
        // new title appearing is the proof.
        headerRight(publish).performClick();
        waitForToast("发帖成功");
        assertTrue(publish.isFinishing());
        waitFor(board, "中值定理的图");
        assertEquals(3, ((RecyclerView) row(board, "中值定理的图").findViewById(R.id.rv_pics)).getChildCount());
        // the camera's PNG went up as Luban's JPEG
        JSONArray posts = JSON.parseObject(api(me.getAuth(), "api/GetOnlineTalkList", "courseOpenId", "c1")).getJSONArray("data");
        byte[] uploaded = new URL(posts.getJSONObject(1).getJSONArray("PictureUrls").getString(0)).openStream().readAllBytes();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG was re-encoded before upload.
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
    }

    @Test
    public void aTenthPictureIsRefusedAndLeavingAsksFirst() throws Exception {
        logIn(S1, "123456");
        // Type 0 opens the form as a new post in course c1, skipping the board.
        PublishQuestionActivity publish = open(PublishQuestionActivity.class,
                extras(PublishQuestionActivity.class, "type", 0, "courseOpenId", "c1"));
        File p = picture("post_1.png");
        // Nine copies of one file fill the limit; each duplicate counts as a picture.
        pickFromGallery(publish, p, p, p, p, p, p, p, p, p);
        // The last dialog is the sheet from the ninth pick. If it is still the latest after the
        // add tap, that tap opened no new sheet and only raised the toast.
        Dialog sheet = ShadowDialog.getLatestDialog();
        publish.findViewById(R.id.img_add).performClick();
        assertEquals("最多只能添加9张图片", latestToast());
        assertEquals(sheet, ShadowDialog.getLatestDialog());

        // Both the left header button and the back key ask before leaving. Cancel keeps the
        // screen; back asks again, and confirming then finishes it.
        publish.findViewById(com.brivatix.chaoaicai.common.R.id.tv_left).performClick();
        assertTrue(dialogTexts().contains("确定要退出编辑？"));
        tapInDialog("取消");
        assertFalse(publish.isFinishing());
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(publish.isFinishing());
        tapInDialog("确定");
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aReplyWithAPictureReloadsThePostAndItsPictureOpensThePreview() throws Exception {
        logIn(S2, "123456");
        // S2 opens p1 directly, and the detail's right header button starts the reply form.
        QuestionDetailActivity detail = detail("p1", "c1", RP2);
        headerRight(detail).performClick();
        PublishQuestionActivity reply = follow(detail, PublishQuestionActivity.class);
        // A reply has no title field and allows three pictures.
        assertEquals(View.GONE, reply.findViewById(R.id.et_title).getVisibility());
        assertTrue(texts(reply).containsAll(List.of("回复", "限3张图片")));
        takePhoto(reply, picture("post_2.png"));
        type(reply, R.id.et_content, "第 36 页也有");

        headerRight(reply).performClick();
        waitForToast("回复帖子成功");
        assertTrue(reply.isFinishing());
        waitFor(detail, "第 36 页也有");
        // A reply's pictures sit in the row's own list. Tapping the single one opens the previewer
        // at 1 of 1.
        RecyclerView pics = row(detail, "第 36 页也有").findViewById(R.id.rst_repayPics);
        assertEquals(1, pics.getChildCount());
        pics.getChildAt(0).performClick();
        GPreviewActivity preview = follow(detail, GPreviewActivity.class);
        assertEquals(List.of("1/1"), texts(preview));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostShowsItsRepliesALongOneFoldsAndAPictureOpensThePreviewThere() throws Exception {
        logIn(S1, "123456");
        // Twelve copies of one sentence make a reply long enough to fold. The teacher adds it
        // through api before the detail opens, so it loads with the other replies.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            text.append("先画出函数图像，再看极限附近的变化趋势。");
        }
        String full = text.toString();
        api(TEACHER_AUTH, "api/AddReply", "TopicId", "p1", "CourseOpenId", "c1", "Content", full, "PictureUrl", "");
        QuestionDetailActivity detail = detail("p1", "c1", RP2);
        // The first six texts are the header, the post's delete button (S1 wrote the post), and
        // the post itself.
        assertEquals(List.of("在线答疑", "回复", "2024-10-15 19:20·张三", "删除", P1,
                "书上的 ε-δ 定义看了好几遍还是不太明白，有没有直观一点的解释？"), texts(detail).subList(0, 6));
        // the teacher's top reply first, then by date
        List<String> rest = texts(detail).subList(6, texts(detail).size());
        assertEquals(List.of("王老师", "2024-10-15 21:00", RP1,
                "李四", "2024-10-16 08:10", RP2, "王老师"), rest.subList(0, 7));

        // Being newest, the long reply is in the row right after RP2's. It is reached by child
        // index because its folded text cannot be matched by row.
        View longReply = row(detail, RP2);
        RecyclerView list = detail.findViewById(R.id.rst_content);
        longReply = list.getChildAt(list.indexOfChild(longReply) + 1);
        TextView content = longReply.findViewById(R.id.tv_repayContent);
        View flag = longReply.findViewById(R.id.img_expandFlag);
        // Folding is decided after layout, so the expand flag is waited for; folded text ends in
        // an ellipsis and is shorter than the full text.
        waitUntil(() -> flag.getVisibility() == View.VISIBLE);
        assertTrue(content.getText().toString().endsWith("..."));
        assertTrue(content.length() < full.length());
        // The flag expands the reply to the full text, and a tap on the text folds it again.
        flag.performClick();
        assertEquals(full, content.getText().toString());
        content.performClick();
        assertTrue(content.getText().toString().endsWith("..."));

        // Here rv_pics is the post's own picture list, and tapping its second picture opens the
        // previewer at 2 of 2.
        RecyclerView pics = detail.findViewById(R.id.rv_pics);
        assertEquals(2, pics.getChildCount());
        pics.getChildAt(1).performClick();
        GPreviewActivity preview = follow(detail, GPreviewActivity.class);
        assertEquals(List.of("2/2"), texts(preview));
    }

    @Test
    public void aStudentDeletesTheirOwnPostAndTheirOwnReply() throws Exception {
        // As the author of P1, S1 sees the post's delete button. Cancelling the confirm keeps the
        // detail; confirming deletes the post, finishes the screen, and the board drops it.
        QuestionListActivity board = board(S1, "123456", "c1", P1);
        row(board, P1).performClick();
        QuestionDetailActivity detail = follow(board, QuestionDetailActivity.class);
        waitFor(detail, RP2);
        detail.findViewById(R.id.tv_del).performClick();
        assertTrue(dialogTexts().contains("确定要删除帖子？"));
        tapInDialog("取消");
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.tv_del).performClick();
        tapInDialog("确定");
        waitForToast("删帖成功！");
        assertTrue(detail.isFinishing());
        waitUntil(() -> !texts(board).contains(P1));

        // p2 holds a reply by S1 and no other, so deleting it brings up the empty-replies text.
        QuestionDetailActivity other = detail("p2", "c1", "谢谢分享！");
        row(other, "谢谢分享！").findViewById(R.id.tv_del).performClick();
        assertTrue(dialogTexts().contains("确定要删除回复？"));
        tapInDialog("确定");
        waitForToast("删除回复成功！");
        waitFor(other, "暂无回复内容，快去回复吧");
    }

    @Test
    public void aTeacherModeratesThePostAndAReply() throws Exception {
        logIn(T1, "654321");
        // Opens p1 with no course id in the extras.
        QuestionDetailActivity detail = detail("p1", null, RP2);
        // col_50 is the text colour a moderation button takes once its action is on.
        int active = detail.getResources().getColor(R.color.col_50);
        TextView top = detail.findViewById(R.id.tv_top);

        top.performClick();
        waitForToast("置顶成功");
        // The colour, tag and lock state change only after the response arrives, so each is waited
        // for after its toast.
        waitUntil(() -> top.getCurrentTextColor() == active);
        detail.findViewById(R.id.tv_essence).performClick();
        waitForToast("加精成功");
        waitUntil(() -> detail.findViewById(R.id.img_tag).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_lock).performClick();
        waitForToast("锁定成功");
        // Locking disables the reply button in the header.
        waitUntil(() -> !headerRight(detail).isEnabled());

        for (int id : new int[]{R.id.tv_top, R.id.tv_essence}) {
            row(detail, RP2).findViewById(id).performClick();
            waitForToast(id == R.id.tv_top ? "置顶成功" : "加精成功");
            // row is called again inside the wait, so a list that rebinds after the reload is read
            // afresh.
            waitUntil(() -> ((TextView) row(detail, RP2).findViewById(id)).getCurrentTextColor() == active);
        }
        row(detail, RP2).findViewById(R.id.tv_delOper).performClick();
        tapInDialog("确定");
        waitForToast("删除回复成功！");
        waitUntil(() -> !texts(detail).contains(RP2));

        // Pinning again turns the pin off. The delete in the teacher bar then removes the post and
        // finishes the screen.
        top.performClick();
        waitForToast("取消置顶成功");
        detail.findViewById(R.id.tv_delOper).performClick();
        tapInDialog("确定");
        waitForToast("删帖成功！");
        assertTrue(detail.isFinishing());
    }

    // ---- the rules they rest on ----

    static int shown(View row, int id) {
        // A missing id makes findViewById return null, and the call then throws
        // NullPointerException.
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void onlyTheAuthorDeletesAndOnlyTheTeacherModerates() throws Exception {
        // Each logIn switches the app's user, and screens opened after it load as that user.
        logIn(S2, "123456");
        QuestionDetailActivity student = detail("p1", "c1", RP2);
        assertEquals(View.GONE, student.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.cl_teacherOperators).getVisibility());
        View own = row(student, RP2);
        View teachers = row(student, RP1);
        assertEquals(View.VISIBLE, shown(own, R.id.tv_del));
        assertEquals(View.GONE, shown(teachers, R.id.tv_del));
        // A student's reply row shows no moderation bar.
        assertEquals(View.GONE, shown(own, R.id.cl_operators));

        // the teacher moderates students' replies and their own, and deletes none inline
        logIn(T1, "654321");
        QuestionDetailActivity teacher = detail("p1", "c1", RP2);
        own = row(teacher, RP2);
        teachers = row(teacher, RP1);
        assertEquals(View.VISIBLE, shown(own, R.id.cl_operators));
        assertEquals(View.VISIBLE, shown(teachers, R.id.cl_operators));
        assertEquals(View.GONE, shown(teachers, R.id.tv_del));
        // and their own post, with the bar instead of the author's delete
        String id = JSON.parseObject(api(TEACHER_AUTH, "api/AddTopic", "CourseOpenId", "c1", "Title", "期中安排",
                "Content", "第八周考试", "PictureUrls", "")).getString("Id");
        QuestionDetailActivity mine = detail(id, "c1", "期中安排");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cl_teacherOperators).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_del).getVisibility());
        // a locked post takes no reply
        logIn(S1, "123456");
        // The seeded p2 is already locked.
        QuestionDetailActivity locked = detail("p2", "c1", "谢谢分享！");
        assertFalse(headerRight(locked).isEnabled());
    }

    @Test
    public void sendingNeedsTheTitleOfAPostAndTextOrAPicture() throws Exception {
        logIn(S1, "123456");
        PublishQuestionActivity post = open(PublishQuestionActivity.class,
                extras(PublishQuestionActivity.class, "type", 0, "courseOpenId", "c1"));
        // The right header text is the send button; its enabled state is checked after every
        // change. A post needs a title plus content or a picture, and a reply needs content or a
        // picture.
        TextView send = headerRight(post);
        assertFalse(send.isEnabled());
        type(post, R.id.et_content, "内容");
        assertFalse(send.isEnabled());
        type(post, R.id.et_title, "标题");
        assertTrue(send.isEnabled());
        type(post, R.id.et_content, "");
        assertFalse(send.isEnabled());
        takePhoto(post, picture("post_1.png"));
        assertTrue(send.isEnabled());
        type(post, R.id.et_title, "");
        assertFalse(send.isEnabled());
        type(post, R.id.et_title, "标题");
        ((RecyclerView) post.findViewById(R.id.rst_pics)).getChildAt(0).findViewById(R.id.img_del).performClick();
        assertFalse(send.isEnabled());

        // Type 1 with a topicId opens the form as a reply to p1.
        PublishQuestionActivity reply = open(PublishQuestionActivity.class,
                extras(PublishQuestionActivity.class, "type", 1, "courseOpenId", "c1", "topicId", "p1"));
        send = headerRight(reply);
        assertFalse(send.isEnabled());
        takePhoto(reply, picture("post_1.png"));
        assertTrue(send.isEnabled());
        ((RecyclerView) reply.findViewById(R.id.rst_pics)).getChildAt(0).findViewById(R.id.img_del).performClick();
        assertFalse(send.isEnabled());
        type(reply, R.id.et_content, "回复");
        assertTrue(send.isEnabled());
    }

    @Test
    public void theBoardPagesByTwentyAndPullingReloadsTheFirstPage() throws Exception {
        me = logIn(S1, "123456");
        // Twenty new posts fill the first page, so the three seeded posts arrive on the second and
        // the item count grows by exactly three.
        for (int i = 1; i <= 20; i++) {
            api(me.getAuth(), "api/AddTopic", "CourseOpenId", "c1", "Title", "第" + i + "帖", "Content", "内容", "PictureUrls", "");
        }
        QuestionListActivity board = open(QuestionListActivity.class, extras(QuestionListActivity.class, "courseOpenId", "c1"));
        waitFor(board, "第1帖");
        RecyclerView list = board.findViewById(R.id.rst_content);
        int firstPage = list.getAdapter().getItemCount();
        // A scroll far past the end reaches the bottom and triggers the next page load; a second
        // scroll brings in P1 and the footer.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == firstPage + 3);
        list.scrollBy(0, 100000);
        waitFor(board, P1);
        assertTrue(texts(board).contains("没有更多了"));

        // After returning to the top, the pull reloads page one, and the count falls back to the
        // first page's.
        list.scrollToPosition(0);
        waitFor(board, "第1帖");
        pullDown(list);
        waitUntil(() -> list.getAdapter().getItemCount() == firstPage);

        // c3 has no posts, so the empty-state text shows.
        QuestionListActivity empty = open(QuestionListActivity.class, extras(QuestionListActivity.class, "courseOpenId", "c3"));
        waitFor(empty, "暂未相关数据");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplyRefusedAfterItsUploadsClosesTheDialogAndKeepsItsPictures() throws Exception {
        logIn(S1, "123456");
        // The teacher locks p1 after the reply form has opened, so the send uploads the picture
        // and is then refused by the server; the progress dialog must be gone afterwards.
        QuestionDetailActivity detail = detail("p1", "c1", RP2);
        headerRight(detail).performClick();
        PublishQuestionActivity reply = follow(detail, PublishQuestionActivity.class);
        takePhoto(reply, picture("post_1.png"));
        api(TEACHER_AUTH, "api/editLock", "TopicId", "p1");
        headerRight(reply).performClick();
        waitForToast("该帖子已锁定，不能回复");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // drawn again with a second picture, the first thumbnail still shows its local picture
        takePhoto(reply, picture("post_2.png"));
        SimpleDraweeView first = ((RecyclerView) reply.findViewById(R.id.rst_pics)).getChildAt(0).findViewById(R.id.img_pic);
        // hasImage on the Fresco hierarchy shows the first thumbnail was drawn again from its
        // local file.
        waitUntil(() -> first.getHierarchy().hasImage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatCannotBeCompressedIsLeftOutAndTold() throws Exception {
        logIn(S1, "123456");
        PublishQuestionActivity post = open(PublishQuestionActivity.class,
                extras(PublishQuestionActivity.class, "type", 0, "courseOpenId", "c1"));
        // 100 KB of zero bytes is not a decodable image and is above the 70 KB that Luban leaves
        // as is, so compressing it fails while the other picture still gets in.
        File junk = new File(app().getCacheDir(), "junk.png");
        Files.write(junk.toPath(), new byte[100 * 1024]);
        // answerGallery is used because it does not wait for one thumbnail per file, and only one
        // of the two arrives.
        answerGallery(post, junk, picture("post_1.png"));
        waitForToast("图片压缩失败，请重新选择！");
        waitUntil(() -> pictureCount(post) == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storageWithoutTheCameraIsARefusal() throws Exception {
        // CAMERA is denied after the grant in grantPermissions, so tapping add raises a permission
        // request instead of the sheet.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        logIn(S1, "123456");
        PublishQuestionActivity post = open(PublishQuestionActivity.class,
                extras(PublishQuestionActivity.class, "type", 0, "courseOpenId", "c1"));
        post.findViewById(R.id.img_add).performClick();
        // The request goes out as an activity-for-result intent carrying the names under the
        // platform's request extra. The answer marks CAMERA denied and every other name granted,
        // under the matching results extra.
        Intent dialog = shadowOf(post).getNextStartedActivityForResult().intent;
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = Manifest.permission.CAMERA.equals(names[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        shadowOf(post).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        assertEquals("需要先进行授权，才能使用", latestToast());
        // No sheet was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShortReplyInTheRowOfADeletedLongOneKeepsItsTextWhenTapped() throws Exception {
        logIn(S1, "123456");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            text.append("先画出函数图像，再看极限附近的变化趋势。");
        }
        // The long reply is added through api, and its Id is kept so it can be deleted later.
        String longId = JSON.parseObject(api(TEACHER_AUTH, "api/AddReply", "TopicId", "p1", "CourseOpenId", "c1",
                "Content", text.toString(), "PictureUrl", "")).getString("Id");
        QuestionDetailActivity detail = detail("p1", "c1", RP2);
        RecyclerView list = detail.findViewById(R.id.rst_content);
        // This row view is reused after the pull to show the short reply. Tapping its text must
        // leave the short reply whole, with nothing of the long reply's fold state.
        View longRow = list.getChildAt(list.indexOfChild(row(detail, RP2)) + 1);
        waitUntil(() -> longRow.findViewById(R.id.img_expandFlag).getVisibility() == View.VISIBLE);
        // the long reply goes and a short one comes in its row
        api(TEACHER_AUTH, "api/DeleteReply", "ReplyId", longId);
        api(TEACHER_AUTH, "api/AddReply", "TopicId", "p1", "CourseOpenId", "c1", "Content", "好的", "PictureUrl", "");
        pullDown(list);
        waitUntil(() -> AppStart.visibleTexts(longRow).contains("好的"));
        TextView content = longRow.findViewById(R.id.tv_repayContent);
        content.performClick();
        assertEquals("好的", content.getText().toString());
    }

    @Test
    public void aFailedReplyDeleteOrLoadSaysWhy() throws Exception {
        // The confirm dialog stays open under the toast and lays itself out again and again:
        // frames must wait for the clock, or one step of the looper never ends.
        ShadowChoreographer.setPaused(true);
        logIn(S1, "123456");
        QuestionDetailActivity detail = detail("p1", "c1", RP2);
        headerRight(detail).performClick();
        PublishQuestionActivity reply = follow(detail, PublishQuestionActivity.class);
        type(reply, R.id.et_content, "补充一下");
        // Locking after the form has opened makes the send fail, and the form stays open.
        api(TEACHER_AUTH, "api/editLock", "TopicId", "p1");
        headerRight(reply).performClick();
        waitForToast("该帖子已锁定，不能回复");
        assertFalse(reply.isFinishing());

        // The topic is deleted behind the screen, so the detail's own delete fails and the detail
        // stays open.
        api(TEACHER_AUTH, "api/DeleteTopic", "TopicId", "p1");
        detail.findViewById(R.id.tv_del).performClick();
        tapInDialog("确定");
        waitForToast("删帖失败！");
        assertFalse(detail.isFinishing());
        TipDialogUtil.dismissDialog();
        // Reloading a deleted post reports that the post no longer exists.
        pullDown(detail.findViewById(R.id.rst_content));
        waitForToast("帖子不存在");
    }
}
