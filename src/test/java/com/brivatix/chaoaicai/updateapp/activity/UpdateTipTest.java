/*
 * Walks through the in-app update flow: a logged-in student's MainActivity starts
 * UpdateTipActivity when the server offers a newer version. checkFromHome produces that starting
 * Intent, and each test opens one or more tips from it. The tests cover the full download through
 * to the install intent, closing, cancelling, a storage-permission request, and a failed download.
 */
package com.brivatix.chaoaicai.updateapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivatix.chaoaicai.common.bean.UpdateAppInfo;
import com.obvalin.hexue.R;
import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;
import com.renvenia.college.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The in-app update: MainActivity's check, the tip, the download and the install. */
public class UpdateTipTest extends ServerTest {

    /** What the student's home starts when the server has a newer version. */
    private Intent checkFromHome() throws Exception {
        logIn("2045120230001", "123456");
        // The write-storage permission is granted before the home screen opens, so the tip's
        // download can proceed in the tests that don't revoke it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity home = open(MainActivity.class, new Intent());
        Intent[] tip = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in an array
        // slot for the assertions and the return.
        waitUntil(() -> (tip[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(UpdateTipActivity.class.getName(), tip[0].getComponent().getClassName());
        return tip[0];
    }

    private static String text(UpdateTipActivity tip, int id) {
        return ((TextView) tip.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionOpensTheTipAndTheDownloadEndsInTheInstall() throws Exception {
        UpdateTipActivity tip = open(UpdateTipActivity.class, checkFromHome());
        assertTrue(AppStart.visibleTexts(tip.getWindow().getDecorView()).containsAll(Arrays.asList("V2.0.0", "立即下载")));
        assertTrue(text(tip, R.id.et_content).startsWith("1. 新增电子书书签"));

        // Clicking download relabels the button to cancel. The tip finishes once the file is
        // written, showing 100% progress and a success toast.
        tip.findViewById(R.id.btn_downLoad).performClick();
        assertEquals("取消下载", text(tip, R.id.btn_downLoad));
        waitUntil(tip::isFinishing);
        assertEquals("已下载100%", text(tip, R.id.tv_progress));
        assertEquals(100, ((ProgressBar) tip.findViewById(R.id.pb_process)).getProgress());
        assertEquals("下载文件成功", latestToast());

        // The install intent must open the APK through the app's FileProvider, and the saved file
        // must match the server's copy byte for byte.
        Intent install = shadowOf(tip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.obvalin.hexue.fileprovider", install.getData().getAuthority());
        assertEquals("/external_files/apk/hexue_android.apk", install.getData().getPath());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/hexue_android.apk")),
                Files.readAllBytes(new File(tip.getExternalFilesDir(null), "apk/hexue_android.apk").toPath()));
    }

    @Test
    public void closingOrCancellingEndsTheTipWithoutInstalling() throws Exception {
        // The same starting intent is reused to open two separate tips.
        Intent check = checkFromHome();
        UpdateTipActivity closed = open(UpdateTipActivity.class, check);
        closed.findViewById(R.id.img_close).performClick();
        assertTrue(closed.isFinishing());

        UpdateTipActivity cancelled = open(UpdateTipActivity.class, check);
        // The server is held so the download is still pending when the second click, now on the
        // cancel label, is made.
        server.hold();
        try {
            cancelled.findViewById(R.id.btn_downLoad).performClick();
            cancelled.findViewById(R.id.btn_downLoad).performClick();
            assertTrue(cancelled.isFinishing());
        } finally {
            // Releasing in finally keeps the server from staying held if an assertion above fails.
            server.release();
        }
        waitUntil(() -> true);
        // A cancelled tip must never start the install.
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    @Test
    public void aPermissionRequestStartsNoDownloadAndItsDialogGoesWithTheTip() throws Exception {
        Intent check = checkFromHome();
        // The permission is revoked after the home check, so the tip itself has to ask for it. The
        // controller is kept so the activity can be destroyed later.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UpdateTipActivity> controller = Robolectric.buildActivity(UpdateTipActivity.class, check).setup();
        UpdateTipActivity tip = controller.get();
        tip.findViewById(R.id.btn_downLoad).performClick();
        // With the permission missing, the first click starts no download, and the label stays
        // "立即下载".
        assertEquals("立即下载", text(tip, R.id.btn_downLoad));
        tip.findViewById(R.id.btn_downLoad).performClick();
        assertFalse(tip.isFinishing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(tip).getLastRequestedPermission().requestedPermissions[0]);

        // The denial is delivered directly with request code 4096. It must show a dialog that
        // closes when the activity is destroyed.
        tip.onRequestPermissionsResult(4096, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        controller.pause().stop().destroy();
        assertFalse(permission.isShowing());
    }

    @Test
    public void aFailedDownloadOffersTheDownloadAgain() throws Exception {
        // The update info inside the intent is changed to point at a file the server doesn't have,
        // before that intent is used to open the tip.
        Intent check = checkFromHome();
        ((UpdateAppInfo) check.getBundleExtra("extras").getSerializable("updateAppInfo")).setDownlaodUrl(server.getUrl() + "/files/gone.apk");
        UpdateTipActivity tip = open(UpdateTipActivity.class, check);
        tip.findViewById(R.id.btn_downLoad).performClick();
        // After the failure, the label returns to "立即下载" and the tip stays open. A second click
        // starts a new download, shown by the cancel label.
        waitUntil(() -> "立即下载".equals(text(tip, R.id.btn_downLoad)));
        assertFalse(tip.isFinishing());
        tip.findViewById(R.id.btn_downLoad).performClick();
        assertEquals("取消下载", text(tip, R.id.btn_downLoad));
    }
}
