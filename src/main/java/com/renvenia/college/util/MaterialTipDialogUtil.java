/*
 * Keeps at most one paid e-book tip dialog open. showDialog dismisses the tracked dialog, then
 * builds, tracks and shows a new one. dismissDialog closes the tracked dialog if it is still
 * showing and forgets it.
 */
package com.renvenia.college.util;

import android.app.Activity;

import com.renvenia.college.view.MaterialTipDialog;

import java.lang.ref.WeakReference;

/**
 * 电子书付费提示弹窗管理类（同一时间只显示一个）
 */
public class MaterialTipDialogUtil {

    /**
     * A weak reference, so once the dialog is collected get() returns null and dismissal is
     * skipped.
     */
    private static WeakReference<MaterialTipDialog> mDialog; // 弱引用持有Dialog

    /**
     * @param activity 需要显示在的Activity
     * @param price    显示的价格
     * @param isBack   是否可以点击返回取消
     */
    public static void showDialog(Activity activity, String price, MaterialTipDialog.OnLeftClickListener onLeftClickListener,
                                  MaterialTipDialog.OnRightClickListener onRightClickListener,
                                  MaterialTipDialog.OnTipClickListener onTipClickListener, boolean isBack) {
        // The previous dialog goes first, so a new one is always built.
        dismissDialog();
        MaterialTipDialog dialog = new MaterialTipDialog(activity, price, onLeftClickListener, onRightClickListener, onTipClickListener, isBack);
        mDialog = new WeakReference<>(dialog);
        // A finishing activity gets no show, but the new dialog is still tracked.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            MaterialTipDialog temp = mDialog.get();
            if (temp != null && temp.isShowing()) {
                temp.dismiss();
            }
        }
        // Cleared in every case, including a dialog that was already closed or collected.
        mDialog = null;
    }
}
