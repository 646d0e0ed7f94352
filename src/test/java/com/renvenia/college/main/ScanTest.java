/*
 * Tests the scan icon on the student home, with native graphics so real QR codes are drawn and
 * decoded. home logs in, may grant the camera and storage permissions, opens MainActivity and
 * waits until its first fragment has loaded the page. scan taps the icon, builds the scanner from
 * the started intent, answers its camera intent with a photo of a generated QR code and hands the
 * scanner's result back to home. A code's JSON Type picks the path: 1 a face check, 2 a device
 * login, 3 a page. faceCheck then answers home's own camera intent with a face picture from the
 * stubs folder and returns the toast.
 */
package com.renvenia.college.main;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.test.platform.app.InstrumentationRegistry;

import com.common.zxing.libs.android.CaptureActivity;
import com.common.zxing.libs.encode.CodeCreator;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.facerecognition.FaceRecognitionTipActivity;
import com.renvenia.college.main.fragment.MainFragment;
import com.renvenia.college.webview.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scan icon of the student's home: face check, device login and pages by QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends ServerTest {
    /**
     * Set by home() and used by every helper below, so home() must be called first in each test.
     */
    private MainActivity home;

    /** The student's home, once its page (with the face check setting) has loaded. */
    private void home(String account, boolean permitted) throws Exception {
        logIn(account, "123456");
        if (permitted) {
            // Granted before the screen opens, so the scan icon goes on without asking.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        home = open(MainActivity.class, new Intent());
        // The first fragment must be a MainFragment; its mainPageInfo is set once the page, with
        // the face check setting, has loaded.
        waitUntil(() -> ((MainFragment) home.getSupportFragmentManager().getFragments().get(0)).mainPageInfo != null);
    }

    /** The next screen of that class started from home (skipping the update tip). */
    private Intent next(Class<?> type) {
        Intent intent;
        // Each call pops one intent, so skipped intents are lost to later calls; null when none of
        // that class was started.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** Answers the camera's intent with the picture, written where EXTRA_OUTPUT points. */
    static void takePhoto(Activity screen, Bitmap picture) throws Exception {
        // Pops the next intent started for a result, which must be the camera's or writePhoto's
        // assertion fails.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        writePhoto(screen, camera, picture);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Writes the picture where the camera intent's EXTRA_OUTPUT points. */
    static void writePhoto(Activity screen, Intent camera, Bitmap picture) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file URI is written at its own path; otherwise the URI path with its
        // "/external_files/" part removed is taken under the external files folder, so
        // "/external_files/Pictures/a.jpg" becomes Pictures/a.jpg there.
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(screen.getExternalFilesDir(null), uri.getPath().replace("/external_files/", ""));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 95, the form the app reads back from the camera's file.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Taps the scan icon and points the scanner at the QR code; its answer goes back home. */
    private void scan(String text) throws Exception {
        home.findViewById(R.id.img_left).performClick();
        Intent toScanner = next(CaptureActivity.class);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup().get();
        // A 360 px code drawn at 60 px on a 480 px white square leaves a 60 px white margin on
        // each side: 60 + 360 + 60 = 480.
        Bitmap photo = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(CodeCreator.createQRCode(text, 360, 360, null), 60, 60, null);
        takePhoto(scanner, photo);
        // The scanner finishes once it has decoded the photo.
        assertTrue(scanner.isFinishing());
        // The scanner and home are separate Robolectric screens, so the scanner's result is passed
        // to home by hand.
        shadowOf(home).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Scans an exam room's code and takes the face photo: the toast it ends with. */
    private String faceCheck(String roomId, String face) throws Exception {
        scan("{\"Type\":\"1\",\"Id\":\"" + roomId + "\"}");
        // Cleared so the wait below ends on this check's toast, not on one from an earlier check.
        ShadowToast.reset();
        // A path relative to the test's working folder.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/files", face));
        takePhoto(home, BitmapFactory.decodeByteArray(png, 0, png.length));
        waitUntil(() -> latestToast() != null);
        return latestToast();
    }

    @Test
    public void aFaceCheckPassesForTheStudentsFaceAndFailsForAnother() throws Exception {
        home("2045120230001", true);
        assertEquals("验证通过！", faceCheck("r1", "face_s1.png"));
        // No dialog is left showing once the check has been answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("验证失败！", faceCheck("r1", "face_s2.png"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Room r3's exam is over, so the server refuses it whatever the face.
        assertEquals("考试已结束", faceCheck("r3", "face_s1.png"));
    }

    @Test
    public void aFaceCheckEndsWhenHomeWasRecreatedWhileTheCameraWasOpen() throws Exception {
        home("2045120230001", true);
        scan("{\"Type\":\"1\",\"Id\":\"r1\"}");
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/files", "face_s1.png"));
        // The photo is written but its result not yet delivered, as when the camera is still open.
        writePhoto(home, camera, BitmapFactory.decodeByteArray(png, 0, png.length));
        Bundle state = new Bundle();
        // Saves home's state, then builds a new home from it, as the system does after recreating
        // a screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, state);

        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup(state).get();
        // The restored course page is shown again, not covered by a second one.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).count());
        ShadowToast.reset();
        // Delivers the camera's result to the new home only, which must finish the check from the
        // saved state alone.
        shadowOf(again).callOnActivityResult(0x1000, Activity.RESULT_OK, new Intent());
        waitUntil(() -> latestToast() != null);
        assertEquals("验证通过！", latestToast());
    }

    @Test
    public void aDeviceLoginIsConfirmedFirstAndAPageCodeOpensThePage() throws Exception {
        home("2045120230001", true);
        // Another account has already logged a device in with this code.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/mobile/api/QRcodeLogin").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("auth_fix=auth-s2-41d8b07a&id=qr-7".getBytes("UTF-8"));
        // The code qr-7 is used up before this test scans it.
        assertEquals(200, c.getResponseCode());

        scan("{\"Type\":\"2\",\"Id\":\"qr-7\"}");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(confirm.getWindow().getDecorView()).contains("是否确认登录!"));
        // Confirming closes the dialog at once and only then asks the server.
        confirm.findViewById(R.id.btn_right).performClick();
        assertFalse(confirm.isShowing());
        // The used code qr-7 is refused by the server.
        waitUntil(() -> "二维码已失效，请刷新后重试".equals(latestToast()));

        scan("{\"Type\":\"2\",\"Id\":\"qr-8\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // A fresh code, qr-8, logs the device in.
        waitUntil(() -> "扫描登录成功！".equals(latestToast()));

        String url = server.getUrl() + "/mobile/api/schoolnotice.aspx";
        scan("{\"Type\":\"3\",\"Id\":\"n1\",\"Url\":\"" + url + "\"}");
        // A page code opens the web view with its Url passed in the extras.
        assertEquals(url, next(WebViewActivity.class).getBundleExtra("extras").getString("url"));
    }

    @Test
    public void withoutTheFaceCheckTheIconOpensItsTip() throws Exception {
        // This account's page has the face check off, so the icon opens the tip instead of the
        // scanner.
        home("2045120230004", true);
        home.findViewById(R.id.img_left).performClick();
        assertEquals(FaceRecognitionTipActivity.class.getName(), next(FaceRecognitionTipActivity.class).getComponent().getClassName());
    }

    @Test
    public void theScannerNeedsThePermissionsAndAReadableCode() throws Exception {
        // Nothing is granted, so the tap asks for the permissions.
        home("2045120230001", false);
        home.findViewById(R.id.img_left).performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // Answers the home's own request by hand: all three denied gives the toast, and all
        // granted goes on to the scanner.
        home.onRequestPermissionsResult(4352, asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("需要先进行授权，才能使用", latestToast());
        home.onRequestPermissionsResult(4352, asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, next(CaptureActivity.class)).setup().get();
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A blank white photo holds no code, so the scanner cancels.
        takePhoto(scanner, blank);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        // The scanner's toast is read by its text, not through latestToast's cast of a custom
        // view.
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
