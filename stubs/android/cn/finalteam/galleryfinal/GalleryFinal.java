package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Stand-in for the GalleryFinal photo picker (not served by any registry): the system camera
 * (ACTION_IMAGE_CAPTURE) or the system gallery (ACTION_GET_CONTENT) takes the pictures;
 * PickerActivity receives their result and hands the files' paths to the callback.
 */
public class GalleryFinal {

    private static CoreConfig coreConfig;

    // The request in progress, read by PickerActivity.
    static int requestCode;
    static FunctionConfig functionConfig;
    static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * Takes one photo with the system camera.
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(true, requestCode, null, callback);
    }

    /**
     * Picks pictures from the system gallery. The result is the config's selected paths followed
     * by the new picks, at most the config's maximum in all.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(false, requestCode, config, callback);
    }

    private static void open(boolean camera, int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal未初始化");
            }
            return;
        }
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.functionConfig = config;
        GalleryFinal.callback = callback;
        // The config holds the application context, so the picker starts in a new task.
        Context context = coreConfig.getContext();
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_CAMERA, camera);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
