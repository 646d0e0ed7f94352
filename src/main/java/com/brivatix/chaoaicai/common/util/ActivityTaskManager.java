/*
 * Static helpers for app-wide activity control. They finish every activity held in the shared
 * weak-reference map, with or without ending the process, and exit the app on a double back-key
 * press. They also query foreground state and the top activity through ActivityManager, and launch
 * activities. The launch overloads all funnel into the four-argument goToActivityForResult, so
 * even the plain goToActivity calls start the target for a result with
 * CommonConstant.DEFAULT_REQUEST_CODE. Besides the map, lastTime is the only state, shared by
 * every caller of doubleClickExitApp.
 */
package com.brivatix.chaoaicai.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.constant.CommonConstant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * activity任务栈管理
 */
public class ActivityTaskManager {
    /**
     * Time in milliseconds of the previous back-key press seen by doubleClickExitApp. It starts at
     * 0, so the first press falls outside the exit window and only shows the toast.
     */
    private static long lastTime;

    /**
     * Activities keyed by string. Weak references let a destroyed activity be collected while its
     * entry remains, so readers must null-check both the reference and its referent, as the loops
     * below do.
     */
    public static HashMap<String, WeakReference<Activity>> activitys = new HashMap<String, WeakReference<Activity>>();

    /**
     * Finishes every activity that is still alive and not already finishing, then ends the process
     * with status -1. System.exit does not return, so code after a call to this method never runs.
     */
    public static void exitApp(BaseActivity activity) {
        Set<Map.Entry<String, WeakReference<Activity>>> entries = activitys.entrySet();

        for (Map.Entry<String, WeakReference<Activity>> entry : entries) {
            WeakReference<Activity> ref = entry.getValue();
            if (ref != null) {
                Activity activity2 = ref.get();
                if (activity2 != null && !activity2.isFinishing()) {
                    activity2.finish();
                }
            }
        }

        System.exit(-1);
    }

    /**
     * Same loop as exitApp, but the process keeps running, and the entries stay in the map; only
     * the activities are finished.
     */
    public static void closeAllActivity(BaseActivity activity) {
        Set<Map.Entry<String, WeakReference<Activity>>> entries = activitys.entrySet();

        for (Map.Entry<String, WeakReference<Activity>> entry : entries) {
            WeakReference<Activity> ref = entry.getValue();
            if (ref != null) {
                Activity activity2 = ref.get();
                if (activity2 != null && !activity2.isFinishing()) {
                    activity2.finish();
                }
            }
        }
    }

    /**
     * Activity双击返回键退出
     *
     * @param activity
     * @param keyCode
     * @return boolean
     */
    public static boolean doubleClickExitApp(BaseActivity activity, int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            long now = System.currentTimeMillis();

            // Two back presses less than DEFAULT_DOUBLE_CLICK_EXIT milliseconds apart exit the
            // app; a slower second press only repeats the toast.
            if (now - lastTime < CommonConstant.DEFAULT_DOUBLE_CLICK_EXIT) {
                exitApp(activity);
            } else {
                ToastUtil.showCenterToast(activity, "再次点击退出");
            }

            // Updated on every back press, whether or not it exits, so each press opens a new
            // window measured from itself.
            lastTime = now;
            // Returning true tells the caller the back key was consumed; any other key returns
            // false so normal handling proceeds.
            return true;
        }

        return false;
    }

    /**
     * 判断APP当前是否在后台状态
     */
    public static boolean isAppBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the one named like this app's package. It counts as
        // background when its importance is anything other than IMPORTANCE_FOREGROUND, such as
        // merely visible.
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No process with the package name was found, and that case is reported as not background
        // (false).
        return false;
    }

    /**
     * 获取当前栈顶Activity
     *
     * @param context
     * @return ActivityName
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent one. Its top activity's fully qualified class
        // name is returned, or an empty string when no task is listed.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (!runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0).topActivity.getClassName();//完整类名
        } else {
            return "";
        }

    }

    /**
     * 跳转activity
     *
     * @param object
     * @param targetActivity
     */
    public static void goToActivity(Object object, Class<?> targetActivity) {
        // This path still ends in startActivityForResult with DEFAULT_REQUEST_CODE through the
        // overloads below, and a caller that is neither a Fragment nor an Activity starts nothing.
        goToActivity(object, targetActivity, null);
    }

    public static void goToActivity(Object object, Class<?> targetActivity, Bundle extras) {
        goToActivityForResult(object, targetActivity, extras);
    }

    /**
     * Launches a ready-made Intent with DEFAULT_REQUEST_CODE. The Fragment check comes first, so
     * the result reaches the fragment's onActivityResult; any other object type is ignored.
     */
    public static void goToActivity(Object object, Intent intent) {
        if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, CommonConstant.DEFAULT_REQUEST_CODE);
        } else if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, CommonConstant.DEFAULT_REQUEST_CODE);
        }
    }

    /**
     * 跳转activity,希望返回结果
     *
     * @param object
     * @param targetActivity
     */
    public static void goToActivityForResult(Object object, Class<?> targetActivity) {
        goToActivityForResult(object, targetActivity, null);
    }

    public static void goToActivityForResult(Object object, Class<?> targetActivity, Bundle extras) {
        goToActivityForResult(object, targetActivity, extras, CommonConstant.DEFAULT_REQUEST_CODE);
    }

    public static void goToActivityForResult(Object object, Class<?> targetActivity, int requestCode) {
        goToActivityForResult(object, targetActivity, null, requestCode);
    }

    public static void goToActivityForResult(Object object, Class<?> targetActivity, Bundle extras, int requestCode) {
        // The context serves only to build the Intent: a Fragment supplies its attached context,
        // and any Context is used directly.
        boolean isF = false;
        Context context = null;
        if (object instanceof Fragment) {
            Fragment f = (Fragment) object;
            isF = true;
            context = f.getContext();
        } else if (object instanceof Context) {
            context = (Context) object;
        } else {
            context = null;
        }
        Intent intent = new Intent(context, targetActivity);
        if (extras != null) {
            // The whole Bundle is nested under the single key "extras", so the target reads it
            // with getBundleExtra("extras") rather than from its top-level extras.
            intent.putExtra("extras", extras);
        }
        // Starting requires a Fragment or an Activity. A plain Context such as the Application
        // passes the branches above, yet nothing is launched here.
        if (isF) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        }
    }

}
