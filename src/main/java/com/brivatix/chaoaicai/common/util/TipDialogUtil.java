/*
 * Keeps at most one TipDialog on screen through a static weak reference. The text-and-button
 * overloads pass null for any title, text or listener they omit. Unless told otherwise they make
 * the dialog cancelable on an outside touch, then reach createDialog. The image-close overload
 * builds its own kind of dialog in the same way. Both paths call dismissDialog first, which closes
 * any visible dialog and clears the reference. They then build a fresh dialog and show it only
 * while the activity is not finishing. Because the reference is weak, the static field alone does
 * not keep a dialog or its activity alive.
 */
package com.brivatix.chaoaicai.common.util;

import android.app.Activity;

import com.brivatix.chaoaicai.common.view.TipDialog;

import java.lang.ref.WeakReference;

/**
 * 弹窗管理类
 */
public class TipDialogUtil {

    /**
     * dismissDialog sets this to null. get() can also return null once the dialog has been
     * garbage-collected, and then nothing is shown or dismissed.
     */
    private static WeakReference<TipDialog> mTipDialog; // 弱引用持有Dialog

    /**
     * @param activity           需要显示在的Activity
     * @param title              弹窗标题
     * @param content            弹窗显示内容
     * @param onLeftClickListener 点击左按钮接口回调
     */
    public static void showDialog(Activity activity, String title, String content, TipDialog.OnLeftClickListener onLeftClickListener) {
        showDialog(activity, title, content, null, null, onLeftClickListener, null);
    }

    /**
     * @param activity           需要显示在的Activity
     * @param content            弹窗显示内容
     * @param leftText            左按钮文字显示
     * @param onLeftClickListener 点击左按钮接口回调
     * @param mCanceledOnTouchOutside 设置是否可以点击返回和外部取消
     */
    public static void showDialog(Activity activity, String content,String leftText, TipDialog.OnLeftClickListener onLeftClickListener, boolean mCanceledOnTouchOutside) {
        // Title, right button text and right listener are all null here, and the caller decides
        // whether touching outside cancels the dialog.
        showDialog(activity, null, content,leftText,null, onLeftClickListener,null,mCanceledOnTouchOutside);
    }

    /**
     * @param activity 需要显示在的Activity
     * @param title    弹窗标题
     * @param content  弹窗显示内容
     * @param leftText 左按钮文字显示
     * @param onLeftClickListener 点击左按钮接口回调
     */
    public static void showDialog(Activity activity, String title, String content, String leftText, TipDialog.OnLeftClickListener onLeftClickListener) {
        showDialog(activity, title, content, leftText, null, onLeftClickListener, null);
    }

    public static void showDialog(Activity activity, String title, String content, String leftText, TipDialog.OnLeftClickListener onLeftClickListener, boolean mCanceledOnTouchOutside) {
        showDialog(activity, title, content, leftText, null, onLeftClickListener, null,mCanceledOnTouchOutside);
    }

    /**
     * 无标题弹窗：内容、左按钮文字、右按钮文字
     */
    public static void showDialog(Activity activity, String content, String leftText, String rightText, TipDialog.OnLeftClickListener onLeftClickListener, TipDialog.OnRightClickListener onRightClickListener) {
        showDialog(activity, null, content, leftText, rightText, onLeftClickListener, onRightClickListener);
    }

    public static void showDialog(Activity activity, String content, String leftText, String rightText, TipDialog.OnLeftClickListener onLeftClickListener, TipDialog.OnRightClickListener onRightClickListener, boolean mCanceledOnTouchOutside) {
        showDialog(activity, null, content, leftText, rightText, onLeftClickListener, onRightClickListener,mCanceledOnTouchOutside);
    }

    public static void showDialog(Activity activity, String title, String content, String leftText, String rightText, TipDialog.OnLeftClickListener onLeftClickListener, TipDialog.OnRightClickListener onRightClickListener) {
        // Every overload without the flag ends up here, so those dialogs default to being
        // cancelable on an outside touch.
        showDialog(activity, title, content, leftText, rightText, onLeftClickListener, onRightClickListener,true);
    }

    public static void showDialog(Activity activity, String title, String content, String leftText, String rightText, TipDialog.OnLeftClickListener onLeftClickListener, TipDialog.OnRightClickListener onRightClickListener,boolean mCanceledOnTouchOutside) {
        createDialog(activity, title, content, leftText, rightText, onLeftClickListener, onRightClickListener,mCanceledOnTouchOutside);
    }


    /**
     * This variant is built from title, showImgClose, content and a close-image listener,
     * and goes through the same single-dialog steps as createDialog.
     */
    public static void showDialog(Activity activity, String title, boolean showImgClose, String content, TipDialog.OnImgCloseClickListener onImgCloseClickListener, boolean mCanceledOnTouchOutside) {
        // Runs before creation so an earlier dialog does not stay on screen beneath the new one.
        dismissDialog();
        if (mTipDialog == null) {
            mTipDialog = new WeakReference<TipDialog>(new TipDialog(activity, title,showImgClose,content, onImgCloseClickListener,mCanceledOnTouchOutside));
        }
        if (mTipDialog != null) {
            TipDialog temp = mTipDialog.get();
            if (!activity.isFinishing() && temp != null && !temp.isShowing()) {
                temp.show();
            }
        }
    }

    /*
    *创建弹窗
     */
    private static void createDialog(Activity activity, String title, String content, String leftText, String rightText, TipDialog.OnLeftClickListener onLeftClickListener, TipDialog.OnRightClickListener onRightClickListener,boolean mCanceledOnTouchOutside) {
        // Dismissing first also sets mTipDialog to null, so the check below always builds a new
        // dialog from the current arguments.
        dismissDialog();
        if (mTipDialog == null) {
            mTipDialog = new WeakReference<TipDialog>(new TipDialog(activity, title, content, leftText, rightText, onLeftClickListener, onRightClickListener,mCanceledOnTouchOutside));
        }
        if (mTipDialog != null) {
            TipDialog temp = mTipDialog.get();
            // Skips showing when the activity is finishing, when the weak reference has already
            // been cleared, or when this dialog is already visible.
            if (!activity.isFinishing() && temp != null && !temp.isShowing()) {
                temp.show();
            }
        }
    }

    /**
     * When no dialog is referenced or visible, this only clears the field; otherwise it dismisses
     * the dialog first.
     */
    public static void dismissDialog() {
        if (mTipDialog != null) {
            TipDialog temp = mTipDialog.get();
            if (temp != null && temp.isShowing()) {
                temp.dismiss();
            }
        }
        mTipDialog = null;
    }
}
