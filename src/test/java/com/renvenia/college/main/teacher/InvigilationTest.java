/*
 * Exercises the teacher's invigilation screens against the test server: the rooms tab of
 * TeacherMainActivity, room-photo upload, a room's student list (StudentSignInfoActivity) and a
 * student's detail (StudentSignDetailActivity). Tests reach a screen through roomsTab, students
 * and detail, which chain log-in, clicks and open on the intent the previous screen started,
 * waiting for server rows at each step. Camera results are faked by writing a seed file where the
 * capture intent's EXTRA_OUTPUT points and delivering RESULT_OK. Permission dialogs are answered
 * by hand, with one result per permission. The main field is shared: roomsTab and the recreate
 * test set it, and tab and answerPermissions read it.
 */
package com.renvenia.college.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.chaoaicai.common.util.FileUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.account.LoginActivity;
import com.renvenia.college.main.TeacherMainActivity;
import com.renvenia.college.main.teacher.fragment.TeacherExamListFragment;
import com.renvenia.college.main.teacher.fragment.TeacherInfoFragment;
import com.renvenia.college.main.teacher.fragment.TeacherOnLineQuestionFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The teacher's invigilation (third tab of the teacher's home): exam rooms, room photos, the
 * students' sign-in, absences and face checks. Room r1 高等数学 is open for sign-in, with 张三
 * (not checked), 李四 (passed, 96%) and 王五 (absent).
 */
@Config(qualifiers = "h1600dp")
public class InvigilationTest extends ServerTest {

    /**
     * The application context, used to grant permissions and to load drawables for comparison.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by roomsTab or by the home-recreation test. tab() and the one-argument answerPermissions
     * read it, so they only work after one of those has run.
     */
    private TeacherMainActivity main;

    /** Logs the teacher in, opens the home on its third tab and waits for the rooms. */
    private View roomsTab() throws Exception {
        logIn("20451T001", "654321");
        main = open(TeacherMainActivity.class, new Intent(app, TeacherMainActivity.class));
        main.findViewById(R.id.rb_examList).performClick();
        // tab() stays null until the fragment is attached and visible, and row() stays null until
        // the rooms are bound; the wait covers both.
        waitUntil(() -> tab() != null && row(tab(), "机房3") != null);
        return tab();
    }

    /**
     * Returns the root of the shown TeacherExamListFragment, or null. The isVisible check skips
     * exam-list fragments that are attached but not shown.
     */
    private View tab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherExamListFragment && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    /** The students of room r1, opened from its 签到信息 badge. */
    private StudentSignInfoActivity students() throws Exception {
        // The sign-in badge of room r1's row. The click only records a started intent, which open
        // then turns into a running activity.
        row(roomsTab(), "高等数学").findViewById(R.id.tv_examStatus).performClick();
        StudentSignInfoActivity list = open(StudentSignInfoActivity.class, shadowOf(main).getNextStartedActivity());
        // One known student's row standing for the list having loaded.
        waitUntil(() -> row(screen(list), "王五") != null);
        return list;
    }

    /** A student's detail, opened from the row in the list. */
    private StudentSignDetailActivity detail(StudentSignInfoActivity list, String name) {
        // The row's top area is the part that opens the detail;
        // anAbsentStudentCanNeitherBeCheckedNorOpened covers when it does not.
        row(screen(list), name).findViewById(R.id.cl_top).performClick();
        StudentSignDetailActivity detail = open(StudentSignDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitUntil(() -> texts(screen(detail)).contains(name));
        return detail;
    }

    /**
     * The content root, so lookups by id and by text cover the whole screen rather than one
     * fragment.
     */
    private static View screen(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The list row that shows the text, or null. */
    private static View row(View screen, String text) {
        // Only laid-out children are searched, so a row off the screen reads as absent; the
        // class's tall h1600dp qualifier leaves room for every row.
        RecyclerView list = screen.findViewById(R.id.rst_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        return AppStart.visibleTexts(view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean checked(View row, int id) {
        return ((CompoundButton) row.findViewById(id)).isChecked();
    }

    /**
     * Compares ConstantState rather than instances, since the view's drawable and one freshly
     * loaded here are different objects.
     */
    private boolean shows(View view, int id, int mipmap) {
        return same(((ImageView) view.findViewById(id)).getDrawable(), mipmap);
    }

    private boolean same(Drawable drawable, int mipmap) {
        return drawable.getConstantState().equals(app.getDrawable(mipmap).getConstantState());
    }

    /** Opens the search box, types the key and taps 搜索. */
    private static void search(View screen, String key) {
        // The key is set straight into the field, not typed, so no key events run.
        screen.findViewById(R.id.tv_searchTip).performClick();
        ((TextView) screen.findViewById(R.id.et_search)).setText(key);
        waitUntil(() -> true); // ButterKnife takes the next click once the looper has run
        screen.findViewById(R.id.tv_search).performClick();
    }

    /** The teacher has allowed the camera and the storage. */
    private void allowCamera() {
        // Granting all three up front means the screens find them granted and go straight to the
        // camera without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Answers the camera the activity started with a seed picture (null: none) where EXTRA_OUTPUT points. */
    private static void takePhoto(Activity activity, String seedFile) throws Exception {
        // The result carries no data intent, so the activity must read the picture from the file
        // it asked the camera to write.
        shadowOf(activity).receiveResult(camera(activity, seedFile).intent, Activity.RESULT_OK, null);
    }

    /** The camera the activity started, with a seed file (null: none) written where EXTRA_OUTPUT points. */
    private static IntentForResult camera(Activity activity, String seedFile) throws Exception {
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture must aim at face_reg/face.jpg, the same path the seed is copied to below
        // through FileUtil; any other path would leave the seed unseen.
        assertTrue(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().endsWith("/face_reg/face.jpg"));
        if (seedFile != null) {
            // With a null seed nothing is written here; the first half of the room-photo test
            // relies on that to get the lost-picture toast.
            File out = new File(new FileUtil(activity).getFilePath("face_reg", "face.jpg"));
            Files.copy(new File("stubs/server/data/files/" + seedFile).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return camera;
    }

    private static void waitForToast(String end) {
        // Matches on the end because some toasts put text in front, such as the similarity before
        // 识别通过！ in the face check.
        waitUntil(() -> latestToast() != null && latestToast().endsWith(end));
    }

    // ---- the jobs ----

    @Test
    public void theRoomsTabShowsTheBatchAndEachRoomSearchesAndLogsOut() throws Exception {
        View tab = roomsTab();
        assertEquals("2024-2025学年第一学期期末考试", text(tab, R.id.tv_title));
        assertTrue(texts(row(tab, "机房3")).containsAll(List.of("计算机基础", "已结束", "实验楼C301", "2024-12-28 09:00")));
        assertTrue(texts(row(tab, "第01考场")).containsAll(List.of("高等数学", "签到信息", "第1场", "期末考试", "考场图片")));
        assertTrue(texts(row(tab, "第05考场")).containsAll(List.of("大学英语", "未开始", "已上传")));

        // An empty key is refused with a toast instead of starting a search.
        search(tab, "");
        assertEquals("请输入搜索关键字", latestToast());
        search(tab, "英语");
        // The search has taken effect once the row that doesn't match the key has left the list.
        waitUntil(() -> row(tab, "机房3") == null);
        assertTrue(texts(tab).contains("大学英语"));
        // Clearing brings all rooms back and shows the search tip again.
        tab.findViewById(R.id.img_del).performClick();
        waitUntil(() -> row(tab, "机房3") != null && row(tab, "第01考场") != null);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_searchTip).getVisibility());

        // The top-right icon logs out: the home finishes and the login screen is started.
        tab.findViewById(R.id.img_right).performClick();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoomPhotoIsTakenCompressedUploadedAndTheRowSaysUploaded() throws Exception {
        View tab = roomsTab();
        allowCamera();
        // The camera comes back without a picture.
        row(tab, "第01考场").findViewById(R.id.rb_photo).performClick();
        // The camera answers OK, but no file was seeded.
        takePhoto(main, null);
        waitForToast("图片丢失，请重新拍照");

        row(tab, "第01考场").findViewById(R.id.rb_photo).performClick();
        // The seeded picture goes through compression and upload; the row's label changes once the
        // reply is bound.
        takePhoto(main, "room_r2.png");
        waitForToast("上传成功！");
        waitUntil(() -> texts(row(tab, "第01考场")).contains("已上传"));
    }

    @Test
    public void aRoomsStudentsShowTheirSeatNumberStatusAndCheckAndAreSearched() throws Exception {
        StudentSignInfoActivity list = students();
        View screen = screen(list);
        assertTrue(texts(screen).containsAll(List.of("考生签到信息", "高等数学", "2025-01-10 09:00", "2025-01-10 11:00")));
        View zhang = row(screen, "张三");
        assertTrue(texts(zhang).containsAll(List.of("座位号：1", "学号：2045120230001", "人脸核验")));
        // A present student who is not yet checked has the normal radio checked.
        assertTrue(checked(zhang, R.id.rb_normal));
        assertTrue(texts(row(screen, "李四")).contains("96%相似度"));
        assertTrue(shows(row(screen, "李四"), R.id.img_validResult, R.mipmap.ic_valid_success));
        // The absent student has the absent radio checked.
        assertTrue(checked(row(screen, "王五"), R.id.rb_miss));

        search(screen, "");
        assertEquals("请输入搜索关键字", latestToast());
        search(screen, "李");
        waitUntil(() -> row(screen, "张三") == null);
        assertTrue(row(screen, "李四") != null);
        screen.findViewById(R.id.img_del).performClick();
        waitUntil(() -> row(screen, "张三") != null && row(screen, "王五") != null);
    }

    @Test
    public void aStudentIsMarkedAbsentAfterTheConfirmAndPresentAgain() throws Exception {
        StudentSignInfoActivity list = students();
        View screen = screen(list);
        row(screen, "张三").findViewById(R.id.rb_miss).performClick();
        // The left button cancels the confirm and leaves the status as it was.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(checked(row(screen, "张三"), R.id.rb_normal));

        row(screen, "张三").findViewById(R.id.rb_miss).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定将当前学生的考试状态设置为缺考？"));
        // The right button confirms; the success toast marks the reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitForToast("操作成功！");
        assertTrue(checked(row(screen, "张三"), R.id.rb_miss));
        // A second copy of the list, opened with the same intent, must load the saved absent
        // status.
        StudentSignInfoActivity again = open(StudentSignInfoActivity.class, list.getIntent());
        waitUntil(() -> row(screen(again), "张三") != null);
        assertTrue(checked(row(screen(again), "张三"), R.id.rb_miss));

        // Going back to normal shows no confirm dialog. The wait checks both radios because the
        // list rebinds after the reply.
        row(screen, "张三").findViewById(R.id.rb_normal).performClick();
        waitUntil(() -> checked(row(screen, "张三"), R.id.rb_normal) && !checked(row(screen, "张三"), R.id.rb_miss));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceCheckFromTheListToastsTheSimilarityAndTheRowShowsIt() throws Exception {
        StudentSignInfoActivity list = students();
        allowCamera();
        // Permissions are already granted, so the row's check button goes straight to the camera.
        row(screen(list), "张三").findViewById(R.id.tv_valid).performClick();
        takePhoto(list, "face_s1.png");
        waitForToast("识别通过！");
        // The regex accepts a similarity from 80 to 100 in front of the pass text.
        assertTrue(latestToast().matches("面部识别相似度(8\\d|9\\d|100),识别通过！"));
        waitUntil(() -> row(screen(list), "张三").findViewById(R.id.ll_valid).getVisibility() == View.VISIBLE);
        // After a check, the row hides the check button (GONE) and shows the result group in its
        // place.
        assertEquals(View.GONE, row(screen(list), "张三").findViewById(R.id.tv_valid).getVisibility());
        assertTrue(shows(row(screen(list), "张三"), R.id.img_validResult, R.mipmap.ic_valid_success));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailShowsTheStudentsDataPhotosAndCheck() throws Exception {
        StudentSignDetailActivity detail = detail(students(), "李四");
        assertTrue(texts(screen(detail)).containsAll(List.of("高等数学", "软件工程", "学号：2045120230002", "座位号：2", "96%", "重新校验")));
        assertTrue(shows(screen(detail), R.id.img_validStatus, R.mipmap.ic_valid_success));
        // Both images load asynchronously through Fresco's drawee hierarchy, so the test waits
        // until each has an image.
        waitUntil(() -> ((SimpleDraweeView) detail.findViewById(R.id.img_originImg)).getHierarchy().hasImage()
                && ((SimpleDraweeView) detail.findViewById(R.id.img_validImg)).getHierarchy().hasImage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPassingCheckFromTheDetailRefreshesTheList() throws Exception {
        StudentSignInfoActivity list = students();
        StudentSignDetailActivity detail = detail(list, "张三");
        assertTrue(texts(screen(detail)).contains("身份校验"));
        // An unchecked student's detail offers the first check and hides the similarity block.
        assertEquals(View.GONE, detail.findViewById(R.id.cl_simiar).getVisibility());
        detail.findViewById(R.id.btn_valid).performClick();
        takePhoto(detail, "face_s1.png");
        waitForToast("识别通过！");
        // After a pass, the button switches to the re-check label.
        waitUntil(() -> texts(screen(detail)).contains("重新校验"));
        assertTrue(shows(screen(detail), R.id.img_validStatus, R.mipmap.ic_valid_success));
        // The list behind the detail is refreshed as well, and the student's row now shows the
        // result group.
        waitUntil(() -> row(screen(list), "张三").findViewById(R.id.ll_valid).getVisibility() == View.VISIBLE);
    }

    // ---- the rules they rest on ----

    @Test
    public void onlyASignInBadgeOpensItsRoomsStudentsAlsoAfterASearch() throws Exception {
        View tab = roomsTab();
        // A room that is not open for sign-in hides its photo button but keeps its space
        // (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, row(tab, "机房3").findViewById(R.id.rb_photo).getVisibility());
        // After a search for r1 and a clear, its row is bound to another room.
        search(tab, "高等");
        waitUntil(() -> row(tab, "机房3") == null);
        tab.findViewById(R.id.img_del).performClick();
        waitUntil(() -> row(tab, "机房3") != null && row(tab, "第05考场") != null);
        row(tab, "机房3").findViewById(R.id.tv_examStatus).performClick();
        row(tab, "第05考场").findViewById(R.id.tv_examStatus).performClick();
        // Badges of rooms that aren't open for sign-in start nothing, even on a recycled row that
        // showed r1 before.
        assertNull(shadowOf(main).getNextStartedActivity());

        row(tab, "第01考场").findViewById(R.id.tv_examStatus).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentSignInfoActivity.class.getName(), next.getComponent().getClassName());
        // The started list gets the room id inside an "extras" bundle.
        assertEquals("r1", next.getBundleExtra("extras").getString("examRoomId"));
    }

    @Test
    public void theRoomCameraWaitsForThePermissionsAndARefusalIsTold() throws Exception {
        View tab = roomsTab();
        // Nothing is granted yet, so the click brings up the system permission request instead of
        // the camera.
        row(tab, "第01考场").findViewById(R.id.rb_photo).performClick();
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("需要先进行授权，才能使用", latestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        row(tab, "第01考场").findViewById(R.id.rb_photo).performClick();
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        // Once permission is granted, the same click goes on to the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    /** The system's permission dialog, answered for the teacher. */
    private void answerPermissions(int answer) {
        answerPermissions(main, answer, answer);
    }

    /** The system's permission dialog on the screen, with one answer for the storage and one for the camera. */
    private void answerPermissions(Activity screen, int storage, int camera) {
        // Robolectric records a permission request as a started-for-result intent that carries the
        // permission names. The answer is fed back as that intent's result, with the same names
        // and one result each.
        Intent dialog = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertTrue(List.of(names).contains(Manifest.permission.CAMERA));
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // The camera name gets the camera answer and every other name gets the storage answer.
            // For example, storage GRANTED and camera DENIED leaves only the camera entry denied.
            results[i] = Manifest.permission.CAMERA.equals(names[i]) ? camera : storage;
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                // Granted names are also granted on the application, so later permission checks
                // agree with this answer.
                shadowOf(app).grantPermissions(names[i]);
            }
        }
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void aPartlyRefusedPermissionRequestIsARefusalForTheFaceAndTheRoomCameras() throws Exception {
        StudentSignInfoActivity list = students();
        row(screen(list), "张三").findViewById(R.id.tv_valid).performClick();
        // Storage granted and camera refused: a refusal of any part must block the face check.
        answerPermissions(list, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("需要先进行授权，才能使用", latestToast());
        assertFalse(cameraStarted(list));

        // the rooms tab gets its answers camera first: there the storage is the one refused
        row(roomsTab(), "第01考场").findViewById(R.id.rb_photo).performClick();
        answerPermissions(main, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        assertEquals("需要先进行授权，才能使用", latestToast());
        assertFalse(cameraStarted(main));
    }

    /** Whether the camera is among what was started and not yet looked at. */
    private static boolean cameraStarted(Activity screen) {
        // Drains the queue of started-for-result intents, so a permission intent ahead of the
        // camera is skipped and a later call sees only what was started since.
        for (IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeCompressedClosesTheDialogAndIsTold() throws Exception {
        View tab = roomsTab();
        allowCamera();
        row(tab, "第01考场").findViewById(R.id.rb_photo).performClick();
        // A video file in the output path can't be compressed as a picture; the latest dialog must
        // close as well as the toast showing.
        takePhoto(main, "lesson.mp4");
        waitForToast("图片压缩失败，请重新拍照");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        StudentSignDetailActivity detail = detail(students(), "张三");
        // Clears earlier toasts, so the wait below can't be satisfied by the toast from the rooms
        // tab.
        ShadowToast.reset();
        detail.findViewById(R.id.btn_valid).performClick();
        takePhoto(detail, "lesson.mp4");
        waitForToast("图片压缩失败，请重新拍照");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeRecreatedWhileTheCameraIsOutKeepsOneOfEachTabAndUploadsTheRoomPhoto() throws Exception {
        logIn("20451T001", "654321");
        ActivityController<TeacherMainActivity> home = Robolectric.buildActivity(TeacherMainActivity.class,
                new Intent(app, TeacherMainActivity.class)).setup();
        main = home.get();
        main.findViewById(R.id.rb_examList).performClick();
        waitUntil(() -> tab() != null && row(tab(), "第01考场") != null);
        allowCamera();
        row(tab(), "第01考场").findViewById(R.id.rb_photo).performClick();
        // The capture intent is taken and the seed written before recreation, as if the camera
        // were still out.
        IntentForResult camera = camera(main, "room_r2.png");

        // Recreation gives a new activity; main is switched to it because tab() and the result
        // delivery both go through main.
        main = home.recreate().get();
        long tabs = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TeacherExamListFragment
                || f instanceof TeacherInfoFragment || f instanceof TeacherOnLineQuestionFragment).count();
        // the two tabs opened so far, once each
        assertEquals(2, tabs);
        waitUntil(() -> tab() != null && row(tab(), "第01考场") != null);
        // The result goes to the recreated home with the original capture's request code, and only
        // once the new tab shows its rooms.
        shadowOf(main).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitForToast("上传成功！");
        waitUntil(() -> texts(row(tab(), "第01考场")).contains("已上传"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFaceChecksRecreatedWhileTheCameraIsOutCheckTheirStudent() throws Exception {
        StudentSignInfoActivity first = students();
        allowCamera();
        // Built with a controller instead of open so it can be recreated; it reuses the intent of
        // the list that students() opened.
        ActivityController<StudentSignInfoActivity> list = Robolectric.buildActivity(StudentSignInfoActivity.class, first.getIntent()).setup();
        waitUntil(() -> row(screen(list.get()), "张三") != null);
        row(screen(list.get()), "张三").findViewById(R.id.tv_valid).performClick();
        IntentForResult camera = camera(list.get(), "face_s1.png");
        // The recreated list must still know which student's check was waiting for the camera.
        list.recreate();
        waitUntil(() -> row(screen(list.get()), "张三") != null);
        shadowOf(list.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitForToast("识别通过！");
        waitUntil(() -> row(screen(list.get()), "张三").findViewById(R.id.ll_valid).getVisibility() == View.VISIBLE);

        row(screen(list.get()), "李四").findViewById(R.id.cl_top).performClick();
        ActivityController<StudentSignDetailActivity> detail = Robolectric.buildActivity(StudentSignDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        waitUntil(() -> texts(screen(detail.get())).contains("李四"));
        detail.get().findViewById(R.id.btn_valid).performClick();
        camera = camera(detail.get(), "face_s3.png");
        // The detail is recreated and given the result at once, without waiting for its data to
        // reload.
        detail.recreate();
        shadowOf(detail.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // This seed is one the check rejects, as in the failing-check test below.
        waitForToast("识别未通过！");
    }

    @Test
    public void anAbsentStudentCanNeitherBeCheckedNorOpened() throws Exception {
        StudentSignInfoActivity list = students();
        allowCamera();
        View wang = row(screen(list), "王五");
        // The absent student's check button uses the ended-state background. Neither it nor the
        // row's top area starts an activity.
        assertTrue(same(wang.findViewById(R.id.tv_valid).getBackground(), R.mipmap.btn_end));
        wang.findViewById(R.id.tv_valid).performClick();
        wang.findViewById(R.id.cl_top).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailingCheckIsToldAndMarkedFailedInTheListAndTheDetail() throws Exception {
        StudentSignInfoActivity list = students();
        allowCamera();
        row(screen(list), "张三").findViewById(R.id.tv_valid).performClick();
        takePhoto(list, "face_s3.png");
        waitForToast("识别未通过！");
        waitUntil(() -> row(screen(list), "张三").findViewById(R.id.ll_valid).getVisibility() == View.VISIBLE);
        // A failed check shows the fail icon in the row's result group.
        assertTrue(shows(row(screen(list), "张三"), R.id.img_validResult, R.mipmap.ic_valid_fail));

        StudentSignDetailActivity detail = detail(list, "李四");
        detail.findViewById(R.id.btn_valid).performClick();
        takePhoto(detail, "face_s3.png");
        waitForToast("识别未通过！");
        waitUntil(() -> shows(screen(detail), R.id.img_validStatus, R.mipmap.ic_valid_fail));
        // After a failed re-check, the detail no longer shows the old similarity.
        assertFalse(texts(screen(detail)).contains("96%"));
    }
}
