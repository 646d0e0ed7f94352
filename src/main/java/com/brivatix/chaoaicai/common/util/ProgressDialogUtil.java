/*
 * Keeps at most one loading dialog through a static weak reference. showDialog first dismisses and
 * releases any earlier dialog, then builds a new one and shows it unless the activity is
 * finishing.
 */
package com.brivatix.chaoaicai.common.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ProgressDialogUtil {

    /**
     * A weak reference keeps this static field from holding the dialog, and with it the activity
     * context, alive. Once the dialog is collected, get() returns null and showDialog skips
     * showing.
     */
    private static WeakReference<MyProgressDialog> progressDialog;

    public static void showDialog(Activity context){
        showDialog(context, true);
    }

    public static void showDialog(Activity context, boolean cancelable){
        dismissDialog();
        // dismissDialog always nulls the reference, so each showDialog call builds a fresh dialog.
        if(progressDialog == null){
            progressDialog = new WeakReference<>(new MyProgressDialog(context, cancelable));
        }
        if(progressDialog != null) {
            MyProgressDialog dialog = progressDialog.get();
            if (!context.isFinishing()) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    public static void dismissDialog(){
        if(progressDialog != null){
            MyProgressDialog dialog = progressDialog.get();
            if(dialog != null) {
                // The wave view is released even when the dialog is no longer showing.
                dialog.clear();
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        }
        progressDialog = null;
    }
}
