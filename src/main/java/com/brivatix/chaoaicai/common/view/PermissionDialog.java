/*
 * Shows a non-cancelable dialog that asks the user to grant a permission. Its cancel and
 * go-to-settings buttons both report back through PermissionClickListener. A single static
 * instance is kept: showPermissionDialog dismisses a visible one before showing. The dialog's own
 * buttons do not close it, so the caller must call dismissPermissionDialog.
 */
package com.brivatix.chaoaicai.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivatix.chaoaicai.common.R;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

/**
 * @ClassName: PermissionDialog
 * @PackageName: com.brivatix.chaoaicai.common.view
 * @Describe: 权限申请提醒dialog
 */

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private String tip; //提示语
    private PermissionClickListener listener; //点击事件

    private static PermissionDialog instant;
    private TextView tvTip;
    private TextView tvCancel;
    private TextView tvGoToSettings;

    private PermissionDialog(Context context, String tip, PermissionClickListener listener) {
        super(context, R.style.CustomDialogStyle);
        this.tip = tip;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);

        initView();
    }

    private void initView() {
        tvTip = (TextView) findViewById(R.id.tv_permissionTip);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvGoToSettings = (TextView) findViewById(R.id.tv_goToSetting);

        // An empty tip keeps the text set in the layout, which is how the overload without a tip
        // shows its default message.
        if (!CommonFunctionUtil.isEmpty(tip)) {
            tvTip.setText(tip);
        }

        tvCancel.setOnClickListener(this);
        tvGoToSettings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                // true means cancel and false means go to settings; neither branch dismisses the
                // dialog.
                listener.onPermissionClick(true);
            }
        } else if (v.getId() == R.id.tv_goToSetting) {
            if (listener != null) {
                listener.onPermissionClick(false);
            }
        }
    }

    public interface PermissionClickListener {
        /**
         * @param isCancel true 取消 false 进入设置界面
         */
        void onPermissionClick(boolean isCancel);
    }

    /**
     * 使用默认提示语显示
     */
    public static void showPermissionDialog(Context context, PermissionClickListener listener) {
        showPermissionDialog(context, "", listener);
    }

    public static void showPermissionDialog(Context context, String tip, PermissionClickListener listener) {
        dismissPermissionDialog(context);
        // If an earlier instance exists but is not showing, it is not replaced, so it is shown
        // with its original tip and listener.
        if (instant == null) {
            instant = new PermissionDialog(context, tip, listener);
            // The back key cannot close it, so only a dismiss call does.
            instant.setCancelable(false);
        }
        if (instant != null && !instant.isShowing()) {
            instant.show();
        }
    }

    public static void dismissPermissionDialog(Context context) {
        if (instant != null && instant.isShowing()) {
            // The instance is cleared only when it was showing.
            instant.dismiss();
            instant = null;
        }
    }

}
