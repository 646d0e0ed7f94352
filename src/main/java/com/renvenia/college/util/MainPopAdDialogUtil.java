package com.renvenia.college.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 首页弹窗广告管理类（同一时间只显示一个）
 */
public class MainPopAdDialogUtil {

    private static WeakReference<MainPopAdDialog> mDialog; // 弱引用持有Dialog

    /**
     * @param activity 需要显示在的Activity
     * @param picUrl   广告图片地址
     * @param listener 点击广告图片回调
     * @param isBack   是否可以点击返回取消
     */
    public static void showDialog(Activity activity, String picUrl, MainPopAdDialog.OnContentClickListner listener, boolean isBack) {
        // A reload of the home page must not stack a second ad.
        if (mDialog != null) {
            MainPopAdDialog old = mDialog.get();
            if (old != null && old.isShowing()) {
                old.dismiss();
            }
        }
        MainPopAdDialog dialog = new MainPopAdDialog(activity, picUrl, listener, isBack);
        mDialog = new WeakReference<>(dialog);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
